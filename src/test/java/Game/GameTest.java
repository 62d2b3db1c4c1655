/*
 * Drives the game board through the Phone helpers. Each test starts a fresh run and reaches the
 * board with OK on the menu's Play, which also sets gc. It then sends keys and taps, or changes
 * the controller's fields on the event thread, and waits for the frames that follow. Pieces come
 * from place, which first parks every slot of both lanes far above the screen, so only the placed
 * piece can reach a car. The tests take isUpdat 1 as a stopped board and 0 as a running one.
 */
package Game;

import Menu.MenuCanvas;
import Menu.Phone;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;

import static Menu.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

public class GameTest {

    /**
     * GAP is the vertical step the tests expect between pieces of one lane: 200 - 26 = 174 with
     * integer division.
     */
    static final int CAR_Y = 300, GAP = 400 / 2 - 400 / 15;

    GameController gc;

    @After
    public void phoneAgain() {
        // The Asha 501 test sets this property, and clearing it keeps the next run's platform
        // check from seeing that phone.
        System.clearProperty("microedition.platform");
    }

    /** Starts a run, opens the board from the menu and waits until it has loaded. */
    void openBoard() {
        startAtMenu();
        play();
    }

    /** OK on the menu's Play, then the wait for the board. */
    void play() {
        key(OK);
        gc = midlet().gameController;
        // Both checks are needed: the controller's own screen field and the display's current
        // screen must both show the board.
        waitFor("the board", () -> gc.Screen == gc.GameScreen && current() == gc);
    }

    /** A piece of a lane (1 blue, 2 red), a circle (0) or a square (1), at x, y. */
    Object piece(int lane, int shape, int x, int y) {
        // Each lane has its own circle and square images, so the lane decides which pair
        // SetObjectImage gets.
        Image img = lane == 1 ? gc.SetObjectImage(shape, gc.blue_cImage, gc.blue_sImage)
                : gc.SetObjectImage(shape, gc.Red_cImage, gc.red_sImage);
        // The constructor takes only y, so x goes onto both the field and the sprite afterwards.
        Object o = new Object(gc, img, y, lane, shape);
        o.posX = x;
        o.sprite.setPosition(x, y);
        return o;
    }

    /** Puts every piece of both lanes far above the screen, then the piece returned into slot 0 of a lane. */
    Object place(final int lane, final int shape, final int x, final int y) {
        final Object[] placed = new Object[1];
        // Runs between frames, so the game loop never sees a half-filled lane. The parked pieces
        // sit one GAP apart; for example, slot 2 is at -2000 - 348 = -2348.
        onEventThread(() -> {
            for (int i = 0; i < 3; i++) {
                gc.object[i] = piece(1, 0, 18, -2000 - GAP * i);
                gc.object2[i] = piece(2, 0, 137, -2000 - GAP * i);
            }
            placed[0] = piece(lane, shape, x, y);
            (lane == 1 ? gc.object : gc.object2)[0] = placed[0];
        });
        return placed[0];
    }

    /** A square falls onto the left car: it blows up, then the game-over screen follows. */
    void crash() {
        // A square 27 pixels above the car row, at the car's x. The blast is expected while the
        // board is still on GameScreen, and game over comes only after it.
        place(1, 1, gc.car.posX, CAR_Y - 27);
        waitFor("the blast", () -> gc.car._isBlast == 1);
        assertEquals(gc.GameScreen, gc.Screen);
        waitFor("the game-over screen", () -> gc.Screen == gc.GameOverScreen);
        assertEquals(1, gc.isUpdat);
    }

    /**
     * Done only when the car has both stopped moving and reached the lane x.
     */
    void moves(Car car, Runnable keyOrTap, int to) {
        keyOrTap.run();
        waitFor("the car at " + to, () -> car._isMove == 0 && car.posX == to);
    }

