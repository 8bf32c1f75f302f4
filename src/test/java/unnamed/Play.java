package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Runs Pub Fruity in MicroEmulator with no display, and plays it as a player would.
public class Play {
    public static final int KEY_1 = 49, KEY_2 = 50, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54, KEY_8 = 56, KEY_POUND = 35;
    public final PubFruityMIDlet midlet;
    public final GameCanvas canvas;
    public final FruitMachine game;
    private final Graphics graphics;

    // a new game on the running MIDlet, made as the MIDlet makes it; the saved record is kept or cleared
    public Play(boolean keepRecord) {
        // Only the first Play launches MicroEmulator; later ones reuse the running MIDlet, so
        // texts, statics and the record store carry over between tests.
        if (!(MIDletBridge.getCurrentMIDlet() instanceof PubFruityMIDlet)) {
            Headless.main(new String[] {"--usesystemclassloader", "unnamed.PubFruityMIDlet"});
        }
        this.midlet = (PubFruityMIDlet)MIDletBridge.getCurrentMIDlet();
        // The MIDlet's own loop is stopped because the tests advance every frame themselves
        // through paint.
        this.midlet.canvas.stopGameLoop();
        if (!keepRecord) {
            try {
                RecordStore.deleteRecordStore("pubfruity");
            }
            catch (Exception exception) {
                // nothing was saved
            }
        }
        // A fixed seed makes each test deal the same reels on every run.
        FruitMachine.random = new Random(1);
        this.canvas = new GameCanvas(this.midlet, Display.getDisplay(this.midlet));
        this.game = this.canvas.game;
        // An off-screen image the size of the canvas gives paint a Graphics with no display.
        this.graphics = Image.createImage(this.canvas.getWidth(), this.canvas.getHeight()).getGraphics();
    }

    public Play() {
        this(false);
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            // One paint call is one frame of the game.
            this.canvas.paint(this.graphics);
        }
    }

    public void press(int key) {
        this.canvas.keyPressed(key);
        this.frames(1);
    }

    // plays frames until the condition holds, failing after a thousand
    public void until(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            this.frames(1);
        }
        assertTrue("waited a thousand frames", condition.getAsBoolean());
    }

    public void until(int state) {
        this.until(() -> this.game.state == state);
    }

    // from the splash, through the main menu's list, to the item at the cursor
    public void menu(int item) {
        this.until(1);
        this.press(KEY_5);
        // The list starts at item 0, so item presses of 8 reach it.
        this.scroll(KEY_8, item);
        this.press(KEY_5);
    }

    // presses a scrolling key the number of times, letting each scroll finish
    public void scroll(int key, int times) {
        for (int i = 0; i < times; i++) {
            this.press(key);
            this.frames(4);
        }
    }

    public void newGame() {
        this.menu(0);
        this.until(3);
    }

    // makes every FruitMachine.randomInt(n) answer answer % n
    public static void answer(final int answer) {
        // Only nextInt() is overridden; nextInt(int) and the other methods of Random still give a
        // real random sequence.
        FruitMachine.random = new Random() {
            public int nextInt() {
                return answer;
            }
        };
    }

    // spins with the reels placed so that the middle row stops on these rows of the strips; answer is 20
    // mod 40 (a stop count of 12, then 0 at each stop), so every reel turns five places, and
    // answer % 300 picks what a losing spin awards: 20 two nudges, 100 a hold, 220 nothing
    public void spinTo(int answer, int row0, int row1, int row2) {
        answer(answer);
        int[] rows = {row0, row1, row2};
        for (int k = 0; k < 3; k++) {
            // The strips have 16 places: row 14 gives position 1, row 15 gives 2.
            this.game.reelPositions[k] = (rows[k] + 3) % 16;
        }
        this.spin();
    }

    // wins the fruit on these middle rows and plays on to the gamble's question
    public void winToTheGamble(int row0, int row1, int row2) {
        this.spinTo(20, row0, row1, row2);
        this.until(() -> this.game.gambling);
    }

    // wins the first fruit, 1.00, and answers NO to the gamble
    public void bankAFruitWin() {
        this.winToTheGamble(4, 2, 0);
        // 6 moves the choice to NO and 5 takes it.
        this.press(KEY_6);
        this.press(KEY_5);
    }

    // pauses with # and answers Menu, which saves the game
    public void pauseToMenu() {
        this.press(KEY_POUND);
        this.press(KEY_6);
        this.press(KEY_5);
    }

    // presses 5 at STOP, once the button is ready, and plays until the reels have stopped
    public void spin() {
        this.until(() -> this.game.cooldown <= 0);
        this.press(KEY_5);
        this.until(() -> !this.game.reelsSpinning);
    }
}
