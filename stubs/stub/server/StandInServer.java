// Stand-in for the servers the app talks to: one small HTTP server on 127.0.0.1.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the servers the app talks to (agreement config, ad configs, stats, ad exchanges):
 * one small HTTP server on 127.0.0.1 with a free port. It answers each path with the data it is
 * handed (a string, bytes or a data file from stubs/server-data), answers 404 elsewhere, honours
 * "Range: bytes=N-" with 206, and records every request it is sent.
 */
public class StandInServer {

    /** A request as the server received it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String path, String query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The value of a query parameter, URL-decoded, or null. */
        public String param(String name) {
            if (query == null) {
                return null;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                if (key.equals(name)) {
                    return eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query);
        }
    }

    private static class Answer {
        final int status;
        final byte[] body;
        final String type;

        Answer(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    private final HttpServer server;
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final List<Request> requests = new ArrayList<>();

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start() {
        try {
            return new StandInServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public StandInServer serve(String path, int status, byte[] body, String type) {
        answers.put(path, new Answer(status, body, type));
        return this;
    }

    public StandInServer serve(String path, String body) {
        return serve(path, 200, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Serves a data file; text files may name this server's own address as {{base}}. */
    public StandInServer serveFile(String path, String file, String type) {
        try {
            byte[] data = Files.readAllBytes(new File(file).toPath());
            if (type.startsWith("text") || type.startsWith("application/json")) {
                data = new String(data, StandardCharsets.UTF_8).replace("{{base}}", url(""))
                        .getBytes(StandardCharsets.UTF_8);
            }
            return serve(path, 200, data, type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public StandInServer serveFile(String path, String file) {
        return serveFile(path, file, "application/json; charset=utf-8");
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests whose path starts with the given prefix. */
    public synchronized List<Request> requests(String pathPrefix) {
        List<Request> list = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.startsWith(pathPrefix)) {
                list.add(r);
            }
        }
        return list;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), body.toString(StandardCharsets.UTF_8)));
        }
        Answer answer = answers.get(path);
        if (answer == null) {
            answer = new Answer(404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
        byte[] data = answer.body;
        int status = answer.status;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (status == 200 && range != null && range.matches("bytes=\\d+-")) {
            int from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), data.length);
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            data = java.util.Arrays.copyOfRange(data, from, data.length);
            status = 206;
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
