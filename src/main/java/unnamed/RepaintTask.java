/*
 * Timer task that asks the game's canvas to repaint and ignores any exception.
 */
package unnamed;

import java.util.TimerTask;

public final class RepaintTask extends TimerTask {
    public final void run() {
        try {
            Game.instance.getCanvas().repaint();
        } catch (Exception e) { }
    }
}
