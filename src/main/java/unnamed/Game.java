/*
 * A single Canvas that reads its settings from application properties, loads saved image pages
 * through ContentClient, and starts a TickerThread. In modes 1 and 3 it also starts a background
 * reload. paint uses the ticker's count to step through the cached image records as a slideshow,
 * showing "Loading..." while nothing is cached and a load is running. A key press or pointer press
 * hands control to the midlet's screenSwitch. initialize must run before the first paint, because
 * paint reads ticker.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

public final class Game extends Canvas {

	static final Game instance = new Game();

	private static final String HEX = "0123456789ABCDEF";

	int mode;
	boolean showAll;
	boolean refreshRequested;
	boolean hasSavedData;
	boolean saveEnabled;
	int connectionType;
	boolean loadFinished;
	int loadAttempts;
	final ContentClient content = new ContentClient();
	String listPath = "/list";
	String imagePath = "/image";
	String clientName;
	String clientId;
	String screenWidth;
	String screenHeight;
	TickerThread ticker;

	private int state;
	private byte shownData[];
	private Image shownImage;

	/**
	 * Integer.parseInt throws if the mode or connection property is missing or not a number. The
	 * return value comes from checkStatus: 0 if the record store opens, 1 if it does not.
	 */
	final byte initialize( MIDlet midlet ) {

		ContentClient.baseUrl = midlet.getAppProperty( "Content-URL" );
		ContentClient.altBaseUrl = midlet.getAppProperty( "Content-Alt-URL" );
		ContentClient.defaultIds = ContentClient.split( midlet.getAppProperty( "Content-Ids" ), ',' );
		mode = Integer.parseInt( midlet.getAppProperty( "Content-Mode" ) );
		connectionType = Integer.parseInt( midlet.getAppProperty( "Content-Connection" ) );
		clientName = midlet.getAppProperty( "Content-Client-Name" );
		clientId = midlet.getAppProperty( "Content-Client-Id" );
		saveEnabled = "true".equals( midlet.getAppProperty( "Content-Save" ) );
		refreshRequested = "true".equals( midlet.getAppProperty( "Content-Refresh" ) );
		showAll = "true".equals( midlet.getAppProperty( "Content-Show-All" ) );

		screenWidth = String.valueOf( getWidth() );
		screenHeight = String.valueOf( getHeight() );
		// The session id is the current time in base 36.
		ContentClient.sessionIds[ 0 ] = Long.toString( System.currentTimeMillis(), 36 );
		hasSavedData = content.loadSaved();

		ticker = new TickerThread();
		ticker.start();

		if ( mode == 1 || mode == 3 ) {
			ContentClient.reload();
		}
		return checkStatus();

	}

	final byte checkStatus() {
		try {
			ContentClient.openStore().closeRecordStore();
			return 0;
		} catch ( RecordStoreException e ) {
			return 1;
		}
	}

	/**
	 * params holds name/value pairs: the first pair gets '?' and later pairs get '&', and an odd
	 * trailing element is ignored. Names are never encoded. For example, "/x" with {"a","b c"} and
	 * encoded false gives "/x?a=b%20c".
	 */
	final String buildUrl( String base, String params[], boolean encoded ) {

		StringBuffer url = new StringBuffer( base );

		for ( int i = 0; i + 1 < params.length; i += 2 ) {
			url.append( i == 0 ? '?' : '&' ).append( params[ i ] ).append( '=' );
			url.append( encoded ? params[ i + 1 ] : encode( params[ i + 1 ] ) );
		}
		return url.toString();

	}

	/**
	 * Percent-encodes every UTF-8 byte except ASCII letters, digits and "-_.~"; the & 0xff maps
	 * signed bytes to 0–255. For example, "é" (bytes C3 A9) becomes "%C3%A9".
	 */
	private static String encode( String value ) {

		StringBuffer out = new StringBuffer();

		try {
			byte bytes[] = value.getBytes( "UTF-8" );
			for ( int i = 0; i < bytes.length; i++ ) {
				char c = ( char ) ( bytes[ i ] & 0xff );
				if ( c < 128 && ( Character.isDigit( c ) || Character.isLowerCase( c ) || Character.isUpperCase( c ) || "-_.~".indexOf( c ) >= 0 ) ) {
					out.append( c );
				} else {
					out.append( '%' ).append( HEX.charAt( c >> 4 ) ).append( HEX.charAt( c & 15 ) );
				}
			}
		} catch ( UnsupportedEncodingException e ) { }
		return out.toString();

	}

	final void refresh() {
		repaint();
	}

	final void setState( int state ) {
		this.state = state;
	}

	final Canvas getCanvas() {
		return this;
	}

	protected final void paint( Graphics g ) {

		g.setColor( 0xffffff );
		g.fillRect( 0, 0, getWidth(), getHeight() );

		Vector records = content.images();

		if ( records.size() == 0 ) {
			if ( ContentClient.loading ) {
				g.setColor( 0 );
				g.drawString( "Loading...", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE );
			}
			return;
		}

		long tick = ticker.getTick();
		// The record changes every 300 ticks and the part within it every 50 ticks. For example,
		// tick 650 with 2 records of 3 parts picks record 650/300%2 = 0 and part 650/50%3 = 1.
		Vector parts = ( Vector ) records.elementAt( ( int ) ( tick / 300 % records.size() ) );
		byte data[] = ( byte[] ) parts.elementAt( ( int ) ( tick / 50 % parts.size() ) );

		// Compares references so an image is decoded only when the selected array changes.
		// Undecodable data leaves the screen blank.
		if ( data != shownData ) {
			shownData = data;
			try {
				shownImage = Image.createImage( data, 0, data.length );
			} catch ( IllegalArgumentException e ) {
				shownImage = null;
			}
		}
		if ( shownImage != null ) {
			g.drawImage( shownImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER );
		}

	}

	/**
	 * The switch runs only when keys are not locked and cancel() returns true.
	 */
	protected final void keyPressed( int keyCode ) {
		if ( !a64Ways.midlet.keyLocked && a64Ways.midlet.screenSwitch.cancel() ) {
			a64Ways.midlet.screenSwitch.run();
		}
	}

	/**
	 * A pointer press acts the same as a key press.
	 */
	protected final void pointerPressed( int x, int y ) {
		keyPressed( 0 );
	}
}
