/*
 * Stand-in for the ad library's server, for the tests and the start: an HTTP server on loopback
 * that serves the promoted-app list (apps.json) and the icons from the folder beside this package,
 * and records each click report sent to /log.
 */
package com.norvefen.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdServer implements HttpHandler {

    /** The port of the app's ad_server setting. */
    public static final int PORT = 18089;

    /** The query of each report, in the order they came. */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    private final File dir = new File("stubs/adserver");
    private final HttpServer server;

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dir, path);
        byte[] body = new byte[0];
        int status = 200;
        if (path.equals("/log")) {
            reports.add(exchange.getRequestURI().getRawQuery());
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
