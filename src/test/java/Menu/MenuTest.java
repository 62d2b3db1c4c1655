/*
 * Drives the menu canvas: leaving the splash, moving the selection, the help, about and sound
 * entries, exit, and the hit test behind taps. Each test starts a fresh run through Phone, which
 * resets the static sound and input flags first. From the moves here, selection 0 is Play and 1, 2
 * and 3 are help, sound and about in a row below it. isNonTuch reads 1 after a key and 0 after a
 * tap.
 */
package Menu;

import org.junit.Test;

import static Menu.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenuTest {

    @Test
    public void theSplashShowsThenAKeyOpensTheMenu() {
        MenuCanvas menu = start();
        assertEquals(menu.lodingScreen, menu.screen);
        // A key or tap after the 31st splash frame, before the paint that loads the menu's images.
        onEventThread(() -> {
            menu.isloding = 31;
            menu.keyPressed(OK);
            menu.pointerPressed(1, 1);
        });
        // Input at frame 31 or earlier leaves the splash in place.
        assertEquals(menu.lodingScreen, menu.screen);
        waitFor("the menu's images", () -> menu.isloding > 31);
        // This key only leaves the splash and does not move the selection.
        key(DOWN);
        assertEquals(menu.menuScreen, menu.screen);
        assertEquals("the key that leaves the splash is no menu action", 0, menu.slection);
        assertEquals(1, MenuCanvas.isNonTuch);
    }

    @Test
    public void keysMoveTheSelectionAndOkOrATapActsOnIt() {
        MenuCanvas menu = startAtMenu();
        // Pairs of key and expected selection. RIGHT on Play and DOWN on the row change nothing,
        // LEFT stops at 1 and RIGHT stops at 3. UP from anywhere on the row returns to 0.
        int[][] moves = {{RIGHT, 0}, {LEFT, 0}, {DOWN, 2}, {DOWN, 2}, {LEFT, 1}, {LEFT, 1},
                {RIGHT, 2}, {RIGHT, 3}, {RIGHT, 3}, {UP, 0}};
        for (int i = 0; i < moves.length; i++) {
            key(moves[i][0]);
            assertEquals("after move " + i, moves[i][1], menu.slection);
        }
        key(OK);
        waitFor("the board", () -> current() == midlet().gameController);

        MenuCanvas second = startAtMenu();
        // The offset assumes the button is larger than 40 pixels each way.
        tap(second.playB.getX() + 40, second.playB.getY() + 40);
        waitFor("the board", () -> current() == midlet().gameController);
    }

    @Test
    public void helpAndAboutOpenAndComeBack() {
        MenuCanvas menu = startAtMenu();
        key(DOWN);
        key(LEFT);
        key(OK);
        assertEquals(menu.helpScren, menu.screen);
        key(RIGHT_SOFT);
        assertEquals(menu.menuScreen, menu.screen);
        tap(menu.aboutB.getX() + 10, menu.aboutB.getY() + 10);
        assertEquals(menu.aboutScrren, menu.screen);
        tap(menu.backB.getX() + 10, menu.backB.getY() + 10);
        assertEquals(menu.menuScreen, menu.screen);
        // After help the selection is still 1, so two RIGHT presses reach about at 3.
        key(RIGHT);
        key(RIGHT);
        key(OK);
        assertEquals(menu.aboutScrren, menu.screen);
        key(RIGHT_SOFT);
        tap(menu.helpB.getX() + 10, menu.helpB.getY() + 10);
        assertEquals(menu.helpScren, menu.screen);
        tap(menu.backB.getX() + 10, menu.backB.getY() + 10);
        assertEquals(menu.menuScreen, menu.screen);
    }

    @Test
    public void soundTogglesByKeyAndByTap() {
        MenuCanvas menu = startAtMenu();
        // isSonud 1 means sound is off.
        assertEquals("off at start", 1, MenuCanvas.isSonud);
        key(DOWN);
        key(OK);
        assertEquals(0, MenuCanvas.isSonud);
        tap(menu.soundB.getX() + 10, menu.soundB.getY() + 10);
        assertEquals(1, MenuCanvas.isSonud);
    }

    @Test
    public void exitEndsTheMidletByTapAndByTheRightSoftKey() {
        MenuCanvas menu = start();
        waitFor("the menu's images", () -> menu.isloding > 31);
        // A tap also leaves the splash, and it marks touch input.
        tap(1, 1);
        assertEquals(menu.menuScreen, menu.screen);
        assertEquals(0, MenuCanvas.isNonTuch);
        display().pointerPressed(menu.exitB.getX() + 10, menu.exitB.getY() + 10);
        waitFor("the end of the MIDlet", Phone::ended);

        startAtMenu();
        display().keyPressed(RIGHT_SOFT);
        waitFor("the end of the MIDlet", Phone::ended);
    }

    @Test
    public void aTapOnASpritesEdgeIsAMiss() {
        MenuCanvas menu = startAtMenu();
        int x = menu.playB.getX(), y = menu.playB.getY(), w = menu.playB.getWidth(), h = menu.playB.getHeight();
        EventListener rules = menu.evnListener;
        // The test expects the hit test to be strict: x + 1 to x + w - 1 and y + 1 to y + h - 1
        // count, while the edge pixels x, y, x + w and y + h miss.
        assertTrue(rules.isTuchOnSprite(menu.playB, x + 1, y + 1));
        assertTrue(rules.isTuchOnSprite(menu.playB, x + w - 1, y + h - 1));
        assertFalse(rules.isTuchOnSprite(menu.playB, x, y + 1));
        assertFalse(rules.isTuchOnSprite(menu.playB, x + 1, y));
        assertFalse(rules.isTuchOnSprite(menu.playB, x + w, y + 1));
        assertFalse(rules.isTuchOnSprite(menu.playB, x + 1, y + h));
    }
}
