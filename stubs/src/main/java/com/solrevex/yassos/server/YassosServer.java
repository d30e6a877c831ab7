// Stand-in for the Yassos service, which cannot be had here: answers GET /api/info on this machine's loopback.
package com.solrevex.yassos.server;

import com.fasterxml.jackson.databind.json.JsonMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.ZoneId;
import java.util.Map;

/**
 * Stand-in Yassos service, bound to localhost.
 */
public final class YassosServer implements AutoCloseable {

    /** the version that this service reports */
    public static final String VERSION = "1.0.0-stand-in";

    private static final JsonMapper MAPPER = JsonMapper.builder().build();

    private final HttpServer server;

    /**
     * Starts the service.
     *
     * @param port the port to listen on, 0 for any free one
     */
    public YassosServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"GET".equals(exchange.getRequestMethod()) || !"/api/info".equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = MAPPER.writeValueAsBytes(Map.of("data",
                    Map.of("version", VERSION, "timeZone", ZoneId.systemDefault().getId())));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * Runs the service until the process ends.
     *
     * @param args the port
     */
    public static void main(String[] args) throws IOException {
        YassosServer server = new YassosServer(Integer.parseInt(args[0]));
        System.out.println("Yassos stand-in listening on http://localhost:" + server.getPort());
    }
}
