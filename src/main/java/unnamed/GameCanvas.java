/*
 * Drives a FruitMachine on a full-screen canvas: a background thread asks for a whole-screen
 * repaint about once every frameDelay milliseconds, paint hands drawing to the game, and key
 * presses are turned into game actions. The loop keeps running only while gameThread still refers
 * to its own thread. startGameLoop starts a new thread, and stopGameLoop ends the loop by clearing
 * the field, first saving the game when its state is neither 0 nor 1. hideNotify pauses the game,
 * and exceptions from drawing or key handling are swallowed.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends FullCanvas implements Runnable {
    /**
     * Volatile so the loop thread sees the null written by stopGameLoop; clearing or replacing
     * this field makes the running loop exit at its next check.
     */
    public volatile Thread gameThread = null;
    /**
     * Target frame period in milliseconds; with 60, if the repaint request takes 5 ms, the loop
     * then waits 55 ms.
     */
    public int frameDelay = 60;
    public final boolean color;
    public final PubFruityMIDlet midlet;
    public final FruitMachine game;

    public final void hideNotify() {
        if (this.game != null) {
            this.game.pause();
        }
    }

    public GameCanvas(PubFruityMIDlet pubFruityMIDlet, Display display) {
        this.midlet = pubFruityMIDlet;
        this.color = display.isColor();
        this.game = new FruitMachine(this.color, this);
    }

    public final synchronized void startGameLoop() {
        this.gameThread = new Thread(this);
        this.gameThread.start();
    }

    public final synchronized void stopGameLoop() {
        if (this.game != null) {
            // The game is saved only when its state is neither 0 nor 1; saved is set to 1 before
            // saveRecord runs.
            if (this.game.state != 0 && this.game.state != 1) {
                this.game.saved = 1;
                this.game.saveRecord();
            }
            this.gameThread = null;
        }
    }

    public final void run() {
        Thread thread = Thread.currentThread();
        try {
            while (thread == this.gameThread) {
                long start = System.currentTimeMillis();
                // repaint only queues a paint request, so elapsed measures the request and not the
                // drawing itself.
                this.repaint(0, 0, this.getWidth(), this.getHeight());
                long elapsed = System.currentTimeMillis() - start;
                // If the request took frameDelay or longer, the loop goes straight on with no
                // wait.
                if (elapsed < this.frameDelay) {
                    // wait needs this object's monitor, which startGameLoop and stopGameLoop also
                    // lock; nothing here calls notify, so a stop only takes effect once the
                    // current wait times out.
                    synchronized (this) {
                        this.wait(this.frameDelay - elapsed);
                    }
                }
            }
        }
        catch (InterruptedException interruptedException) {
        }
    }

    public final void paint(Graphics graphics) {
        try {
            // A render exception is discarded, so that frame is just not drawn and the loop
            // carries on.
            this.game.render(graphics);
        }
        catch (Exception exception) {
        }
    }

    public final void keyPressed(int keyCode) {
        // All keys, the pound key included, are ignored while state is 3 with the reels spinning,
        // or while state is 11.
        if (this.game.state == 3 && this.game.reelsSpinning || this.game.state == 11) {
            return;
        }
        try {
            // The pound key pauses even during the animations that block every other key below.
            if (keyCode == KEY_POUND) {
                this.game.pause();
            } else {
                // Other keys are dropped while anything slides, spins, scrolls or counts down,
                // except in state 6.
                if ((this.game.slidingIn || this.game.slidingOut || this.game.reelsSpinning || this.game.menuScrolling || this.game.showingCountdown) && this.game.state != 6) {
                    return;
                }
                switch (keyCode) {
                    case KEY_NUM1: {
                        // Keys 1 to 3 press reels 0 to 2, and only in state 3.
                        if (this.game.state == 3) {
                            this.game.pressReel(0);
                        }
                        return;
                    }
                    case KEY_NUM2: {
                        // Key 2 scrolls up only in state 1, while key 8 and the UP game action
                        // scroll in any state.
                        if (this.game.state == 1) {
                            this.game.scrollUp();
                        } else if (this.game.state == 3) {
                            this.game.pressReel(1);
                        }
                        return;
                    }
                    case KEY_NUM3: {
                        if (this.game.state == 3) {
                            this.game.pressReel(2);
                        }
                        return;
                    }
                    case KEY_NUM4: {
                        this.game.moveUp();
                        return;
                    }
                    case KEY_NUM6: {
                        this.game.moveDown();
                        return;
                    }
                    case KEY_NUM8: {
                        this.game.scrollDown();
                        return;
                    }
                    case KEY_NUM5: {
                        this.game.selectAction();
                        return;
                    }
                    default: {
                        // other keys are handled by their game action
                        switch (this.getGameAction(keyCode)) {
                            // The directions mirror the number keys: down and up scroll like 8 and
                            // 2, right and left move like 6 and 4, and fire selects like 5.
                            case DOWN: {
                                this.game.scrollDown();
                                break;
                            }
                            case UP: {
                                this.game.scrollUp();
                                break;
                            }
                            case RIGHT: {
                                this.game.moveDown();
                                break;
                            }
                            case LEFT: {
                                this.game.moveUp();
                                break;
                            }
                            case FIRE: {
                                this.game.selectAction();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception exception) {
            // Any exception during handling drops the key press without changing anything else
            // here.
            return;
        }
    }
}
