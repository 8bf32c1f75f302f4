package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends FullCanvas implements Runnable {
    public volatile Thread gameThread = null;
    public int frameDelay = 60;
    public final boolean color;
    public final PubFruityMIDlet midlet;
    public final FruitMachine game;

    public final void showNotify() {
        if (this.game != null) {
        }
    }

    public final void hideNotify() {
        if (this.game != null) {
            this.game.pause();
        }
    }

    public GameCanvas(PubFruityMIDlet pubFruityMIDlet, Display display) {
        this.getWidth();
        this.getHeight();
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
                long l = System.currentTimeMillis();
                this.repaint(0, 0, this.getWidth(), this.getHeight());
                long l2 = System.currentTimeMillis() - l;
                if (l2 < (long)this.frameDelay) {
                    synchronized (this) {
                        this.wait((long)this.frameDelay - l2);
                    }
                }
            }
        }
        catch (InterruptedException interruptedException) {
            // empty catch block
        }
    }

    public final void paint(Graphics graphics) {
        try {
            this.game.render(graphics);
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    public final void keyPressed(int n) {
        if (this.game.state == 3 && this.game.reelsSpinning || this.game.state == 11) {
            return;
        }
        try {
            if (n == 35) {
                this.game.pause();
            } else {
                if ((this.game.slidingIn || this.game.slidingOut || this.game.reelsSpinning || this.game.menuScrolling || this.game.showingCountdown) && this.game.state != 6) {
                    return;
                }
                switch (n) {
                    case 49: {
                        if (this.game.state == 3) {
                            this.game.pressReel(0);
                        }
                        return;
                    }
                    case 50: {
                        if (this.game.state == 1) {
                            this.game.scrollUp();
                        } else if (this.game.state == 3) {
                            this.game.pressReel(1);
                        }
                        return;
                    }
                    case 51: {
                        if (this.game.state == 3) {
                            this.game.pressReel(2);
                        }
                        return;
                    }
                    case 52: {
                        this.game.moveUp();
                        return;
                    }
                    case 54: {
                        this.game.moveDown();
                        return;
                    }
                    case 56: {
                        this.game.scrollDown();
                        return;
                    }
                    case 53: {
                        this.game.selectAction();
                        return;
                    }
                    default: {
                        // other keys are handled by their game action
                        n = this.getGameAction(n);
                        switch (n) {
                            case 6: {
                                this.game.scrollDown();
                                break;
                            }
                            case 1: {
                                this.game.scrollUp();
                                break;
                            }
                            case 5: {
                                this.game.moveDown();
                                break;
                            }
                            case 2: {
                                this.game.moveUp();
                                break;
                            }
                            case 8: {
                                this.game.selectAction();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception exception) {
            return;
        }
    }
}
