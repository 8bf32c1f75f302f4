/*
 * Checks the start-up and the main menu's screens. It covers loading texts, the splash delay, the
 * cursor's limits in the list, the wrapped and scrolled instructions and credits, and the sound
 * option kept in the record store. It also checks that exit saves the record and destroys the
 * MIDlet. Each test starts a fresh Play with the record deleted and moves through the menu with
 * the key codes Play defines.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Method;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
    @Test
    public void startLoadsTheTextsAndShowsTheMainMenuAfterTheSplash() {
        Play play = new Play();
        assertEquals("Start game", play.midlet.getText("START_GAME"));
        // An unknown key gives an empty string.
        assertEquals("", play.midlet.getText("NO_SUCH_TEXT"));
        play.frames(20);
        // The splash is still up at twenty frames, and the menu appears (state 1) by the
        // twenty-second.
        assertEquals(0, play.game.state);
        play.frames(2);
        assertEquals(1, play.game.state);
    }

    @Test
    public void textEntrySpansLinesThatAreEmptyOrShort() throws Exception {
        Play play = new Play();
        // loadTextResource is private, so reflection reaches it.
        Method load = PubFruityMIDlet.class.getDeclaredMethod("loadTextResource", String.class);
        load.setAccessible(true);
        try {
            load.invoke(play.midlet, "/ShortLines.txt");
            // The entry keeps the line breaks of the lines it spans, its first line being empty.
            assertEquals("\nOK\nA", play.midlet.getText("LONG"));
        } finally {
            // The default texts are restored so that later tests on the same MIDlet see the normal
            // strings.
            play.midlet.loadDefaultText();
        }
    }

    @Test
    public void mainMenuListScrollsWithinItsItems() {
        Play play = new Play();
        play.until(1);
        play.press(Play.KEY_5);
        assertEquals(1, play.game.menuMode);
        play.scroll(Play.KEY_2, 1);
        // With no saved game, item 0 is the top. With a save, Start game sits at -1 above
        // Continue.
        assertEquals("nothing saved: no item above Start game", 0, play.game.menuCursor);
        play.scroll(Play.KEY_8, 6);
        // Six presses down stop at item 4, the last of the five items 0 to 4.
        assertEquals(4, play.game.menuCursor);
        play.scroll(Play.KEY_2, 1);
        assertEquals(3, play.game.menuCursor);
    }

    @Test
    public void howToPlayWrapsTheInstructionsAndScrollsThem() {
        Play play = new Play();
        play.menu(1);
        assertEquals(2, play.game.menuMode);
        // 65 / lineHeight is how many lines fit, so pages is the last line scrolling may start at.
        // With a height of 13, five lines fit and twelve lines give 7.
        int pages = play.game.lineCount - 65 / play.game.lineHeight;
        assertTrue("more than five lines", pages > 0);
        for (String line : play.game.lines) {
            // Wrapping keeps every line within 96 pixels.
            assertTrue(line, play.game.font.stringWidth(line) <= 96);
        }
        // Three presses beyond the end show that scrolling stops at pages.
        play.scroll(Play.KEY_8, pages + 3);
        assertEquals(pages, play.game.scrollLine);
        play.press(Play.KEY_5);
        assertEquals(1, play.game.menuMode);
    }

    @Test
    public void soundItemTurnsSoundOffAndTheRecordKeepsIt() {
        Play play = new Play();
        play.menu(2);
        assertEquals(0, play.game.soundOn);
        play.scroll(Play.KEY_2, 2);
        // Two items up is Start game, so this starts a game with sound off.
        play.press(Play.KEY_5);
        play.until(3);
        assertNull("no sound played", play.game.sound);
        play.pauseToMenu();
        // Keeping the record lets a new game read soundOn back from it.
        assertEquals(0, new Play(true).game.soundOn);
    }

    @Test
    public void creditsScrollNoFurtherThanTheLastLine() {
        Play play = new Play();
        play.menu(3);
        assertEquals(3, play.game.menuMode);
        play.scroll(Play.KEY_8, 12);
        // The credits have 14 lines, so the scroll stops at 14 less the lines that fit.
        assertEquals(14 - 65 / play.game.lineHeight, play.game.scrollLine);
        play.press(Play.KEY_5);
        assertEquals(1, play.game.menuMode);
    }

    @Test
    public void exitGameSavesTheRecordAndDestroysTheMIDlet() throws Exception {
        Play play = new Play();
        play.menu(4);
        assertNotSame(play.midlet, MIDletBridge.getCurrentMIDlet());
        RecordStore store = RecordStore.openRecordStore("pubfruity", false);
        // The saved record is 20 bytes long.
        assertEquals(20, store.getRecord(1).length);
        store.closeRecordStore();
    }
}
