/*
 * Keeps the single MIDlet instance, its Display and a stack of screens in static fields, so any
 * code can show a screen without holding a reference. Each push, replace or pop shows the new top
 * of the stack, and popping the last screen ends the application. The constructor must run before
 * these static methods, since they read display and instance.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {
    private static GameMidlet instance;
    private static Display display;
    /**
     * Screens in push order; the last element is the current one.
     */
    private static Vector screenStack = new Vector(8, 8);

    public GameMidlet() {
        instance = this;
        display = Display.getDisplay(this);
    }

    protected final void startApp() {
        // startApp runs again after a pause, so the splash is shown only once.
        if (getCurrentScreen() == null) {
            new SplashCanvas().register();
        }
    }
    protected final void pauseApp() {}
    protected final void destroyApp(boolean unconditional) {}

    public static final GameMidlet getInstance() {
        return instance;
    }

    public static final Display getDisplay() {
        return display;
    }

    public static final void pushScreen(Displayable s) {
        screenStack.addElement(s);
        display.setCurrent(s);
    }

    /**
     * Needs a non-empty stack: with none, size() - 1 is -1 and setElementAt throws.
     */
    public static final void replaceScreen(Displayable s) {
        screenStack.setElementAt(s, screenStack.size() - 1);
        display.setCurrent(s);
    }

    public static final void popScreen() {
        int count;
        if ((count = screenStack.size()) != 0) {
            screenStack.removeElementAt(--count);
        }
        // count now holds the remaining size, so zero means the last screen was just removed or
        // the stack was already empty.
        if (count == 0) {
            instance.notifyDestroyed();
            return;
        }
        display.setCurrent((Displayable)screenStack.elementAt(count - 1));
    }

    public static final Displayable getCurrentScreen() {
        int count;
        if ((count = screenStack.size()) == 0) return null;
        return (Displayable)screenStack.elementAt(count - 1);
    }
}
