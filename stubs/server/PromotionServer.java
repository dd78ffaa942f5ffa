// Stand-in for the promotion server: answers the app's POST on loopback from the files beside it,
// a folder per package.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public class PromotionServer {

    static String part(Path app, String name) throws IOException {
        Path file = app.resolve(name + ".json");
        return Files.exists(file) ? ",\"" + name + "\":" + Files.readString(file) : "";
    }

    public static HttpServer start(int port, Path dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            Path app = dir.resolve(form.getOrDefault("package", "-"));
            String data = part(app, "data");
            byte[] body = (data.isEmpty() ? "{\"error\":\"unknown package\"}" : "{\"success\":{" + data.substring(1)
                    + ("yes".equals(form.get("posts")) ? part(app, "posts") : "") + part(app, "notification") + "}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
