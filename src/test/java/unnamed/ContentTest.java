/*
 * Tests the content download against a local server process started once for the class. Each test
 * either reads the request lines the server logged or calls ContentClient directly. Requests are
 * compared as logged text, so their order and query parameters are what gets checked. All tests
 * share one emulator and the static Game and ContentClient state, so a test that changes mode,
 * connection type or base URL sets them back.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

/** ItemLoader, Game and ContentClient against the stand-in content server. */
public class ContentTest {
    /**
     * A list header in the form isValidResponse expects: eight bar-separated fields. The seventh
     * is the record count (1 here) and the last matches the v parameter the client sends.
     */
    private static final String HEADER = "1|Readings|0|64ways|s|1001|1|189722\n";

    @BeforeClass
    public static void startInModeOne() throws Exception {
        Phone.start(Phone.startServer());
        // The start-up load sends 15 requests, and waiting for all of them keeps the request
        // indexes used by later tests fixed.
        awaitRequests(15);
    }

    @Test
    public void modeOneAsksForBothGroupsAndShowsTheirImages() {
        // The group in oi is appended per request: -1 for the first list and 0 for the second.
        String session = "?cn=64ways&s=" + ContentClient.sessionIds[0] + "&ca=1&oi=";
        String size = "&v=189722&w=" + Game.instance.getWidth() + "&h=" + Game.instance.getHeight() + "&ci=1001 200";
        List<String> run = Phone.requests.subList(0, 5);
        assertEquals("GET /list" + session + "-1" + size, run.get(0));
        assertTrue(run.get(1).startsWith("GET /image?cn=64ways&ca=1&ii=12&w="));
        assertTrue(run.get(2).startsWith("GET /image?cn=64ways&ca=1&ai=13&w="));
        assertEquals("GET /list" + session + "0" + size, run.get(3));
        assertTrue(run.get(4).startsWith("GET /image?cn=64ways&ca=1&ii=14&w="));
        // Requests 10 to 14 repeat the first five exactly, so the same run of lists and images is
        // made again within the start-up load.
        assertEquals(run, Phone.requests.subList(10, 15));

        Image screen = Image.createImage(Game.instance.getWidth(), Game.instance.getHeight());
        Game.instance.paint(screen.getGraphics());
        int[] centre = new int[1];
        // The one pixel at the screen centre is sampled, and anything but white counts as a shown
        // image.
        screen.getRGB(centre, 0, 1, screen.getWidth() / 2, screen.getHeight() / 2, 1, 1);
        assertNotEquals(0xffffff, centre[0] & 0xffffff);
    }

    @Test
    public void showAllAsksForTheStartListAndItsItemsThenItsCategory() throws Exception {
        // These flags make the load start with category 0. showAll is turned off straight after
        // the load, before the assertions, so a failure cannot leave it on.
        Game.instance.showAll = true;
        Game.instance.hasSavedData = true;
        List<String> run = load();
        Game.instance.showAll = false;
        assertEquals(10, run.size());
        // Request 0 is category 0's start list. Requests 3 and 4 fetch the items it named, by
        // name, and request 5 moves on to category 1. itemIds keeps the names in list order.
        assertTrue(run.get(0).contains("&ca=0&oi=0&"));
        assertTrue(run.get(3).contains("&ca=1&in=coins&"));
        assertTrue(run.get(4).contains("&ca=1&in=yarrow&"));
        assertTrue(run.get(5).contains("&ca=1&oi=-1&"));
        assertArrayEquals(new String[] {"coins", "yarrow"}, ItemLoader.itemIds);
    }

    @Test
    public void modeThreeOnTheAlternativeConnectionAsksForOneItem() throws Exception {
        String base = ContentClient.baseUrl;
        ContentClient.altBaseUrl = base;
        // Nothing listens on this port, so any request that reaches the server must have gone
        // through altBaseUrl, which now holds the working address.
        ContentClient.baseUrl = "http://localhost:" + Phone.closedPort();
        Game.instance.mode = 3;
        Game.instance.connectionType = 1;
        List<String> run = load();
        Game.instance.mode = 1;
        Game.instance.connectionType = 0;
        ContentClient.baseUrl = base;
        assertEquals(3, run.size());
        assertTrue(run.get(0).contains("&ca=1&oi=3&"));
        assertTrue(run.get(1).contains("&ii=15&"));
        assertTrue(run.get(2).contains("&ai=16&"));
    }

    @Test
    public void malformedListsAreRefusedAndAnEmptyOneClearsTheRecords() throws Exception {
        ContentClient client = Game.instance.content;
        // Accepted: a count-1 header with one five-field record, and, with true as the second
        // argument, a count-0 header followed by one more line. Refused: an empty body, a
        // seven-field header, a non-numeric count, a count with no record, a record when the
        // second argument is true, a record starting with 3, and a four-field record.
        assertTrue(client.isValidResponse(HEADER + "1|t|10|-1|u", false, true));
        assertTrue(client.isValidResponse(HEADER.replace("|1|1897", "|0|1897") + "a|b\n", true, true));
        assertFalse(client.isValidResponse("", false, true));
        assertFalse(client.isValidResponse("1|Readings|0|64ways|s|1001|1\n1|t|10|-1|u", false, true));
        assertFalse(client.isValidResponse(HEADER.replace("|1|1897", "|x|1897") + "1|t|10|-1|u", false, true));
        assertFalse(client.isValidResponse(HEADER, false, true));
        assertFalse(client.isValidResponse(HEADER + "1|t|10|-1|u", true, true));
        assertFalse(client.isValidResponse(HEADER + "3|t|10|-1|u", false, true));
        assertFalse(client.isValidResponse(HEADER + "1|t|10|-1", false, true));
        // Storing an empty response leaves both ItemLoader arrays empty rather than null.
        client.storeResponse(false, "", 6);
        assertEquals(0, ItemLoader.itemRecords.length);
        assertEquals(0, ItemLoader.itemIds.length);
    }

    @Test
    public void savedContentComesBackOnTheNextStart() throws Exception {
        // A new client reads what the start-up load saved, whose last list fetched image 14; that
        // image is the only entry in the first image record.
        ContentClient next = new ContentClient();
        assertTrue(next.loadSaved());
        Vector record = (Vector) next.images().elementAt(0);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/images/14.png")), (byte[]) record.elementAt(0));
        assertEquals(1, record.size());
    }

    /**
     * Calls run directly on this thread, then waits, and returns only the requests logged after it
     * began.
     */
    private static List<String> load() throws Exception {
        int from = Phone.requests.size();
        new ItemLoader().run();
        awaitRequests(from);
        return Phone.requests.subList(from, Phone.requests.size());
    }

    private static void awaitRequests(int count) throws InterruptedException {
        // Polls every 50 ms, for up to about 15 s, until count lines are logged and
        // ContentClient.loading is false. It then sleeps 200 ms more for lines still coming from
        // the server's output.
        for (int i = 0; i < 300 && (Phone.requests.size() < count || ContentClient.loading); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
    }
}
