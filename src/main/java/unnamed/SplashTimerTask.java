/*
 * Timer task that, each time it runs, dismisses its splash canvas, but only while
 * SplashCanvas.getTimer returns non-null for it.
 */
package unnamed;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {

	private final SplashCanvas splash;

	SplashTimerTask( SplashCanvas splash ) {
		this.splash = splash;
	}

	public final void run() {
		if ( SplashCanvas.getTimer( splash ) != null ) {
			SplashCanvas.dismissOf( splash );
		}
	}
}
