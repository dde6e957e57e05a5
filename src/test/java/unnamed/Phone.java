/*
 * Runs the MIDlet in MicroEmulator's headless mode inside the test JVM and drives it as a user
 * would. start points the built JAD at a chosen port. startServer launches the content server as a
 * separate java process and collects every line it prints into requests. waitFor, press and choose
 * poll the current screen and inject keys and commands. All state is static and shared by every
 * test in the JVM, so requests and seen only grow.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Headless;

/** Drives 64 Ways in headless MicroEmulator, against the stand-in content server of stubs/. */
final class Phone {
    /**
     * The reader thread appends to this while tests read it, hence the synchronized wrapper.
     */
    static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Screen classes in the order waitFor first saw them; a class appears again only if another
     * came between.
     */
    static final List<Class<?>> seen = new ArrayList<>();

    /**
     * Binds a free port and closes it again, so the number returned has nothing listening on it.
     */
    static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static int startServer() throws IOException {
        // Runs stubs/ContentServer.java in source-file mode with this JDK's java launcher; port 0
        // lets the server pick a free port.
        Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/ContentServer.java", "0").redirectErrorStream(true).start();
        // Kills the server when the test JVM exits, since nothing else stops it.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // The first output line must read "listening on PORT"; any other first line fails here.
        int port = Integer.parseInt(out.readLine().replace("listening on ", ""));
        // Every later line goes into requests, including error output, because redirectErrorStream
        // merges it in.
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null;) {
                    requests.add(line);
                }
            } catch (IOException e) {
            }
        });
        // Daemon, so the blocked read does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        return port;
    }

    static void start(int port) throws IOException {
        // The built JAD names localhost:8064, and replacing it points the app at the chosen port
        // without a rebuild.
        String jad = new String(Files.readAllBytes(Paths.get("target", "64Ways.jad")), StandardCharsets.UTF_8)
                .replace("localhost:8064", "localhost:" + port);
        Path file = Files.createTempFile("64Ways", ".jad");
        Files.write(file, jad.getBytes(StandardCharsets.UTF_8));
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", file.toString(), "unnamed.a64Ways"});
    }

    /**
     * Polls every 50 ms for up to 15 s, noting each newly shown screen class, and returns the
     * screen once it is of the wanted class.
     */
    static <T> T waitFor(Class<T> screen) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Displayable current = current();
            if (current != null && (seen.isEmpty() || seen.get(seen.size() - 1) != current.getClass())) {
                seen.add(current.getClass());
            }
            if (screen.isInstance(current)) {
                return screen.cast(current);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + screen.getSimpleName() + " shown");
    }

    static Displayable current() {
        DisplayAccess keypad = keypad();
        return keypad == null ? null : keypad.getCurrent();
    }

    static DisplayAccess keypad() {
        // Null before the constructor sets a64Ways.midlet and whenever MicroEmulator has no
        // context for it; after Exit this gives null.
        MIDletContext context = a64Ways.midlet == null ? null : MIDletBridge.getMIDletContext(a64Ways.midlet);
        return context == null ? null : context.getMIDletAccess().getDisplayAccess();
    }

    static void press(int gameAction) {
        // The key code comes from the Game canvas, so Game.instance must exist even while another
        // screen is shown.
        keypad().keyPressed(Game.instance.getKeyCode(gameAction));
    }

    static void choose(String label) throws Exception {
        Displayable screen = current();
        keypad().commandAction(command(screen, label), screen);
    }

    static Command command(Displayable screen, String label) throws Exception {
        // Reflection reads the screen's commands, and the first one whose label matches is used.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object command : (Vector<?>) commands.invoke(screen)) {
            if (((Command) command).getLabel().equals(label)) {
                return (Command) command;
            }
        }
        throw new AssertionError("no command " + label);
    }
}
