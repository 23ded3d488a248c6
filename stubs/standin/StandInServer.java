// Stand-in for the remote servers the app talks to (aggregator config, ad API, Compass, trackers):
// one small HTTP server on a free port of 127.0.0.1 that records each request and answers it
// through the handler registered for the longest matching path prefix, or with 200 and "{}".
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInServer {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** Answers one request with a status and a body. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final class Response {
        public final int status;
        public final byte[] body;

        public Response(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        public static Response json(String text) {
            return new Response(200, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static StandInServer running;

    private final HttpServer server;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    public final List<Request> received = new CopyOnWriteArrayList<>();

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        adApiAndCompass();
        server.start();
    }

    /**
     * The ad API's user activity report answers code 0; the Compass endpoint (tests point
     * tapad.compass.url at baseUrl() + "/compass") accepts each batch posted to "/i".
     */
    private void adApiAndCompass() {
        on("/user_activities/report", request -> Response.json("{\"code\":0,\"message\":\"ok\"}"));
        on("/compass/i", request -> Response.json("{\"result\":\"Success\"}"));
    }

    /** Starts the server once per process and returns it. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer();
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void on(String pathPrefix, Handler handler) {
        handlers.put(pathPrefix, handler);
    }

    /** The requests received under a path prefix, oldest first. */
    public List<Request> receivedUnder(String pathPrefix) {
        List<Request> list = new ArrayList<>();
        for (Request request : received) {
            if (request.path.startsWith(pathPrefix)) {
                list.add(request);
            }
        }
        return list;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getQuery(), exchange.getRequestHeaders(), body);
        received.add(request);
        Handler handler = null;
        String matched = "";
        for (Map.Entry<String, Handler> entry : handlers.entrySet()) {
            if (request.path.startsWith(entry.getKey()) && entry.getKey().length() >= matched.length()) {
                matched = entry.getKey();
                handler = entry.getValue();
            }
        }
        Response response;
        try {
            response = handler != null ? handler.handle(request) : Response.json("{}");
        } catch (Exception e) {
            response = new Response(500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }
}
