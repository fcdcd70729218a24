/*
 * Runs an in-process HTTP server with one handler that routes by path: paths under /banners/
 * return a classpath resource as PNG, paths under the API prefix are dispatched by their remaining
 * segment through answer, and anything else, an unknown call or a missing image gets a 404 with no
 * body. API calls run under the instance lock, so one request at a time touches the user, OTP and
 * enquiry maps, and sentOtp takes the same lock. Registration and a login from an unrecognised
 * device both issue an OTP for that device. Verifying the OTP adds the device to the user, and
 * after that a login with the right password answers success "1". Trade calls keep only the rows
 * whose close_price is null (open trades) or, when the form asks for closed trades, only the rows
 * where it is set.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the app's REST backend, which can't be had here: a small HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver) that answers the calls the app makes under /index.php/Api/. Users,
 * OTPs and enquiries live in memory; trades, content rows and banner names are seeded from
 * data.json beside this file, and the banner images (banner*.png) are served from here too.
 */
public class Backend {
    private static final String API = "/index.php/Api/";
    private static final String IMAGES = "/banners/";
    private static Backend shared;

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, User> users = new HashMap<>();
    /** device_id -> {OTP last issued to that device, user name it was issued for} */
    private final Map<String, String[]> otps = new HashMap<>();
    /** device_id + "/" + enquiry number, once sent */
    private final Set<String> enquiries = new HashSet<>();
    private final Random random = new SecureRandom();

    private static class User {
        String password, email;
        Set<String> devices = new HashSet<>();
    }

    /** Starts the stand-in on a free port of 127.0.0.1 on first call; later calls return it. */
    public static synchronized Backend start() throws IOException {
        if (shared == null) {
            shared = new Backend();
        }
        return shared;
    }

    private Backend() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base endpoint the app's RetrfitInterface.url is to point at. */
    public String url() {
        return root() + API;
    }

    private String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json";
        if (path.startsWith(IMAGES)) {
            try (InputStream in = Backend.class.getResourceAsStream(path.substring(IMAGES.length()))) {
                body = in == null ? null : in.readAllBytes();
            }
            type = "image/png";
        } else if (path.startsWith(API)) {
            JsonObject answer;
            synchronized (this) {
                answer = answer(path.substring(API.length()), exchange.getRequestMethod().equals("POST"), form(exchange));
            }
            body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(bytes);
        Map<String, String> fields = new HashMap<>();
        for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private JsonObject answer(String call, boolean post, Map<String, String> form) {
        switch (call) {
            case "loginapi":
                return login(form.get("username"), form.get("password"), form.get("device_id"));
            case "UserInsert":
                return insertUser(form);
            case "verifyotp":
                return verifyOtp(form.get("otp"), form.get("device_id"));
            case "insertenquiry":
                return reply(enquiries.add(form.get("device_id") + "/" + form.get("enquiry")) ? "1" : "2");
            case "bannerview":
                JsonArray urls = new JsonArray();
                for (JsonElement name : data.getAsJsonArray("banners")) {
                    urls.add(root() + IMAGES + name.getAsString());
                }
                return withData("1", urls);
        }
        JsonObject content = data.getAsJsonObject("content");
        if (!post && content.has(call)) {
            return withData("1", content.get(call));
        }
        JsonObject trades = data.getAsJsonObject("trades");
        if (trades.has(call)) {
            boolean closed = post && "1".equals(form.get("closetrade"));
            JsonArray rows = new JsonArray();
            for (JsonElement row : trades.getAsJsonArray(call)) {
                if (row.getAsJsonObject().get("close_price").isJsonNull() != closed) {
                    rows.add(row);
                }
            }
            if (rows.size() == 0) {
                JsonObject none = reply("0");
                none.addProperty("message", closed ? "No closed trades" : "No open trades");
                return none;
            }
            return withData("1", rows);
        }
        return null;
    }

    private JsonObject login(String name, String password, String device) {
        User user = users.get(name);
        if (user == null || !user.password.equals(password)) {
            return withData("0", new JsonPrimitive("Invalid user name or password"));
        }
        if (!user.devices.contains(device)) {
            issueOtp(device, name);
            return reply("3");
        }
        return reply("1");
    }

    private JsonObject insertUser(Map<String, String> form) {
        String name = form.get("user_username");
        String email = form.get("email");
        for (Map.Entry<String, User> user : users.entrySet()) {
            if (user.getKey().equalsIgnoreCase(name) || user.getValue().email.equalsIgnoreCase(email)) {
                return withData("0", new JsonPrimitive("User name or email already registered"));
            }
        }
        User user = new User();
        user.password = form.get("user_password");
        user.email = email;
        users.put(name, user);
        issueOtp(form.get("device_id"), name);
        return reply("1");
    }

    /** The OTP goes to the user out of band (an SMS on a real backend), never in a reply. */
    private void issueOtp(String device, String name) {
        otps.put(device, new String[]{String.format("%04d", random.nextInt(10000)), name});
    }

    /** The OTP last sent for device and not yet confirmed, as the user reads it off the phone; else null. */
    public synchronized String sentOtp(String device) {
        String[] issued = otps.get(device);
        return issued == null ? null : issued[0];
    }

    private JsonObject verifyOtp(String otp, String device) {
        String[] issued = otps.get(device);
        if (issued == null || !issued[0].equals(otp)) {
            return withData("0", new JsonPrimitive("Invalid OTP"));
        }
        otps.remove(device);
        users.get(issued[1]).devices.add(device);
        return reply("1");
    }

    private static JsonObject reply(String success) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        return answer;
    }

    private static JsonObject withData(String success, JsonElement data) {
        JsonObject answer = reply(success);
        answer.add("data", data);
        return answer;
    }
}