    @Test
    public void playOpensThePausedBoardOkStartsItAndTheCarsSwitchLanes() {
        // The board opens paused, so key '4' is ignored until OK starts it. Left lane x values are
        // 18 and 75, right lane x values are 137 and 196. A tap on the left half moves the left
        // car and a tap on the right half moves the right car, each to its other lane.
        openBoard();
        assertEquals(1, gc.isUpdat);
        key('4');
        assertEquals("no move while paused", 0, gc.car._isMove);
        key(OK);
        assertEquals(0, gc.isUpdat);
        place(1, 0, 100, -2000);
        moves(gc.car, () -> key('4'), 75);
        moves(gc.car, () -> key(LEFT), 18);
        moves(gc.car, () -> tap(60, 200), 75);
        moves(gc.car, () -> tap(60, 200), 18);
        moves(gc.car2, () -> key('6'), 196);
        moves(gc.car2, () -> key(RIGHT), 137);
        moves(gc.car2, () -> tap(180, 200), 196);
        moves(gc.car2, () -> tap(180, 200), 137);
        assertEquals(18, gc.car.posX);
    }

    @Test
    public void aCaughtCircleScoresFreesItsSlotAndSpeedRisesAtFive() {
        openBoard();
        key(OK);
        // Starting from 4 means one catch reaches 5, where the speed is expected to become 7. A
        // sixth catch leaves it at 7.
        onEventThread(() -> gc.Score = 4);
        Object circle = place(1, 0, 18, CAR_Y - 27);
        waitFor("the catch", () -> gc.Score == 5);
        // The caught piece's slot now holds a new piece.
        assertNotSame(circle, gc.object[0]);
        assertEquals(7, gc.speed);
        place(2, 0, 137, CAR_Y - 27);
        waitFor("the catch", () -> gc.Score == 6);
        assertEquals(7, gc.speed);
    }

    @Test
    public void pauseResumeAndHomeByKeyAndByTap() {
        openBoard();
        // Offset 5 into the button, since a tap on a sprite's edge is a miss.
        int pauseX = gc.pauseB.getX() + 5, pauseY = gc.pauseB.getY() + 5;
        key(OK);
        key(RIGHT_SOFT);
        assertEquals(1, gc.isUpdat);
        key(OK);
        assertEquals(0, gc.isUpdat);
        tap(pauseX, pauseY);
        assertEquals(1, gc.isUpdat);
        tap(120, 200);
        assertEquals(0, gc.isUpdat);
        // The first right soft key pauses the running board and the second goes home. Play then
        // brings back the same board, still paused.
        key(RIGHT_SOFT);
        key(RIGHT_SOFT);
        waitFor("the menu", () -> current() == midlet().menuCanvas);
        assertEquals(1, gc.isUpdat);
        key(OK);
        waitFor("the board", () -> current() == gc);
        assertEquals(gc.GameScreen, gc.Screen);
        tap(gc.HomeB.getX() + 5, gc.HomeB.getY() + 5);
        waitFor("the menu", () -> current() == midlet().menuCanvas);
    }

    @Test
    public void aSquareEndsTheRoundThenReplayOrHome() {
        openBoard();
        key(OK);
        crash();
        // From game over, OK and a tap in the middle both replay from score 0 with the board
        // running. The right soft key and the home button go to the menu.
        key(OK);
        assertEquals(gc.GameScreen, gc.Screen);
        assertEquals(0, gc.isUpdat);
        assertEquals(0, gc.Score);
        crash();
        tap(120, 200);
        assertEquals(gc.GameScreen, gc.Screen);
        assertEquals(0, gc.isUpdat);
        crash();
        key(RIGHT_SOFT);
        waitFor("the menu", () -> current() == midlet().menuCanvas);
        key(OK);
        waitFor("the board", () -> current() == gc);
        key(OK);
        crash();
        tap(gc.HomeB.getX() + 5, gc.HomeB.getY() + 5);
        waitFor("the menu", () -> current() == midlet().menuCanvas);
    }

    @Test
    public void aCircleAtTheBottomFlashesThenEndsTheRound() {
        openBoard();
        key(OK);
        // A circle near the bottom, at y 400 - 25 - 3 = 372, in the lane the car has left. It is
        // missed, so the round ends with a flash of 18 frames and no blast.
        Object circle = place(1, 0, 75, 400 - 25 - 3);
        waitFor("the flash", () -> circle.aniCount > 0);
        assertEquals(gc.GameScreen, gc.Screen);
        waitFor("the game-over screen", () -> gc.Screen == gc.GameOverScreen);
        assertEquals(18, circle.aniCount);
        assertEquals(0, gc.car._isBlast);
    }

