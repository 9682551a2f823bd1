package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's config server: serves the files of stubs/config (the remote config, its
 * images and the mod files) over HTTP on this machine, with 404 for anything else. The app reaches
 * it through Constant.jsonURL, which the start and the tests set to {@link #CONFIG_URL}.
 */
public class ConfigServer {
    public static final int PORT = 8765;
    public static final String CONFIG_URL = "http://localhost:" + PORT + "/brickrigs.json";
    private static HttpServer server;

    /**
     * Starts the server once for this JVM; later calls find it running.
     */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        Path folder = Paths.get("stubs/config");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }
}
