/*
 * Draws one hexagram as six horizontal bars on a green background, each bar either solid or split
 * into two halves with a gap, with the hexagram's one-based number printed above. All sizes come
 * from the canvas height: the constructor computes them once, and paint recomputes them whenever
 * the canvas size has changed. The first line flag is drawn at the top and the sixth at the
 * bottom. The More command asks the midlet to show the judgment for this index, and Back returns
 * to the menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class HexagramCanvas extends Canvas implements CommandListener {

	private a64Ways midlet;

	private HexagramTexts texts;

	private int screenWidth;

	private int screenHeight;

	private int topMargin;

	private int leftX;

	private int gapWidth;

	private int lineHeight;

	private int lineWidth;

	private int halfLineHeight;

	private int halfBarWidth;

	private int hexagramIndex;

	/**
	 * Static, so each new canvas replaces the command objects that commandAction compares against
	 * by identity.
	 */
	private static Command backCommand;

	private static Command moreCommand;

	private boolean line1Solid;

	private boolean line2Solid;

	private boolean line3Solid;

	private boolean line4Solid;

	private boolean line5Solid;

	private boolean line6Solid;

	public HexagramCanvas( a64Ways midlet, HexagramTexts texts, int hexagramIndex, boolean line1Solid, boolean line2Solid, boolean line3Solid, boolean line4Solid, boolean line5Solid, boolean line6Solid ) {

		this.midlet = midlet;

		this.texts = texts;

		this.hexagramIndex = hexagramIndex;

		this.line1Solid = line1Solid;
		this.line2Solid = line2Solid;
		this.line3Solid = line3Solid;
		this.line4Solid = line4Solid;
		this.line5Solid = line5Solid;
		this.line6Solid = line6Solid;

		backCommand = new Command( this.texts.getText( HexagramTexts.backIndex ), Command.BACK, 1 );
		moreCommand = new Command( this.texts.getText( HexagramTexts.moreIndex ), Command.ITEM, 1 );

		screenWidth = this.getWidth();
		screenHeight = this.getHeight();

		// Worked example for a 176x160 canvas: topMargin 20, lineHeight (160-40+1)>>3 = 15,
		// halfLineHeight 7, lineWidth 121, leftX (176-121+1)>>1 = 28, gapWidth 16, halfBarWidth
		// 52, final lineWidth 120.
		topMargin = screenHeight >> 3;

		lineHeight = ( ( screenHeight - ( topMargin << 1 ) ) + 1 ) >> 3;
		halfLineHeight = lineHeight >> 1;
		lineWidth = ( lineHeight << 3 ) + 1;
		leftX = ( ( screenWidth - lineWidth ) + 1 ) >> 1;

		gapWidth = ( lineWidth >> 3 ) + 1;

		halfBarWidth = ( lineWidth - gapWidth ) >> 1;
		// Rebuilding the width from the halves gives solid and split bars the same outer edges
		// despite the integer rounding in halfBarWidth.
		lineWidth = halfBarWidth + halfBarWidth + gapWidth;

		addCommand( backCommand );
		addCommand( moreCommand );

		setCommandListener( this );

	}

	protected final void paint( Graphics g ) {

		// Layout depends only on the size, so it is recomputed only when the size differs from the
		// last one used, with the same formulas as the constructor.
		if ( screenWidth != this.getWidth() || screenHeight != this.getHeight() ) {

			screenWidth = this.getWidth();
			screenHeight = this.getHeight();

			topMargin = screenHeight >> 3;

			lineHeight = ( ( screenHeight - ( topMargin << 1 ) ) + 1 ) >> 3;
			halfLineHeight = lineHeight >> 1;

			lineWidth = ( lineHeight << 3 ) + 1;
			leftX = ( ( screenWidth - lineWidth ) + 1 ) >> 1;

			gapWidth = ( lineWidth >> 3 ) + 1;

			halfBarWidth = ( lineWidth - gapWidth ) >> 1;
			lineWidth = halfBarWidth + halfBarWidth + gapWidth;
		}

		g.setColor( 0, 255, 0 );
		g.fillRect( 0, 0, screenWidth, screenHeight );

		// Set black color for text
		g.setColor( 0, 0, 0 );

		// On short screens the number goes in the top-right corner with a 2-pixel inset; otherwise
		// it is centred at the top edge.
		if ( screenHeight < 129 ) {
			g.drawString( " " + ( hexagramIndex + 1 ), screenWidth - 2, 2, Graphics.RIGHT | Graphics.TOP );
		} else {
			g.drawString( " " + ( hexagramIndex + 1 ), screenWidth >> 1, 0, Graphics.HCENTER | Graphics.TOP );
		}

		int currentY = topMargin;

		drawLine( g, currentY, line1Solid );
		// Each bar advances by one and a half bar heights, so the gap between bars is half a bar;
		// with the 160-pixel example, bars start at 20, 42, 64, 86, 108 and 130.
		currentY += halfLineHeight + lineHeight;

		drawLine( g, currentY, line2Solid );
		currentY += halfLineHeight + lineHeight;

		drawLine( g, currentY, line3Solid );
		currentY += halfLineHeight + lineHeight;

		drawLine( g, currentY, line4Solid );
		currentY += halfLineHeight + lineHeight;

		drawLine( g, currentY, line5Solid );
		currentY += halfLineHeight + lineHeight;

		drawLine( g, currentY, line6Solid );

	}

	/**
	 * Uses whatever colour is currently set on the Graphics, which paint leaves black.
	 */
	private void drawLine( Graphics g, int y, boolean solidLine ) {

		if ( solidLine ) {
			g.fillRect( leftX, y, lineWidth, lineHeight );
		} else {
			g.fillRect( leftX, y, halfBarWidth, lineHeight );
			g.fillRect( leftX + halfBarWidth + gapWidth, y, halfBarWidth, lineHeight );
		}

	}

	public final void commandAction( Command c, Displayable s ) {
		if ( c == moreCommand ) {
			midlet.showJudgment( hexagramIndex );
		}
		if ( c == backCommand ) {
			midlet.showMenu();
		}
	}

}
