/*
 * Runs the fruit machine game as a MIDlet and holds its text table. The canvas is built along with
 * the MIDlet. startApp shows it and starts its loop, and pausing or destroying the MIDlet stops
 * the loop, which may save the game. loadDefaultText reads a UTF-16 resource of keyed entries into
 * the texts table. getText returns an empty string for keys that are absent, but texts stays null
 * until loadDefaultText has run.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class PubFruityMIDlet extends MIDlet {
    public Hashtable texts;
    /**
     * Created once with the MIDlet, so a startApp after a pause reuses the same game and only
     * starts a new loop thread.
     */
    public GameCanvas canvas = new GameCanvas(this, Display.getDisplay(this));

    public final void startApp() {
        Display.getDisplay(this).setCurrent(this.canvas);
        this.canvas.startGameLoop();
    }

    public final void pauseApp() {
        if (this.canvas != null) {
            this.canvas.stopGameLoop();
        }
    }

    public final void destroyApp(boolean unconditional) {
        this.canvas.stopGameLoop();
    }

    public final void quit() {
        this.destroyApp(false);
        this.notifyDestroyed();
    }

    private final void loadTextResource(String path) {
        // The table is replaced before reading, so any failure leaves it empty rather than holding
        // older entries.
        this.texts = new Hashtable();
        DataInputStream dataInputStream = null;
        try {
            dataInputStream = new DataInputStream(this.getClass().getResourceAsStream(path));
            // the file must start with the UTF-16 big-endian byte order mark
            int n = dataInputStream.read() & 0xFF;
            // If either mark byte is wrong, the table stays empty.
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
            // A failure while opening the resource or reading the mark also returns with an empty
            // table.
            return;
        }
        String line = this.readLine(dataInputStream);
        String key = null;
        String text = null;
        String pending = "";
        while (line != null) {
            int n;
            // Blank lines, lines starting with '#' and lines starting with "rem " are skipped,
            // including blank lines inside a multi-line entry.
            if (line.trim().equals("") || line.trim().charAt(0) == '#' || line.startsWith("rem ")) {
                line = this.readLine(dataInputStream);
                continue;
            }
            text = line.trim();
            // an entry starts with "key#...$" and may span several lines until it ends with "$#"
            if (pending.equals("")) {
                // The key is the text before the first '#', and the body starts after the first
                // '$'. For example, "TITLE#$Pub Fruity$#" gives "Pub Fruity". "A#$one" followed by
                // "two$#" gives "one\ntwo", and each line is trimmed first.
                n = text.indexOf("#");
                key = text.substring(0, n).trim();
                n = text.indexOf("$");
                text = text.substring(n + 1, text.length());
            }
            n = text.length();
            if (text.endsWith("$#")) {
                text = text.substring(0, n - 2);
                // A repeated key overwrites the earlier entry.
                this.texts.put(key, pending + text);
                pending = "";
            } else {
                pending = pending + text + "\n";
            }
            line = this.readLine(dataInputStream);
        }
        try {
            dataInputStream.close();
        }
        catch (Exception exception) {
        }
    }

    /**
     * readChar reads two bytes as one big-endian char, matching the mark checked above. A line
     * keeps its trailing '\r', which callers remove with trim. A last line with no '\r' is still
     * returned, and null signals the end of the data.
     */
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
                // Drops one character after each '\r', which for CR LF line ends is the LF.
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

    public final String getText(String key) {
        String text = (String)this.texts.get(key);
        if (text == null) {
            text = "";
        }
        return text;
    }
}
