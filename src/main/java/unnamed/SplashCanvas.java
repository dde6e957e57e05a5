/*
 * Shows a splash logo centred on a white background until a four-second timer fires or the user
 * presses a key or touches the screen, and then hands over to the midlet's content screen. The
 * small logo is replaced by the large one the first time the canvas is big enough to hold it. The
 * static accessors let the timer task reach this canvas's timer and dismissal.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends Canvas {

	private final a64Ways midlet;
	private final Displayable nextDisplay;
	private Image mLogo;
	private Image mLogoLarge;
	private Timer timer = new Timer();

	SplashCanvas( a64Ways midlet, Displayable nextDisplay ) {

		this.midlet = midlet;
		this.nextDisplay = nextDisplay;

		try {
			this.mLogo = Image.createImage( "/splash.png" );
			this.mLogoLarge = Image.createImage( "/splash_l.png" );
		} catch ( IOException e ) {
			// If either image fails to load, both are cleared and paint draws only a blank white
			// screen.
			this.mLogo = null;
			this.mLogoLarge = null;
		}

	}

	final void startTimer() {

		// Cancelling first means calling this again restarts the four-second countdown rather than
		// stacking a second pending task.
		if ( timer != null ) {
			timer.cancel();
		}

		timer = new Timer();
		timer.schedule( new SplashTimerTask( this ), 4L * 1000L );

	}

	private void dismiss() {
		// Cancelling here stops a pending timer task from firing once a key or pointer press has
		// already dismissed the splash.
		timer.cancel();

		midlet.showContent();

	}

	public final void paint( Graphics g ) {

		Image logo = mLogo;
		if ( logo == null ) {
			g.setColor( 0xffffff );
			g.fillRect( 0, 0, this.getWidth(), this.getHeight() );
			return;
		}

		int w = logo.getWidth();
		int h = logo.getHeight();

		int vw = this.getWidth();
		int vh = this.getHeight();

		// if physical screen is rather big, use bigger image.
		if ( mLogoLarge != null && vw >= mLogoLarge.getWidth() && vh >= mLogoLarge.getHeight() ) {
			// switch small for large image and release small one.
			mLogo = mLogoLarge;
			// Clearing the large reference makes the swap happen once; later paints use mLogo
			// directly.
			mLogoLarge = null;

			logo = mLogo;
			w = logo.getWidth();
			h = logo.getHeight();
		}
		final int MAX_LOGO_H = 45;

		Font simpleFont = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL );

		g.setColor( 0xffffff );
		g.fillRect( 0, 0, vw, vh );

		// The logo is drawn only if its width fits and the canvas is at least 45 pixels tall.
		if ( w <= vw && MAX_LOGO_H <= vh ) {

			int y = ( vh - h ) / 2;
			if ( h > vh ) {
				// For a logo taller than the canvas, the top is placed so that a 45-pixel band is
				// centred, and everything below that band is painted white again, leaving only the
				// logo's top 45 rows visible.
				g.drawImage( logo, vw / 2, ( vh - MAX_LOGO_H ) / 2, Graphics.HCENTER | Graphics.TOP );

				g.setColor( 0xffffff );
				g.fillRect( 0, ( vh - MAX_LOGO_H ) / 2 + MAX_LOGO_H, vw, h - MAX_LOGO_H );
			} else {
				g.drawImage( logo, vw / 2, y, Graphics.HCENTER | Graphics.TOP );
			}

		} else {
			// Screen (or canvas) too small.
			g.setColor( 0 );
			g.setFont( simpleFont );
			g.drawString( "screen too small", vw / 2, vh / 2, Graphics.HCENTER | Graphics.TOP );
		}

	}

	public final void keyPressed( int keyCode ) {
		dismiss();
	}

	public final void pointerPressed( int x, int y ) {
		dismiss();
	}

	static Timer getTimer( SplashCanvas other ) {
		return other.timer;
	}

	static void dismissOf( SplashCanvas other ) {
		other.dismiss();
	}
}
