/*
 * Starts with nothing listening for content. The first FIRE passes the splash, a FIRE within the
 * content screen's first second leaves it up, and one after that opens the menu. Exit then clears
 * the display and stops the ticker thread.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;
import org.junit.Test;

public class ExitTest {
    @Test
    public void keysSkipToTheMenuOnceUnlockedAndExitEndsTheApp() throws Exception {
        Phone.start(Phone.closedPort());
        Phone.waitFor(SplashCanvas.class);
        Phone.press(Canvas.FIRE);
        Game content = Phone.waitFor(Game.class);
        Phone.press(Canvas.FIRE);
        Thread.sleep(500);
        assertSame(content, Phone.current());
        Thread.sleep(1000);
        Phone.press(Canvas.FIRE);
        Phone.waitFor(List.class);
        Phone.choose("Exit");
        assertNull(Phone.keypad());
        Game.instance.ticker.join(1000);
        assertFalse(Game.instance.ticker.isAlive());
    }
}
