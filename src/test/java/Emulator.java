import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet once in MicroEmulator's headless host, with the classes of this
 * build, and drives its screens as a user would. The host's platform requests and the MIDlet's end
 * are recorded here instead of being shown or carried out.
 */
final class Emulator {
    static Displayable firstScreen;
    static final List<String> requests = new ArrayList<String>();
    static boolean refuseRequests;
    /** The context of the MIDlet once it asked to end. */
    static MIDletContext ended;
    private static MenuScreen menu;

    static synchronized MenuScreen start() throws Exception {
        if (firstScreen == null) {
            // MicroEmulator gives MIDlets this property through its own class loader only.
            System.setProperty("microedition.profiles", "MIDP-2.0");
            Headless.main(new String[] {"--appclassloader", "system", "GameMidlet"});
            firstScreen = GameMidlet.getCurrentScreen();
            final MicroEmulator host = MIDletBridge.getMicroEmulator();
            MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(
                    Emulator.class.getClassLoader(), new Class[] {MicroEmulator.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "platformRequest":
                                requests.add((String) args[0]);
                                if (refuseRequests) {
                                    throw new IllegalStateException("refused");
                                }
                                return false;
                            case "notifyDestroyed":
                                ended = (MIDletContext) args[0];
                                return null;
                            case "destroyMIDletContext":
                                return null;
                            default:
                                return method.invoke(host, args);
                        }
                    }));
        }
        return menu = shown(MenuScreen.class);
    }

    /** Pops screens until the menu is shown again; after an exit, the MIDlet is taken back. */
    static void backToMenu() throws Exception {
        if (ended != null) {
            MIDletBridge.registerMIDletContext(ended);
            ended = null;
            GameMidlet.pushScreen(menu);
        }
        while (!(GameMidlet.getCurrentScreen() instanceof MenuScreen)) {
            GameMidlet.popScreen();
        }
        GameMidlet.getDisplay().setCurrent(GameMidlet.getCurrentScreen());
        shown(MenuScreen.class);
        refuseRequests = false;
        requests.clear();
    }

    /** Waits until a screen of this type is on top and shown, and its layout has run. */
    static <T extends Displayable> T shown(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        Displayable current;
        while (!type.isInstance(current = GameMidlet.getCurrentScreen()) || !current.isShown()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("expected a " + type.getName() + " on top, found " + current);
            }
            Thread.sleep(20);
        }
        CountDownLatch done = new CountDownLatch(1);
        GameMidlet.getDisplay().callSerially(done::countDown);
        done.await(5, TimeUnit.SECONDS);
        return type.cast(current);
    }

    static void key(BaseCanvas screen, int gameAction) {
        int code = screen.getKeyCode(gameAction);
        screen.keyPressed(code);
        screen.keyReleased(code);
    }

    static void tap(BaseCanvas screen, int x, int y) {
        screen.pointerPressed(x, y);
        screen.pointerReleased(x, y);
    }

    static void drag(BaseCanvas screen, int x, int y, int toX, int toY) {
        screen.pointerPressed(x, y);
        screen.pointerDragged((x + toX) / 2, (y + toY) / 2);
        screen.pointerDragged(toX, toY);
        screen.pointerReleased(toX, toY);
    }

    /** Runs the screen's command held in the named static field, as its soft key would. */
    static void command(Displayable screen, String name) throws Exception {
        ((CommandListener) screen).commandAction((Command) get(screen.getClass(), null, name), screen);
    }

    static Object field(Object owner, String name) throws Exception {
        return get(owner.getClass(), owner, name);
    }

    private static Object get(Class<?> type, Object owner, String name) throws Exception {
        for (; type != null; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
