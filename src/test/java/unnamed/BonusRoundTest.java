/*
 * Drives each of the four bonus rounds through the headless Play harness, once to a win and once
 * to a loss. startRound wins a fruit on chosen middle rows and accepts the gamble with 5. It
 * checks which round's title the rows lead to and waits out the countdown. Each test then either
 * plays the round by pressing 5 on cue or leaves it idle. assertResult then waits for the result
 * screen and checks its words and the amount it counted to.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class BonusRoundTest {
    // wins the fruit on these middle rows, says YES to the gamble and plays its round's countdown
    private static Play startRound(int row0, int row1, int row2, String title) {
        Play play = new Play();
        play.newGame();
        play.winToTheGamble(row0, row1, row2);
        play.press(Play.KEY_5);
        // The reel rows decide the round: 4,2,0 gives CHOOSE!, 1,3,1 JUMP!, 2,0,4 DODGE! and 3,4,7
        // ATTACK!.
        assertEquals(play.midlet.getText(title), play.game.message);
        play.until(() -> !play.game.showingCountdown);
        return play;
    }

    // plays the result screen out and checks its words and the amount it counts to
    private static void assertResult(Play play, String words, int amount) {
        play.until(() -> play.game.showingResult);
        // Eleven more frames let the amount finish counting before currentWin is read.
        play.frames(11);
        assertEquals(play.midlet.getText(words), play.game.message);
        assertEquals(amount, play.game.currentWin);
    }

    @Test
    public void chooseWinsOnTheLitArrowAndLosesOnTheOther() {
        Play win = startRound(4, 2, 0, "CHOOSE!");
        win.press(Play.KEY_5);
        assertResult(win, "YOU_WIN!", 120);
        // A won round leads back to the gamble's question.
        win.until(() -> win.game.gambling);

        Play lose = startRound(4, 2, 0, "CHOOSE!");
        // Twelve idle frames are enough for the same press to pick the other arrow and lose.
        lose.frames(12);
        lose.press(Play.KEY_5);
        assertResult(lose, "YOU_LOSE!", 0);
        lose.until(3);
        // Back at state 3 after a lost round, nothing has been added to the empty bank.
        assertEquals(0, lose.game.bankValue);
    }

    @Test
    public void jumpWinsOverEveryObstacleAndLosesOnTheFirst() {
        Play win = startRound(1, 3, 1, "JUMP!");
        // Jumps only when grounded and the obstacle is less than 20 columns ahead, with a cap of
        // 1000 steps.
        for (int i = 0; i < 1000 && !win.game.showingResult; i++) {
            if (!win.game.jumping && win.game.obstacleX - win.game.playerColumn < 20) {
                win.press(Play.KEY_5);
            } else {
                win.frames(1);
            }
        }
        assertResult(win, "YOU_WIN!", 300);

        Play lose = startRound(1, 3, 1, "JUMP!");
        // Without a single jump the player meets the first obstacle.
        assertResult(lose, "YOU_LOSE!", 0);
    }

    @Test
    public void dodgeWinsOutOfTheWayAndLosesInIt() {
        // randomInt answers 20: every block falls in column 0
        Play win = startRound(2, 0, 4, "DODGE!");
        // Standing still keeps the player out of column 0, so every block misses.
        assertResult(win, "YOU_WIN!", 750);

        Play lose = startRound(2, 0, 4, "DODGE!");
        // Key 4 moves the player left into column 0, the blocks' path.
        lose.press(Play.KEY_4);
        assertEquals(0, lose.game.playerColumn);
        assertResult(lose, "YOU_LOSE!", 0);
    }

    @Test
    public void attackWinsTheJackpotWithThreeHitsAndLosesWithNone() {
        Play win = startRound(3, 4, 7, "ATTACK!");
        FruitMachine game = win.game;
        // The loop runs only while state 4 lasts, since the round leaves it once it ends.
        for (int i = 0; i < 1000 && game.state == 4; i++) {
            // fire when the shot, which lands eight ninths of the way to the target, meets the raider
            if (!game.armed && game.slideIn > 30 && Math.abs(48 + 8 * (game.targetX - 48) / 9 - game.actorX) < 6
                    && Math.abs(60 + 8 * (game.targetY - 60) / 9 - game.actorY) < 6) {
                win.press(Play.KEY_5);
            } else {
                win.frames(1);
            }
        }
        // Three hits score the jackpot, which reaches the bank once play is back at state 3.
        assertEquals(3, game.hitsScored);
        assertEquals(2500, game.currentWin);
        win.until(3);
        assertEquals(2500, game.bankValue);

        Play lose = startRound(3, 4, 7, "ATTACK!");
        // A round with no shots fired scores no hits.
        assertResult(lose, "YOU_LOSE!", 0);
    }
}
