/*
 * Exercises pausing, saving, continuing, running out of credits and the best score. A game is
 * saved by pausing to the menu. A second Play built with keepRecord true then starts a new game
 * over the kept record, so the test can read back bank, credits, best score or the saved flag.
 * Helpers set the bank and credits and spin a losing result to reach the out-of-credits question
 * in state 8.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class SavedGameTest {
    @Test
    public void pausePlaysOnInTheSameStateOrSavesToTheMenu() {
        Play play = new Play();
        play.newGame();
        play.press(Play.KEY_POUND);
        // # pauses into state 6, and 5 there plays on in state 3.
        assertEquals(6, play.game.state);
        play.press(Play.KEY_5);
        assertEquals(3, play.game.state);
        play.pauseToMenu();
        assertEquals(1, play.game.state);
        assertEquals(1, play.game.menuMode);
        // saved at 1 puts Continue in the list, under Start game.
        assertEquals("the menu offers Continue", 1, play.game.saved);
    }

    @Test
    public void continueResumesWithTheSavedBankAndCredits() {
        Play play = new Play();
        play.newGame();
        play.bankAFruitWin();
        play.until(3);
        play.pauseToMenu();

        Play again = new Play(true);
        // With a save, item 0 is Continue.
        again.menu(0);
        again.until(3);
        assertEquals(100, again.game.bankValue);
        // The bank of 100 and the 19 credits left after the winning spin are both restored.
        assertEquals(19, again.game.credits);
    }

    @Test
    public void startGameAboveContinueBeginsAfresh() {
        Play play = new Play();
        play.newGame();
        play.spin();
        play.pauseToMenu();

        Play again = new Play(true);
        again.until(1);
        again.press(Play.KEY_5);
        again.scroll(Play.KEY_2, 1);
        // Start game sits above Continue at -1.
        assertEquals(-1, again.game.menuCursor);
        again.press(Play.KEY_5);
        again.until(3);
        // A fresh game counts up to the full 20 credits.
        assertEquals(20, again.game.credits);
    }

    @Test
    public void leavingAGambleForTheMenuBanksTheWin() {
        Play play = new Play();
        play.newGame();
        play.winToTheGamble(4, 2, 0);
        play.pauseToMenu();
        // The 1.00 win still waiting in the gamble is banked when the game is saved.
        assertEquals(100, new Play(true).game.bankValue);
    }

    // spends the last credit on a spin that wins nothing
    private static void spendTheLastCredit(Play play) {
        play.game.credits = 1;
        // Answer 220 makes the losing spin award nothing.
        play.spinTo(220, 1, 0, 3);
    }

    // a game with a best score of 50.00 that goes broke with this bank and answers Play on
    private static Play playOnWithBank(int bank) {
        Play play = new Play();
        play.newGame();
        play.game.bestScore = 5000;
        play.game.bankValue = bank;
        spendTheLastCredit(play);
        play.until(8);
        // 5 answers Play on to the out-of-credits question.
        play.press(Play.KEY_5);
        play.until(3);
        return play;
    }

    @Test
    public void noCreditsBuysCreditsFromTheBankOrQuitsToGameOver() {
        Play play = playOnWithBank(1225);
        assertEquals("at most 20", 20, play.game.credits);
        // 1225 buys the most, 20 credits at 50 each (1000), leaving 225.
        assertEquals(225, play.game.bankValue);

        spendTheLastCredit(play);
        play.until(8);
        play.press(Play.KEY_6);
        // 6 moves to the other answer and 5 confirms it, ending the game.
        play.press(Play.KEY_5);
        assertEquals(10, play.game.state);
        assertEquals(play.midlet.getText("GAME_OVER"), play.game.message);
        play.until(1);
        // Game over clears the saved flag, so the menu offers no Continue.
        assertEquals(0, play.game.saved);
    }

    @Test
    public void aSmallBankBuysWhatItCanAndUnderFiftyEndsTheGame() {
        Play play = playOnWithBank(225);
        assertEquals(4, play.game.credits);
        // 225 buys 4 credits (200), leaving 25.
        assertEquals(25, play.game.bankValue);
        spendTheLastCredit(play);
        // Below 50, running out again goes straight to game over without the question.
        play.until(10);
    }

    @Test
    public void aBankAboveTheBestScoreIsAHighScoreAndIsSaved() {
        Play play = new Play();
        play.newGame();
        play.bankAFruitWin();
        play.game.credits = 0;
        play.until(3);
        play.frames(4);
        play.press(Play.KEY_5);
        // Pressing 5 with no credits ends the game with 100 in the bank.
        play.until(10);
        play.frames(1);
        // 100 beats the best score of 0, so game over shows HIGH_SCORE!.
        assertEquals(play.midlet.getText("HIGH_SCORE!"), play.game.message);
        play.until(9);
        assertEquals(100, play.game.bestScore);
        // The new best score is in the record that the next game reads.
        assertEquals(100, new Play(true).game.bestScore);
    }

    @Test
    public void aSavedBestScoreIsReadBackNoHigherThan99999() {
        Play play = new Play();
        play.game.bestScore = 200000;
        play.game.saveRecord();
        // Reading the record back limits the best score to 99999.
        assertEquals(99999, new Play(true).game.bestScore);
    }
}
