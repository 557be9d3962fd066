/*
 * Stand-in for the game's server, not the server itself; compiled for the tests only. A loopback
 * HTTP server on the JDK's com.sun.net.httpserver: it decrypts each request body with the key
 * through the project's own AesCipher, keeps what it received (path, headers, decrypted JSON) for
 * the test to read, and answers each path that the client calls with an encrypted JSON body
 * {"status":200,"data":...} built from what it received. A test can make it answer a path
 * otherwise: an HTTP error, a JSON status other than 200, or an empty body.
 */
package gameserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.evrabex.nativegame.core.adr.cipher.AesCipher;

public final class GameServer {
    /** One request as the server read it. */
    public static final class Received {
        public final String path;
        public final Headers headers;
        public final JSONObject json;

        Received(String path, Headers headers, JSONObject json) {
            this.path = path;
            this.headers = headers;
            this.json = json;
        }
    }

    public final List<Received> received = new CopyOnWriteArrayList<>();
    private final LinkedBlockingQueue<Received> arrivals = new LinkedBlockingQueue<>();
    private final Map<String, Object[]> answers = new HashMap<>();
    private final Map<String, String> payloads = new HashMap<>();
    private final AesCipher cipher;
    private final HttpServer server;
    private int issued = 0;

    public GameServer(String key) throws IOException {
        this.cipher = new AesCipher(key);
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers the path with this HTTP status and, for 200, this JSON text (encrypted; "" is empty). */
    public void answer(String path, int httpStatus, String json) {
        answers.put(path, new Object[] { httpStatus, json });
    }

    /** The next request to arrive, waiting up to ten seconds; null if none came. */
    public Received next() throws InterruptedException {
        return arrivals.poll(10, TimeUnit.SECONDS);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            String body = read(exchange.getRequestBody());
            String plain = body.isEmpty() ? "" : cipher.decrypt(body);
            JSONObject json = plain.isEmpty() ? new JSONObject() : new JSONObject(plain);
            Received request = new Received(path, exchange.getRequestHeaders(), json);
            received.add(request);
            arrivals.add(request);
            Object[] answer = answers.get(path);
            if (answer != null && (Integer) answer[0] != 200) {
                send(exchange, (Integer) answer[0], "");
            } else {
                send(exchange, 200, cipher.encrypt(answer != null ? (String) answer[1] : respond(path, json)));
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 400, "");
        }
    }

    private String respond(String path, JSONObject request) throws JSONException {
        JSONObject data = new JSONObject();
        JSONObject response = new JSONObject().put("status", 200);
        switch (path) {
            case "/api/purchase/get_payload":
                String payload = "payload-" + (++issued);
                payloads.put(payload, request.getString("package_id"));
                data.put("payload", payload);
                break;
            case "/api/purchase/verify_purchase_adr":
                data.put("payload", new JSONObject(request.getString("data")).optString("developerPayload"));
                break;
            case "/api/purchase/update_item_adr":
                String itemId = payloads.get(request.getString("payload"));
                if (itemId == null) {
                    return new JSONObject().put("status", 404).put("message", "Unknown payload").toString();
                }
                data.put("item_id", Long.parseLong(itemId));
                data.put("item_num", request.getLong("current_num_item"));
                data.put("original_time", request.getLong("time"));
                break;
            case "/api/system/addtoken":
                response.put("message", "Token " + request.getString("token") + " registered");
                break;
            default:
                return new JSONObject().put("status", 404).put("message", "No such path " + path).toString();
        }
        return response.put("data", data).toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
