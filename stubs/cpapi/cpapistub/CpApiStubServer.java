/*
 * Stand-in for the care provider's server (the CP API), which can't be had here: a small working
 * replacement on the JDK's HTTP server, with the endpoints and shapes that the app's CPAPI, Auth
 * and DatabaseModel read and write. Its aides, clients and visits come from seed.json beside this
 * file; visit times there are minutes from the server's start, so a run on any day can clock in
 * and out. Pushed clock times and notes are kept on the visit, so later fetches return them.
 *
 * Start alone: java -cp <classes> cpapistub.CpApiStubServer [port]  (0 picks a free port)
 */
package cpapistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CpApiStubServer {
    private static final String BASE = "/cpapi/api/v1/";

    private final HttpServer server;
    private final JSONArray aides;
    private final List<JSONObject> visits = new ArrayList<>();
    private final Map<String, String> deviceTokens = new HashMap<>();

    public CpApiStubServer(int port) throws IOException, JSONException {
        JSONObject seed;
        try (InputStream in = CpApiStubServer.class.getResourceAsStream("seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        aides = seed.getJSONArray("aides");
        JSONObject clients = seed.getJSONObject("clients");
        JSONArray seedVisits = seed.getJSONArray("visits");
        long now = System.currentTimeMillis();
        for (int i = 0; i < seedVisits.length(); i++) {
            JSONObject s = seedVisits.getJSONObject(i);
            JSONObject visit = new JSONObject();
            for (String key : new String[] {"aideId", "visitId", "statusID", "productName", "isCouples", "isPrimary", "couplesId"}) {
                if (s.has(key)) {
                    visit.put(key, s.get(key));
                }
            }
            visit.put("statusLongName", s.getString("statusID").equals("9") ? "Completed" : "Scheduled");
            visit.put("statusShortName", s.getString("statusID").equals("9") ? "C" : "S");
            visit.put("startTime", minutesFrom(now, s.getInt("start")));
            visit.put("endTime", minutesFrom(now, s.getInt("end")));
            if (s.has("clockIn")) {
                visit.put("clockInTime", minutesFrom(now, s.getInt("clockIn")));
                visit.put("TimeInGeoDistance", "12.5");
            }
            if (s.has("clockOut")) {
                visit.put("clockOutTime", minutesFrom(now, s.getInt("clockOut")));
                visit.put("TimeOutGeoDistance", "14.0");
            }
            visit.put("specialNotes", "");
            visit.put("client", clients.getJSONObject(s.getString("client")));
            visits.add(visit);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE, this::handle);
    }

    private static String minutesFrom(long now, int minutes) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(now + minutes * 60000L));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The scheme, host and port to give the app as its "cpapi.host" setting. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The visit as the server holds it, or null. */
    public synchronized JSONObject visit(String visitId) {
        for (JSONObject visit : visits) {
            if (visit.optString("visitId").equals(visitId)) {
                return visit;
            }
        }
        return null;
    }

    public synchronized String deviceToken(String aideId) {
        return deviceTokens.get(aideId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status;
        JSONObject reply;
        try {
            synchronized (this) {
                if (path.equals("auth/login")) {
                    reply = login(new JSONObject(body));
                } else if (path.startsWith("Aide/AideVisits/")) {
                    reply = aideVisits(path.substring("Aide/AideVisits/".length()));
                } else if (path.equals("Aide/ClockInClockOutApiKey")) {
                    reply = clock(new JSONObject(body));
                } else if (path.equals("Aide/AssignAideDevice")) {
                    JSONObject device = new JSONObject(body);
                    deviceTokens.put(device.getString("AideId"), device.getString("DeviceToken"));
                    reply = new JSONObject().put("success", true);
                } else {
                    reply = error(404, "No such endpoint: " + path);
                }
            }
            status = reply.getBoolean("success") ? 200 : reply.getInt("status");
            reply.remove("status");
        } catch (JSONException e) {
            status = 400;
            reply = new JSONObject();
            try {
                reply.put("success", false).put("errors", new JSONArray().put("Bad request: " + e.getMessage()));
            } catch (JSONException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject login(JSONObject credentials) throws JSONException {
        String userName = credentials.optString("userName");
        String password = credentials.optString("password");
        if (userName.isEmpty() || password.isEmpty()) {
            return error(401, "Username and password are required");
        }
        for (int i = 0; i < aides.length(); i++) {
            JSONObject aide = aides.getJSONObject(i);
            if (aide.getString("userName").equals(userName) && aide.getString("password").equals(password)) {
                JSONArray claims = new JSONArray()
                        .put(claim("AideID", aide.getString("aideId")))
                        .put(claim("email", aide.getString("email")))
                        .put(claim("FirstName", aide.getString("firstName")))
                        .put(claim("LastName", aide.getString("lastName")));
                JSONObject data = new JSONObject()
                        .put("accessToken", UUID.randomUUID().toString())
                        .put("expiresIn", 3600)
                        .put("refreshToken", UUID.randomUUID().toString())
                        .put("userToken", new JSONObject().put("claims", claims));
                return new JSONObject().put("success", true).put("data", data);
            }
        }
        return error(401, "Invalid username or password");
    }

    private static JSONObject claim(String type, String value) throws JSONException {
        return new JSONObject().put("type", type).put("value", value);
    }

    private JSONObject aideVisits(String aideId) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject visit : visits) {
            if (visit.getString("aideId").equals(aideId)) {
                data.put(visit);
            }
        }
        return new JSONObject().put("success", true).put("data", data);
    }

    /** Records a clock-in, clock-out or notes payload on the aide's visit. */
    private JSONObject clock(JSONObject payload) throws JSONException {
        String visitId = String.valueOf(payload.getInt("visitIDF"));
        JSONObject visit = visit(visitId);
        if (visit == null || !visit.getString("aideId").equals(String.valueOf(payload.getInt("aideIDF")))) {
            return error(404, "Visit " + visitId + " was not found for this aide");
        }
        // The endpoint takes "yyyy-MM-dd HH:mm:ss"; visits are served as "yyyy-MM-dd'T'HH:mm:ss".
        if (!payload.optString("timeIn").isEmpty()) {
            visit.put("clockInTime", payload.getString("timeIn").replace(' ', 'T'));
            visit.put("TimeInGeoDistance", payload.getString("timeInGeoDistance"));
        }
        if (!payload.optString("timeOut").isEmpty()) {
            visit.put("clockOutTime", payload.getString("timeOut").replace(' ', 'T'));
            visit.put("TimeOutGeoDistance", payload.getString("timeOutGeoDistance"));
            visit.put("activityIDString", payload.getString("activityIDString"));
            visit.put("earlyWarningIDString", payload.getString("earlyWarningIDString"));
        }
        if (!payload.optString("notes").isEmpty()) {
            visit.put("specialNotes", payload.getString("notes"));
        }
        return new JSONObject().put("success", true);
    }

    private static JSONObject error(int status, String message) throws JSONException {
        return new JSONObject().put("success", false).put("status", status)
                .put("errors", new JSONArray().put(message));
    }

    public static void main(String[] args) throws Exception {
        CpApiStubServer server = new CpApiStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("CP API stand-in at " + server.url() + BASE);
    }
}
