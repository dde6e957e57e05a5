/*
 * Starts the MIDlet once with nothing listening on its content port and waits for the menu. The
 * tests then work the menu entries as a user would. Helpers read a form's text, turn a table row
 * into a six-digit line string and read HexagramCanvas's private line flags by reflection. Each
 * case ends back on the menu, so the next one can start from it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import org.junit.BeforeClass;
import org.junit.Test;

/** The menu jobs, with the content server down. */
public class a64WaysTest {
    private static final HexagramTexts texts = new HexagramTexts();

    @BeforeClass
    public static void startWithTheServerDown() throws Exception {
        Phone.start(Phone.closedPort());
        Phone.waitFor(List.class);
    }

    @Test
    public void startShowsTheSplashThenTheContentScreenThenTheMenu() {
        // Phone.seen holds screen classes in the order first shown: splash, content canvas, then
        // menu.
        assertEquals(Arrays.asList(SplashCanvas.class, Game.class, List.class), Phone.seen.subList(0, 3));
        assertEquals(texts.getText(HexagramTexts.menuWaysIndex), ((List) Phone.current()).getTitle());
    }

    @Test
    public void aSplashWhoseImagesFailedToLoadStillPaints() throws Exception {
        // A separate splash with a null next screen has both logo fields cleared by reflection, so
        // paint must cope with missing images.
        SplashCanvas splash = new SplashCanvas(a64Ways.midlet, null);
        for (String logo : new String[] {"mLogo", "mLogoLarge"}) {
            Field field = SplashCanvas.class.getDeclaredField(logo);
            field.setAccessible(true);
            field.set(splash, null);
        }
        splash.paint(Image.createImage(splash.getWidth(), splash.getHeight()).getGraphics());
    }

    @Test
    public void instructionsShowTheDescription() throws Exception {
        select(0);
        Form instructions = Phone.waitFor(Form.class);
        assertEquals(texts.getText(HexagramTexts.instructionsIndex), instructions.getTitle());
        assertEquals(texts.getText(HexagramTexts.descriptionIndex), text(instructions));
        Phone.choose("Back");
        Phone.waitFor(List.class);
    }

    @Test
    public void aboutShowsTheSuiteVersion() throws Exception {
        select(2);
        Form about = Phone.waitFor(Form.class);
        assertEquals("About", about.getTitle());
        // The version line comes from the JAD's MIDlet-Version; the other lines are texts joined
        // by newlines.
        assertEquals("64 Ways\nVersion 1.0.0\nCopyright \u00a9 2012\nwww.appmaker.example", text(about));
        Phone.choose("Back");
        Phone.waitFor(List.class);
    }

    @Test
    public void eachProcessCastsAHexagramAnewWhoseJudgmentMoreShows() throws Exception {
        Set<Integer> cast = new HashSet<>();
        // The casts are random, so the final check fails only if all eight land on one hexagram, a
        // chance of 64 to the power of minus 7.
        for (int time = 0; time < 8; time++) {
            select(1);
            HexagramCanvas hexagram = Phone.waitFor(HexagramCanvas.class);
            Phone.choose("More");
            Form more = Phone.waitFor(Form.class);
            int index = 0;
            // The index is found by searching the texts for the form's title, taking the first
            // match, so this relies on the titles being distinct.
            while (!texts.getText(index).equals(more.getTitle())) {
                index++;
            }
            cast.add(index);
            assertEquals(texts.getText(64 + index), text(more));
            // The canvas's six flags, top line first, must equal the table row at that index.
            assertEquals(lines(index), drawn(hexagram));
            Phone.choose("Back");
            // Back from the judgment returns to the same canvas rather than a new cast, and the
            // second Back reaches the menu.
            assertSame(hexagram, Phone.waitFor(HexagramCanvas.class));
            Phone.choose("Back");
        }
        assertTrue(cast.size() > 1);
    }

    @Test
    public void theTableHoldsEachHexagramOnceInKingWenOrder() {
        // After the spot checks, 64 distinct values among 64 rows show that no pattern appears
        // twice.
        assertEquals("111111", lines(0));
        assertEquals("000000", lines(1));
        assertEquals("010001", lines(2));
        assertEquals("000111", lines(10));
        assertEquals("111000", lines(11));
        assertEquals("010101", lines(62));
        Set<Byte> distinct = new HashSet<>();
        for (byte hexagram : a64Ways.HEXAGRAM_LINES) {
            distinct.add(hexagram);
        }
        assertEquals(64, distinct.size());
    }

    private static void select(int entry) throws Exception {
        // setSelectedIndex notifies no listener, so FIRE on the list is what sends the select
        // command.
        Phone.waitFor(List.class).setSelectedIndex(entry, true);
        Phone.press(Canvas.FIRE);
    }

    private static String text(Form form) {
        // showText appends one string, which the Form holds as a StringItem at index 0.
        return ((StringItem) form.get(0)).getText();
    }

    /** Top line first, 1 for solid. */
    private static String lines(int index) {
        // toBinaryString drops leading zeros, so the result is padded back to six digits: row 2,
        // octal 021, gives 10001 and then 010001.
        return String.format("%6s", Integer.toBinaryString(a64Ways.HEXAGRAM_LINES[index])).replace(' ', '0');
    }

    private static String drawn(HexagramCanvas hexagram) throws Exception {
        StringBuilder lines = new StringBuilder();
        for (int line = 1; line <= 6; line++) {
            // Reads line1Solid to line6Solid in that order, matching the top-first order of lines.
            Field solid = HexagramCanvas.class.getDeclaredField("line" + line + "Solid");
            solid.setAccessible(true);
            lines.append(solid.getBoolean(hexagram) ? '1' : '0');
        }
        return lines.toString();
    }
}
