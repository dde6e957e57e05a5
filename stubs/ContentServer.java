// Stand-in for the content (ad) server that 64 Ways' ItemLoader asks for its lists and images.
// It serves stubs/catalog.txt and stubs/images/ on localhost only and prints each request it answers.
// Run from the project folder: java stubs/ContentServer.java PORT   (0 picks a free port)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {
    public static void main(String[] args) throws IOException {
        List<String[]> catalog = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs", "catalog.txt"))) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                catalog.add(line.split("\\|"));
            }
        }
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/list", exchange -> answer(exchange, list(catalog, query(exchange))));
        server.createContext("/image", exchange -> answer(exchange, image(query(exchange))));
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }

    static byte[] list(List<String[]> catalog, Map<String, String> query) {
        String category = query.get("ca"), group = query.get("oi");
        String[] named = null;
        for (String[] entry : catalog) {
            if (entry[0].equals("category") && (named == null && "0".equals(category) || entry[1].equals(category))) {
                named = entry;
            }
        }
        if (named == null || group == null) {
            return null;
        }
        List<String> items = new ArrayList<>(), records = new ArrayList<>();
        for (String[] entry : catalog) {
            if (entry[0].equals("item") && entry[2].equals(named[1])) {
                items.add(entry[3]);
            } else if (entry[0].equals("record") && entry[1].equals(category) && entry[2].equals(group)) {
                records.add(String.join("|", List.of(entry).subList(3, entry.length)));
            }
        }
        StringBuilder body = new StringBuilder(String.join("|", named[1], named[2], group, query.get("cn"),
                query.get("s"), query.get("ci"), String.valueOf(records.size()), query.get("v"))).append('\n');
        if (category.equals("0")) {
            body.append(String.join("|", items)).append('\n');
        }
        records.forEach(record -> body.append(record).append('\n'));
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] image(Map<String, String> query) throws IOException {
        for (String key : new String[] {"ii", "ai", "in"}) {
            String id = query.get(key);
            if (id != null && id.matches("[\\w-]+") && Files.exists(Path.of("stubs", "images", id + ".png"))) {
                return Files.readAllBytes(Path.of("stubs", "images", id + ".png"));
            }
        }
        return null;
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    static void answer(HttpExchange exchange, byte[] body) throws IOException {
        int status = body == null ? 404 : 200;
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + status);
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
