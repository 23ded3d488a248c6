// Stand-in for the remote servers the app talks to (aggregator config, ad API, Compass, trackers):
// one small HTTP server on a free port of 127.0.0.1 that records each request and answers it
// through the handler registered for the longest matching path prefix, or with 200 and "{}".
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.UnknownFieldSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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
        aggregatorConfigServer();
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

    // ---- Aggregator config server: media config, space config and events, in protobuf. ----
    // Answers from stubs/standin/aggregator.json: "medias" maps a media id to its networks,
    // "spaces" maps a space id to its config and codes. Events are only recorded (received).

    private static final String[] MEDIA_FIELDS = {"ad_network", "media_id", "direct_download_network_type",
            "sdk_version_no_limited", "theme", "allow_show_notify", "support_multi_process"};
    private static final String[] SPACE_FIELDS = {"space_id", "enabled", "update_time", "space_name", "expire_time",
            "frequency", "splash_timeout", "gap_time", "parallel_count", "preload", "strategy_type",
            "bidding_enabled", "report_enabled", "codes"};
    private static final String[] CODE_FIELDS = {"ad_network", "network_space_id", "code_id", "bid_type", "priority",
            "timeout", "price", "weight", "ad_type", "cache_enabled", "cache_time", "ext"};

    private void aggregatorConfigServer() {
        on("/sdk-config/sdk_media_config", request -> {
            // MediaConfigRequest: 1 media_id. Answer: 1 repeated media config per network.
            List<Long> mediaId = UnknownFieldSet.parseFrom(request.body).getField(1).getVarintList();
            JSONArray networks = aggregatorData().getJSONObject("medias").optJSONArray(String.valueOf(mediaId.get(mediaId.size() - 1)));
            List<byte[]> messages = new ArrayList<>();
            for (int i = 0; networks != null && i < networks.length(); i++) {
                messages.add(encode(networks.getJSONObject(i), MEDIA_FIELDS));
            }
            return new Response(200, repeated(messages));
        });
        on("/sdk-config/sdk_space_config", request -> {
            // SpaceConfigRequest: 2 map of space id to updateTime. Answer: 1 repeated space config.
            JSONObject spaces = aggregatorData().getJSONObject("spaces");
            List<byte[]> messages = new ArrayList<>();
            for (ByteString entry : UnknownFieldSet.parseFrom(request.body).getField(2).getLengthDelimitedList()) {
                String spaceId = String.valueOf(UnknownFieldSet.parseFrom(entry).getField(1).getVarintList().get(0));
                if (spaces.has(spaceId)) {
                    messages.add(encode(spaces.getJSONObject(spaceId).put("space_id", spaceId), SPACE_FIELDS));
                }
            }
            return new Response(200, repeated(messages));
        });
        on("/sdk-config/sdk_events", request -> new Response(200, new byte[0]));
    }

    private static JSONObject aggregatorData() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/standin/aggregator.json")), StandardCharsets.UTF_8));
    }

    private static byte[] repeated(List<byte[]> messages) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        for (byte[] message : messages) {
            out.writeByteArray(1, message);
        }
        out.flush();
        return bytes.toByteArray();
    }

    /** A JSON object as a message; a key's field number is its place in fields, plus one. */
    private static byte[] encode(JSONObject object, String[] fields) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        for (int number = 1; number <= fields.length; number++) {
            Object value = object.opt(fields[number - 1]);
            if (value instanceof Boolean) {
                out.writeBool(number, (Boolean) value);
            } else if (value instanceof Number) {
                out.writeInt64(number, ((Number) value).longValue());
            } else if (value instanceof String || value instanceof JSONObject) {
                out.writeString(number, value.toString());
            } else if (value instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) value).length(); i++) {
                    out.writeByteArray(number, encode(((JSONArray) value).getJSONObject(i), CODE_FIELDS));
                }
            }
        }
        out.flush();
        return bytes.toByteArray();
    }
}
