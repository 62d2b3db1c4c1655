package Menu;

import Game.CarMidlet;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The phone for the tests: starts CarMidlet in MicroEmulator's headless mode, with the classes that
 * the tests see, and hands it keys, taps and commands as MicroEmulator does for a player.
 */
public class Phone {

    /** The phone's key codes, as MicroEmulator sends them. */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, RIGHT_SOFT = -7;

    /** Starts a new run of the MIDlet on a 240x400 screen and waits for its splash. */
    public static MenuCanvas start() {
        // A new run on a phone loads the classes anew; here they stay, so their statics are reset.
        MenuCanvas.isSonud = 1;
        // Kept from a previous test, it would change how the menu treats the first key or tap.
        MenuCanvas.isNonTuch = 0;
        final java.lang.Object before = MIDletBridge.getCurrentMIDlet();
        // The 240x400 screen is the layout's own size, so getPercentage scales by 1 and the tests'
        // coordinates match.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "400", "Game.CarMidlet"});
        // The MIDlet must be a new one, not the one a previous test left behind.
        waitFor("the splash", () -> MIDletBridge.getCurrentMIDlet() != before && !ended()
                && current() != null && current() == midlet().menuCanvas);
        return midlet().menuCanvas;
    }

    /** Starts a run and leaves the splash by a key, once the menu's images have loaded. */
    public static MenuCanvas startAtMenu() {
        MenuCanvas menu = start();
        // Before the images load (isloding 31 or less), a key doesn't leave the splash.
        waitFor("the menu's images", () -> menu.isloding > 31);
        key(OK);
        return menu;
    }

    public static CarMidlet midlet() {
        return (CarMidlet) MIDletBridge.getCurrentMIDlet();
    }

    /** Which screen the menu canvas shows: 0 splash, 1 menu, 2 help, 3 about. */
    public static int menuScreen() {
        return midlet().menuCanvas.screen;
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return CarMidlet.display == null ? null : CarMidlet.display.getCurrent();
    }

    public static boolean ended() {
        // Once the MIDlet ends, the current MIDlet is no longer a CarMidlet.
        return !(MIDletBridge.getCurrentMIDlet() instanceof CarMidlet);
    }

    /** A key, handled before this returns. */
    public static void key(int keyCode) {
        display().keyPressed(keyCode);
        sync();
    }

    public static void tap(int x, int y) {
        display().pointerPressed(x, y);
        sync();
    }

    /** The BACK command, from the soft key that MicroEmulator puts it on. */
    public static void back() {
        Command back = null;
        // If several soft keys carry a BACK command, the last one found is used.
        for (java.lang.Object button : DeviceFactory.getDevice().getSoftButtons()) {
            Command c = ((SoftButton) button).getCommand();
            if (c != null && c.getCommandType() == Command.BACK) {
                back = c;
            }
        }
        assertNotNull("a BACK command on a soft key", back);
        final Command command = back;
        // Read here, since commandAction needs the displayable that the command was added to.
        final Displayable on = current();
        onEventThread(() -> display().commandAction(command, on));
    }

    /** Runs r on the event thread, after every key, tap and paint queued before it. */
    public static void onEventThread(Runnable r) {
        CountDownLatch done = new CountDownLatch(1);
        CarMidlet.display.callSerially(() -> {
            try {
                r.run();
            } finally {
                done.countDown();
            }
        });
        try {
            // Fails after ten seconds rather than hanging when the event thread is blocked.
            assertTrue("the event thread answers", done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void sync() {
        // callSerially runs after the events queued before it, so this returns once they are
        // handled.
        onEventThread(() -> { });
    }

    public static void waitFor(String what, BooleanSupplier state) {
        long end = System.currentTimeMillis() + 10000;
        while (!state.getAsBoolean()) {
            // Fails after ten seconds; polls every 5 ms.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
