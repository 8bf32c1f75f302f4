/*
 * Covers the base game: the credit count-up at the start, spinning and going broke, and the key
 * lock while reels turn. It also covers holds, nudges, fruit and jackpot wins, and the bonus
 * chance. Play.spinTo fixes the random answer and sets reelPositions so that the middle row stops
 * on the chosen strip rows. The answer's remainder mod 300 picks what a losing spin awards, which
 * the hold and nudge tests rely on.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ReelsTest {
    @Test
    public void newGameCountsTwentyCreditsUpWithTheBankAtNothing() {
        Play play = new Play();
        play.menu(0);
        assertEquals(2, play.game.state);
        // State 2 counts the credits up: halfway, at 10, it is still running, and state 3 begins
        // at 20.
        play.until(() -> play.game.credits == 10);
        assertEquals(2, play.game.state);
        play.until(3);
        assertEquals(20, play.game.credits);
        assertEquals(0, play.game.bankValue);
    }

    @Test
    public void spinTakesACreditAndStopsTheReelsOneByOne() {
        Play play = new Play();
        play.newGame();
        play.press(Play.KEY_5);
        // The press takes one credit at once, before the reels stop.
        assertEquals(19, play.game.credits);
        assertTrue(play.game.reelsSpinning);
        play.until(() -> !play.game.reelStopPending[0]);
        // The reels stop in turn, so reel 2 is still pending once reel 0 has stopped.
        assertTrue("last reel still turns", play.game.reelStopPending[2]);
        play.until(() -> !play.game.reelsSpinning);
        play.game.credits = 0;
        play.frames(4);
        play.press(Play.KEY_5);
        assertFalse(play.game.reelsSpinning);
        // With no credits, 5 starts no spin and marks the game bankrupt, which leads to state 10.
        assertTrue(play.game.bankrupt);
        play.until(10);
    }

    @Test
    public void keysWaitWhileTheReelsSpin() {
        Play play = new Play();
        play.newGame();
        play.press(Play.KEY_5);
        play.press(Play.KEY_POUND);
        // # pauses elsewhere (state 6), but is ignored while the reels spin.
        assertEquals(3, play.game.state);
    }

    @Test
    public void heldReelKeepsItsPlaceThroughTheNextSpin() {
        Play play = new Play();
        play.newGame();
        play.spinTo(100, 1, 0, 3);
        assertTrue("hold awarded", play.game.holdAvailableNow);
        play.press(Play.KEY_1);
        assertTrue(play.game.reelHeld[0]);
        int[] before = play.game.reelPositions.clone();
        play.until(() -> play.game.cooldown <= 0);
        play.game.selectAction(); // 5 at STOP, the hold still lit
        play.until(() -> !play.game.reelsSpinning);
        // The held reel stays put, while the others each turn five places and so change.
        assertEquals(before[0], play.game.reelPositions[0]);
        assertNotEquals(before[1], play.game.reelPositions[1]);
        assertNotEquals(before[2], play.game.reelPositions[2]);
    }

    @Test
    public void holdingAllThreeReelsReleasesThem() {
        Play play = new Play();
        play.newGame();
        play.spinTo(100, 1, 0, 3);
        play.press(Play.KEY_1);
        play.press(Play.KEY_2);
        // 51 is key 3: holding the third reel as well releases all three.
        play.press(51);
        assertEquals("[false, false, false]", Arrays.toString(play.game.reelHeld));
    }

    @Test
    public void nudgeMovesThatReelOnePlace() {
        Play play = new Play();
        play.newGame();
        play.spinTo(20, 1, 0, 3);
        assertEquals("two nudges awarded", 2, play.game.holdsLeft);
        int[] before = play.game.reelPositions.clone();
        // Key 2 nudges the middle reel, using one of the two nudges.
        play.press(Play.KEY_2);
        play.until(() -> !play.game.reelsSpinning);
        assertEquals(1, play.game.holdsLeft);
        assertEquals(before[0], play.game.reelPositions[0]);
        // The nudge moves one place back, wrapping within 16: 4 becomes 3 and 0 becomes 15.
        assertEquals((before[1] + 15) % 16, play.game.reelPositions[1]);
        assertEquals(before[2], play.game.reelPositions[2]);
    }

    @Test
    public void threeFruitsAlikeWinAndNoBanksTheWin() {
        Play play = new Play();
        play.newGame();
        play.bankAFruitWin();
        // The 1.00 fruit win is banked as 100, and currentWin is cleared.
        assertEquals(100, play.game.bankValue);
        assertEquals(0, play.game.currentWin);
        play.until(3);
    }

    @Test
    public void threeStarsBankTheJackpot() {
        Play play = new Play();
        play.newGame();
        // Stars on rows 8, 6 and 8 give the 2500 jackpot, which is banked on return to state 3.
        play.spinTo(20, 8, 6, 8);
        assertEquals(2500, play.game.currentWin);
        play.until(3);
        assertEquals(2500, play.game.bankValue);
    }

    @Test
    public void threeStarredSymbolsGiveABonusChanceAndFiveTakesTheShownPrize() {
        Play play = new Play();
        play.newGame();
        play.spinTo(20, 0, 1, 2);
        // gameType 4 marks the bonus chance, played in state 4.
        assertEquals(4, play.game.gameType);
        play.until(4);
        play.frames(7);
        int shown = play.game.currentWin;
        play.press(Play.KEY_5);
        assertEquals(shown, play.game.currentWin);
        // The prize's place in the list is the round's type, so 500 gives type 2.
        assertEquals(Arrays.asList(100, 200, 500, 1000).indexOf(shown), play.game.gameType);
        assertTrue("its round starts", play.game.showingCountdown);
    }
}
