// Stand-in shop server: one request as the endpoints read it (query, form, multipart and JSON bodies alike).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class ShopRequest {
    private final HttpExchange ex;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final String body;
    private final byte[] raw;
    private JsonObject json = new JsonObject();
    private int status = 200;
    private String contentType;

    ShopRequest(HttpExchange ex) throws IOException {
        this.ex = ex;
        parsePairs(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        body = new String(raw, StandardCharsets.UTF_8);
        String type = header("Content-Type") == null ? "" : header("Content-Type");
        String trimmed = body.trim();
        if (trimmed.startsWith("{")) {
            json = new JsonParser().parse(trimmed).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                }
            }
        } else if (type.startsWith("multipart/")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9));
        } else if (!trimmed.startsWith("[")) {
            parsePairs(body);
        }
    }

    public String method() {
        return ex.getRequestMethod();
    }

    /** The host name the client asked for, without the port. */
    public String host() {
        String host = header("Host");
        return host == null ? "" : host.replaceFirst(":\\d+$", "");
    }

    public String path() {
        return ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
    }

    /** A parameter from the query string, the form/multipart body or the JSON body's top level. */
    public String param(String name) {
        return params.get(name);
    }

    /** The first of these parameters that is present. */
    public String param(String... names) {
        for (String n : names) {
            if (params.get(n) != null) {
                return params.get(n);
            }
        }
        return null;
    }

    public Map<String, String> params() {
        return params;
    }

    public JsonObject json() {
        return json;
    }

    public String body() {
        return body;
    }

    /** The body's bytes as sent (a file part of a multipart body is binary). */
    public byte[] raw() {
        return raw;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    public String cookie(String name) {
        String all = header("Cookie");
        if (all != null) {
            for (String part : all.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    public void setCookie(String name, String value) {
        ex.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
    }

    public void status(int status) {
        this.status = status;
    }

    int status() {
        return status;
    }

    /** Sets the answer's content type, for an endpoint that answers with bytes other than a picture. */
    public void contentType(String type) {
        this.contentType = type;
    }

    String contentType() {
        return contentType;
    }

    /**
     * The access token the request carries: the Authorization header or cookie ("bearer X"), a
     * token header or parameter, or the session cookie.
     */
    public String token() {
        for (String auth : new String[]{header("Authorization"), cookie("authorization")}) {
            if (auth != null && !decode(auth).trim().isEmpty()) {
                String a = decode(auth).trim();
                return a.substring(a.lastIndexOf(' ') + 1);
            }
        }
        for (String n : new String[]{"access_token", "token"}) {
            if (header(n) != null) {
                return header(n);
            }
            if (param(n) != null) {
                return param(n);
            }
        }
        return cookie(ShopState.SESSION_COOKIE);
    }

    /** The signed-in user: by the token's session, else by the member id the request names (parameter or cookie); null if none. */
    public ShopState.User user() {
        ShopState.User u = ShopState.userByToken(token());
        if (u != null) {
            return u;
        }
        String memberId = param("memberId", "member_id", "memberNo", "member_no", "memberid");
        return ShopState.userById(memberId != null ? memberId : cookie("memberId"));
    }

    private void parsePairs(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private void parseMultipart(String boundary) {
        for (String part : body.split(Pattern.quote("--" + boundary.replace("\"", "")))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headEnd < 0 || nameAt < 0 || nameAt > headEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headEnd + 4);
            params.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
