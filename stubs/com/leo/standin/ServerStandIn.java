// Stand-in for the ad server and the app's common-config server, written for this project's tests.
package com.leo.standin;

import com.leo.platformlib.tools.DataCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves, on 127.0.0.1, each server path from a data file in the folder it is given:
 * /sdkconfig from sdkconfig.json, /source_req from source_req.json, /booster/commonconfig/d.html
 * from commonconfig.json, any other path from the file named by its last part. A path under
 * /report/ answers "ok". "{server}" in a text file stands for this server's address. A path with
 * no file answers 404. It records each request as "METHOD path?query body", the /sdkconfig body
 * decoded.
 */
public class ServerStandIn {

    private final File data;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public ServerStandIn(File data) {
        this.data = data;
    }

    /** Starts on a free port and returns the server's address, such as http://127.0.0.1:40000. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        return address();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> received() {
        return new ArrayList<>(received);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.equals("/sdkconfig") && body.length > 0) {
            body = DataCodec.decode(body);
        }
        String query = exchange.getRequestURI().getRawQuery();
        received.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                + (body.length > 0 ? " " + new String(body, StandardCharsets.UTF_8) : ""));

        File file = new File(data, fileName(path));
        byte[] answer;
        int status = 200;
        if (file.isFile()) {
            answer = Files.readAllBytes(file.toPath());
            if (file.getName().endsWith(".json")) {
                answer = new String(answer, StandardCharsets.UTF_8).replace("{server}", address()).getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.startsWith("/report/")) {
            answer = "ok".getBytes(StandardCharsets.UTF_8);
        } else {
            answer = "not found".getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String fileName(String path) {
        switch (path) {
            case "/sdkconfig":
                return "sdkconfig.json";
            case "/source_req":
                return "source_req.json";
            case "/booster/commonconfig/d.html":
                return "commonconfig.json";
            default:
                return path.substring(path.lastIndexOf('/') + 1);
        }
    }
}