    @Test
    public void theBestScoreIsKeptWhenBeatenAndOutlivesTheMidlet() {
        openBoard();
        key(OK);
        onEventThread(() -> gc.Score = 3);
        crash();
        assertEquals(3, gc.BestScore);
        // Kept so the second run can be given the same storage.
        RecordStoreManager store = MIDletBridge.getRecordStoreManager();
        key(RIGHT_SOFT);
        display().keyPressed(RIGHT_SOFT);
        waitFor("the end of the MIDlet", Phone::ended);

        startAtMenu();
        // The phone's storage is the same for the new run.
        ((Common) MIDletBridge.getMicroEmulator()).setRecordStoreManager(store);
        play();
        key(OK);
        onEventThread(() -> gc.Score = 1);
        crash();
        assertEquals("not lowered by a worse round", 3, gc.BestScore);
        key(OK);
        onEventThread(() -> gc.Score = 5);
        crash();
        assertEquals(5, gc.BestScore);
    }

    @Test
    public void withSoundOnARoundRunsAndACrashBlowsUpOnce() {
        startAtMenu();
        // Selection 2 toggles sound on from its off start, and UP returns the selection to Play.
        key(DOWN);
        key(OK);
        key(UP);
        play();
        final Player explosion = gc.blastSound.player;
        final int[] starts = {0};
        // Counts start calls and still plays through the real player, so each crash must start the
        // explosion exactly once.
        gc.blastSound.player = new Player() {
            public void realize() throws MediaException { explosion.realize(); }
            public void prefetch() throws MediaException { explosion.prefetch(); }
            public void start() throws MediaException { starts[0]++; explosion.start(); }
            public void stop() throws MediaException { explosion.stop(); }
            public void setLoopCount(int count) { explosion.setLoopCount(count); }
            public Control getControl(String type) { return explosion.getControl(type); }
        };
        key(OK);
        assertEquals(0, gc.isUpdat);
        crash();
        assertEquals(1, starts[0]);
        key(OK);
        crash();
        assertEquals(2, starts[0]);
    }

    @Test
    public void onTheAsha501TheBackCommandLeavesHelpPausesAndGoesHome() {
        // Only the prefix "Nokia501" matters to the platform check.
        System.setProperty("microedition.platform", "Nokia501/14.0.4");
        MenuCanvas menu = startAtMenu();
        key(DOWN);
        key(LEFT);
        key(OK);
        assertEquals(2, Phone.menuScreen());
        // The bottom-right corner holds no back or exit button on this phone. The BACK command
        // does their work instead: it leaves help, pauses the running board, then goes home, and
        // at the menu it ends the MIDlet.
        tap(menu.getWidth() - 10, menu.getHeight() - 10);
        assertEquals("no back button", 2, Phone.menuScreen());
        back();
        assertEquals(1, Phone.menuScreen());
        tap(menu.getWidth() - 10, menu.getHeight() - 10);
        assertEquals("no exit button", false, Phone.ended());
        key(UP);
        play();
        key(OK);
        back();
        assertEquals(1, gc.isUpdat);
        back();
        waitFor("the menu", () -> current() == menu);
        back();
        waitFor("the end of the MIDlet", Phone::ended);
    }

    @Test
    public void aFreedSlotIsRefilledOneGapAboveTheSlotBeforeIt() {
        openBoard();
        // The slot each slot follows: slot 0 follows 2, slot 1 follows 0, slot 2 follows 1. A
        // refill should land one GAP above its predecessor, at 100 - 174 = -74.
        int[] before = {2, 0, 1};
        for (int i = 0; i < 3; i++) {
            final int slot = i;
            onEventThread(() -> {
                gc.object[before[slot]].posY = 100;
                gc.object[slot] = null;
            });
            waitFor("the refill", () -> gc.object[slot] != null);
            assertEquals(100 - GAP, gc.object[slot].posY);
        }
        // A piece off the bottom and a caught circle free two slots in one frame.
        onEventThread(() -> {
            gc.object[1].posY = 100;
            gc.object[2] = null;
            gc.object[0] = null;
        });
        waitFor("both refills", () -> gc.object[0] != null && gc.object[2] != null);
        assertEquals(100 - GAP, gc.object[2].posY);
        // Slot 0 follows slot 2's new piece, so 100 - 2 * 174 = -248. This holds only if slot 2 is
        // refilled before slot 0 in that frame.
        assertEquals(100 - 2 * GAP, gc.object[0].posY);
    }
}
