/*
 * Timer task that runs the game's initialization against the MIDlet; a nonzero result destroys the
 * app and exits, otherwise the app's start screen becomes current. Any throwable is swallowed.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Display;

final class DisplayTask extends TimerTask {
    private final a64Ways app;

    DisplayTask(a64Ways app) {
        this.app = app;
    }

    public final void run() {
        try {
            if (Game.instance.initialize(a64Ways.midlet) != 0) {
                app.destroyApp(true);
                app.notifyDestroyed();
                return;
            }

            Display display = Display.getDisplay(a64Ways.midlet);
            display.setCurrent(a64Ways.startScreenOf(app));
        } catch (Throwable t) { }
    }
}
