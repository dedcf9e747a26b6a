package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's API server, which cannot be had. It listens on loopback, keeps its data in
 * memory, seeded from seed.json beside it, and computes each answer from that data and the request:
 * the version check compares the app's version with the newest one; the sign-in finds or creates
 * the member of a platform account and opens a session. A request that names a member must carry
 * that member's session: one that does not match answers "login required" (1002); an expired one
 * is renewed and answered with the new session (1001).
 */
public class ApiServer extends Dispatcher {
    static final int OK = 0, BAD_REQUEST = 1, SESSION_EXPIRED = 1001, LOGIN_REQUIRED = 1002;
    private final MockWebServer server = new MockWebServer();
    private final JsonObject version;
    private final JsonArray members;
    private final long sessionLifetime;

    public ApiServer() {
        JsonObject seed = new Gson().fromJson(new InputStreamReader(
                ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), JsonObject.class);
        version = seed.getAsJsonObject("version");
        members = seed.getAsJsonArray("members");
        sessionLifetime = seed.get("session_lifetime_seconds").getAsLong();
        server.setDispatcher(this);
    }

    /**
     * Starts listening on loopback and returns the API's base URL.
     */
    public String start() throws IOException {
        server.start(InetAddress.getLoopbackAddress(), 0);
        return server.url("/api/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        Map<String, String> params = parseForm(request.getBody().readUtf8());
        JsonObject answer = params.containsKey("member_code") ? checkSession(params) : null;
        if (answer == null) {
            switch (request.getPath()) {
                case "/api/version":
                    answer = checkVersion(params);
                    break;
                case "/api/login":
                    answer = login(params);
                    break;
                default:
                    return new MockResponse().setResponseCode(404);
            }
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(answer.toString());
    }

    private JsonObject checkVersion(Map<String, String> params) {
        int appVersion;
        try {
            appVersion = Integer.parseInt(params.get("version"));
        } catch (NumberFormatException e) {
            return error(BAD_REQUEST, "version must be a number");
        }
        boolean isNew = appVersion < version.get("version_code").getAsInt();
        JsonObject answer = error(OK, null);
        answer.addProperty("is_new", isNew ? 1 : 0);
        answer.addProperty("update_status", isNew ? version.get("update_status").getAsInt() : 0);
        answer.addProperty("version_remark", isNew ? version.get("version_remark").getAsString() : "");
        return answer;
    }

    private JsonObject login(Map<String, String> params) {
        String type = params.get("type");
        String openId = params.get("openid");
        if (isEmpty(type) || isEmpty(openId)) {
            return error(BAD_REQUEST, "type and openid are required");
        }
        JsonObject member = null;
        for (JsonElement element : members) {
            JsonObject m = element.getAsJsonObject();
            if (type.equals(m.get("type").getAsString()) && openId.equals(m.get("openid").getAsString())) {
                member = m;
            }
        }
        if (member == null) {
            member = new JsonObject();
            member.addProperty("member_code", String.format("M%04d", members.size() + 1));
            member.addProperty("type", type);
            member.addProperty("openid", openId);
            member.addProperty("username", type + "_" + openId.substring(0, Math.min(6, openId.length())));
            member.addProperty("phone", "");
            members.add(member);
        }
        JsonObject session = newSession(member, UUID.randomUUID().toString());
        JsonObject answer = error(OK, null);
        for (String key : new String[]{"member_code", "username", "phone"}) {
            answer.add(key, member.get(key));
        }
        for (Map.Entry<String, JsonElement> entry : session.entrySet()) {
            answer.add(entry.getKey(), entry.getValue());
        }
        return answer;
    }

    /**
     * Returns null when the request carries the named member's current session.
     */
    private JsonObject checkSession(Map<String, String> params) {
        for (JsonElement element : members) {
            JsonObject member = element.getAsJsonObject();
            if (!member.get("member_code").getAsString().equals(params.get("member_code"))
                    || !member.has("session")) {
                continue;
            }
            JsonObject session = member.getAsJsonObject("session");
            for (String key : new String[]{"expire", "digest", "nonceStr", "clientId"}) {
                if (!session.get(key).getAsString().equals(params.get(key))) {
                    return error(LOGIN_REQUIRED, "login required");
                }
            }
            if (!"1".equals(params.get("device_type"))) {
                return error(BAD_REQUEST, "unknown device_type");
            }
            if (Long.parseLong(session.get("expire").getAsString()) > now()) {
                return null;
            }
            JsonObject answer = error(SESSION_EXPIRED, "session expired");
            for (Map.Entry<String, JsonElement> entry : newSession(member, session.get("clientId").getAsString()).entrySet()) {
                answer.add(entry.getKey(), entry.getValue());
            }
            return answer;
        }
        return error(LOGIN_REQUIRED, "login required");
    }

    private JsonObject newSession(JsonObject member, String clientId) {
        JsonObject session = new JsonObject();
        String expire = Long.toString(now() + sessionLifetime);
        String nonceStr = UUID.randomUUID().toString().replace("-", "");
        session.addProperty("expire", expire);
        session.addProperty("digest", sha1(member.get("member_code").getAsString() + expire + nonceStr + clientId));
        session.addProperty("nonceStr", nonceStr);
        session.addProperty("clientId", clientId);
        member.add("session", session);
        return session;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        if (message != null) {
            answer.addProperty("error", message);
        }
        return answer;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        try {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
