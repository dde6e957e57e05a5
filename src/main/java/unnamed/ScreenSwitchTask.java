/*
 * Timer task that exits the app when the game's status check returns nonzero; otherwise it shows
 * the app's mainScreen on the app's display.
 */
package unnamed;

import java.util.TimerTask;

final class ScreenSwitchTask extends TimerTask {
    private final a64Ways app;

    ScreenSwitchTask(a64Ways app) {
        this.app = app;
    }

    public final void run() {
        try {
            if (Game.instance.checkStatus() != 0) {
                app.destroyApp(true);
                app.notifyDestroyed();
                return;
            }

            a64Ways.displayOf(app).setCurrent(app.mainScreen);
        } catch (Throwable t) { }
    }
}
