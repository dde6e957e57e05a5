/*
 * Runs the 64 Ways MIDlet. startApp builds the commands and a three-entry menu from HexagramTexts,
 * then hands a splash canvas and the menu to a shared Timer. commandAction routes the exit, back
 * and select commands: the menu opens the instructions, a random hexagram cast or an about form,
 * and Back returns to the last hexagram or to the menu. destroyApp stops the shared timer, the
 * splash's timer and the game ticker.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public final class a64Ways extends MIDlet implements CommandListener {

	/**
	 * Set by the constructor so static code can reach the running instance; the tests' Phone uses
	 * it to find the MIDlet's display.
	 */
	static a64Ways midlet;

	// King Wen order; one octal digit a trigram, upper then lower, each read from its top line down
	static final byte HEXAGRAM_LINES[] = {
		077, 000, 021, 042, 027, 072, 002, 020, 067, 073, 007, 070, 075, 057, 004, 010,
		031, 046, 003, 060, 051, 045, 040, 001, 071, 047, 041, 036, 022, 055, 034, 016,
		074, 017, 050, 005, 065, 053, 024, 012, 043, 061, 037, 076, 030, 006, 032, 026,
		035, 056, 011, 044, 064, 013, 015, 054, 066, 033, 062, 023, 063, 014, 025, 052 };

	List mainScreen;

	/**
	 * keyLocked and waiting are only set here, by showContent; this class never reads or clears
	 * them.
	 */
	boolean keyLocked;

	boolean waiting;

	TimerTask screenSwitch;

	private final HexagramTexts texts = new HexagramTexts();

	private final Random random = new Random();

	private final Timer timer = new Timer();

	private SplashCanvas splash;

	private Command selectCommand;

	private Command exitCommand;

	private Command backCommand;

	private HexagramCanvas hexagramScreen;

	private Form moreScreen;

	public a64Ways() {
		midlet = this;
	}

	protected final void startApp() {

		// startApp runs again after every resume from pauseApp, so an existing menu means setup
		// already happened and must not be repeated.
		if ( mainScreen != null ) {
			return;
		}

		selectCommand = new Command( texts.getText( HexagramTexts.selectIndex ), Command.OK, 1 );
		exitCommand = new Command( texts.getText( HexagramTexts.exitIndex ), Command.EXIT, 1 );
		backCommand = new Command( texts.getText( HexagramTexts.backIndex ), Command.BACK, 1 );

		mainScreen = new List( texts.getText( HexagramTexts.menuWaysIndex ), List.IMPLICIT );
		mainScreen.append( texts.getText( HexagramTexts.instructionsIndex ), null );
		mainScreen.append( texts.getText( HexagramTexts.processIndex ), null );
		mainScreen.append( texts.getText( HexagramTexts.aboutIndex ), null );
		// In an IMPLICIT list, choosing an entry fires selectCommand, and commandAction reads the
		// choice through getSelectedIndex.
		mainScreen.setSelectCommand( selectCommand );
		mainScreen.addCommand( exitCommand );
		mainScreen.setCommandListener( this );

		splash = new SplashCanvas( this, mainScreen );
		timer.schedule( new DisplayTask( this ), 0L );
		splash.startTimer();

	}

	protected final void pauseApp() {
	}

	protected final void destroyApp( boolean unconditional ) {
		timer.cancel();
		// The splash keeps its own timer, which cancelling the shared timer does not stop.
		SplashCanvas.getTimer( splash ).cancel();
		Game.instance.ticker.halt();
	}

	static Displayable startScreenOf( a64Ways app ) {
		return app.splash;
	}

	static Display displayOf( a64Ways app ) {
		return Display.getDisplay( app );
	}

	final void showContent() {

		keyLocked = true;
		waiting = true;
		// A TimerTask can be scheduled only once, so each call needs a new ScreenSwitchTask.
		screenSwitch = new ScreenSwitchTask( this );

		displayOf( this ).setCurrent( Game.instance.getCanvas() );

		// RepaintTask runs every 100 ms from now, FlagResetTask once at 1 s and screenSwitch once
		// at 6 s, all on the one timer thread, so they never run at the same time.
		timer.schedule( new RepaintTask(), 0L, 100L );
		timer.schedule( new FlagResetTask( this ), 1000L );
		timer.schedule( screenSwitch, 6000L );

	}

	final void showJudgment( int index ) {
		// The title is the text at index and the body the text at 64 + index. The form is kept so
		// that Back from it leads to hexagramScreen.
		moreScreen = showText( texts.getText( index ), texts.getText( 64 + index ) );
	}

	final void showMenu() {
		displayOf( this ).setCurrent( mainScreen );
	}

	public final void commandAction( Command c, Displayable d ) {

		if ( c == exitCommand ) {
			// notifyDestroyed does not call destroyApp, so the timers and ticker are stopped
			// first.
			destroyApp( true );
			notifyDestroyed();
		} else if ( c == backCommand ) {
			displayOf( this ).setCurrent( d == moreScreen ? hexagramScreen : mainScreen );
		} else if ( c == selectCommand ) {
			switch ( mainScreen.getSelectedIndex() ) {
			case 0:
				showText( texts.getText( HexagramTexts.instructionsIndex ), texts.getText( HexagramTexts.descriptionIndex ) );
				break;
			case 1:
				// nextInt(64) gives 0 to 63, one row of HEXAGRAM_LINES, so each Process is a new
				// cast.
				int index = random.nextInt( 64 );
				int lines = HEXAGRAM_LINES[ index ];
				// Bits 32 down to 1 become the six booleans, top line first. Octal 021 (binary
				// 010001) gives false, true, false, false, false, true.
				hexagramScreen = new HexagramCanvas( this, texts, index, ( lines & 32 ) != 0, ( lines & 16 ) != 0, ( lines & 8 ) != 0, ( lines & 4 ) != 0, ( lines & 2 ) != 0, ( lines & 1 ) != 0 );
				displayOf( this ).setCurrent( hexagramScreen );
				break;
			default:
				// Index 2 is the only other entry. A missing MIDlet-Version property comes back
				// null and prints as "null".
				showText( texts.getText( HexagramTexts.aboutIndex ), texts.getText( HexagramTexts.appTitleIndex ) + "\n"
						+ texts.getText( HexagramTexts.versionIndex ) + " " + getAppProperty( "MIDlet-Version" ) + "\n"
						+ texts.getText( HexagramTexts.copyrightIndex ) + "\n" + texts.getText( HexagramTexts.websiteIndex ) );
			}
		}

	}

	private Form showText( String title, String text ) {

		Form form = new Form( title );

		form.append( text );
		form.addCommand( backCommand );
		form.setCommandListener( this );

		displayOf( this ).setCurrent( form );
		return form;

	}
}
