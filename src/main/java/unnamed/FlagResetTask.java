/*
 * Timer task that exits the app when the game's status check returns nonzero; otherwise it clears
 * the app's keyLocked and waiting flags so input is accepted again.
 */
package unnamed;

import java.util.TimerTask;

final class FlagResetTask extends TimerTask {
    private final a64Ways app;

    FlagResetTask(a64Ways app) {
       this.app = app;
    }

    public final void run() {
        try {
            if (Game.instance.checkStatus() != 0) {
                app.destroyApp(true);
                app.notifyDestroyed();
                return;
            }

            app.keyLocked = false;
            app.waiting = false;
        } catch (Throwable t) { }
    }
}
