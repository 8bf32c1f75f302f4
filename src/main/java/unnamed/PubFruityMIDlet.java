package unnamed;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class PubFruityMIDlet extends MIDlet {
    public Hashtable texts;
    public GameCanvas canvas = new GameCanvas(this, Display.getDisplay((MIDlet)this));

    public final void startApp() {
        Display.getDisplay((MIDlet)this).setCurrent(this.canvas);
        this.canvas.startGameLoop();
    }

    public final void pauseApp() {
        if (this.canvas != null) {
            this.canvas.stopGameLoop();
        }
    }

    public final void destroyApp(boolean bl) {
        this.canvas.stopGameLoop();
    }

    public final void quit() {
        this.destroyApp(false);
        this.notifyDestroyed();
    }

    private final void loadTextResource(String string) {
        String object;
        this.texts = new Hashtable();
        DataInputStream dataInputStream = null;
        try {
            dataInputStream = new DataInputStream(((PubFruityMIDlet)this).getClass().getResourceAsStream(string));
            // the file must start with the UTF-16 big-endian byte order mark
            int n = dataInputStream.read() & 0xFF;
            if (n != 254) {
                dataInputStream.close();
                return;
            }
            n = dataInputStream.read() & 0xFF;
            if (n != 255) {
                dataInputStream.close();
                return;
            }
        }
        catch (Exception exception) {
            return;
        }
        String string2 = this.readLine((DataInput)dataInputStream);
        String string3 = null;
        object = null;
        String string4 = "";
        while (string2 != null) {
            int n;
            if (string2 == null || string2.trim().equals("") || string2.trim().charAt(0) == '#' || string2.startsWith("rem ")) {
                string2 = this.readLine((DataInput)dataInputStream);
                continue;
            }
            object = string2.trim();
            // an entry starts with "key#...$" and may span several lines until it ends with "$#"
            if (string4.equals("")) {
                n = object.indexOf("#");
                string3 = object.substring(0, n).trim();
                n = object.indexOf("$");
                object = object.substring(n + 1, object.length());
            }
            n = object.length();
            if (object.endsWith("$#")) {
                object = object.substring(0, n - 2);
                String string5 = new StringBuffer().append(string4).append(object).toString();
                this.texts.put(string3, string5);
                string4 = "";
            } else {
                string4 = new StringBuffer().append(string4).append(object).append("\n").toString();
            }
            string2 = this.readLine((DataInput)dataInputStream);
        }
        try {
            dataInputStream.close();
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    private final String readLine(DataInput dataInput) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            char c;
            while (true) {
                c = dataInput.readChar();
                stringBuffer.append(c);
                if (c != '\r') continue;
                break;
            }
            if (c == '\r') {
                dataInput.readChar();
            }
        }
        catch (IOException iOException) {
            if (stringBuffer.length() == 0) {
                return null;
            }
        }
        return stringBuffer.toString();
    }

    public final void loadDefaultText() {
        this.loadTextResource("/Text.txt");
    }

    public final String getText(String string) {
        String string2 = (String)this.texts.get(string);
        if (string2 == null) {
            string2 = "";
        }
        return string2;
    }
}
