// Stands in for the app's shop servers (go/m/app/api.*.example, the lodging, news and image hosts): plain JDK HTTP(S) on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Every port the app's URLs name gets a listener on 127.0.0.1 that looks at the first byte of a
 * connection: a TLS handshake goes on to the HTTPS server (through endTls), anything else to the
 * HTTP server (so api.mall.example:8888 answers both schemes). Both servers route by path to the
 * endpoints the part handlers register; an image path gets a small generated picture.
 */
public final class ShopServer {

    /** The ports the app's URLs name (80/443 by scheme; 4089 is the analytics upload host). */
    public static final int[] PORTS = {80, 443, 3635, 3636, 8000, 8888, 4089};
    /** The keystore (also the trust store) holding the self-signed certificate for every host. */
    public static final String KEYSTORE = "stubs/server/shop.jks";
    public static final String KEYSTORE_PASSWORD = "changeit";

    /** What an endpoint does with a request: its answer (object as JSON, String or byte[] as is). */
    public interface Endpoint {
        Object answer(ShopRequest req) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final String RUNNING = "shop.server.running";
    private static final Map<String, Endpoint> ROUTES = new LinkedHashMap<>();
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    /** The paths (without query) requested over plain HTTP since the server started. */
    private static final Set<String> CLEAR = ConcurrentHashMap.newKeySet();
    private static ExecutorService pool;
    private static HttpServer http;
    private static HttpsServer https;
    private static SSLContext tls;
    /** The port where endTls takes the TLS connections the listeners hand on. */
    private static int tlsPort;

    private ShopServer() {
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        // The property tells a copy of this class in another class loader (a second Robolectric
        // sandbox) that the ports are already served.
        if (pool != null || System.getProperty(RUNNING) != null) {
            return;
        }
        try {
            lastCaptcha("0");
            // Another process on this machine serves the ports already (say, a second test run): use that one.
            System.err.println("[shop server] already running on this machine; using it");
            System.setProperty(RUNNING, "true");
            return;
        } catch (IOException notRunning) {
            // none yet: start this one
        }
        try {
            ShopState.load();
            HomeHandler.register();
            AccountHandler.register();
            GoodsHandler.register();
            CartHandler.register();
            ScanHandler.register();
            CardsHandler.register();
            PersonalHandler.register();
            ServicesHandler.register();
            SdkHandler.register();
            FrameworkHandler.register();
            DataHandler.register();
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            });
            route("/__shop/captcha", req -> String.valueOf(ShopState.captchaFor(req.param("mobile"))));
            route("/__shop/clear", req -> String.valueOf(CLEAR.contains(req.param("path"))));
            http = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
            https = HttpsServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
            tls = sslContext();
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", ShopServer::dispatch);
                s.setExecutor(pool);
                s.start();
            }
            endTls();
            for (int port : PORTS) {
                listen(port);
            }
            System.setProperty(RUNNING, "true");
        } catch (Exception e) {
            throw new IllegalStateException("shop server failed to start", e);
        }
    }

    /** For a person: {@code java -cp <classes>:<gson.jar> server.ShopServer} from the project root. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("shop server listening on 127.0.0.1 ports " + java.util.Arrays.toString(PORTS));
        Thread.currentThread().join();
    }

    /**
     * Registers the endpoint for a path (without query); a path ending in "/*" takes every path
     * below it (the longest such wins). A handler calls it from its register().
     */
    public static void route(String path, Endpoint endpoint) {
        ROUTES.put(path, endpoint);
    }

    /** Whether a request for the path (without query) has come over plain HTTP, for tests. */
    public static boolean cameInClear(String path) throws IOException {
        if (pool != null) {
            return CLEAR.contains(path);
        }
        return Boolean.parseBoolean(askRunning("/__shop/clear?path=" + path));
    }

    /** The last captcha sent to a mobile (no SMS exists here), or null. */
    public static String lastCaptcha(String mobile) throws IOException {
        if (pool != null) {
            return ShopState.captchaFor(mobile);
        }
        String code = askRunning("/__shop/captcha?mobile=" + mobile);
        return "null".equals(code) ? null : code;
    }

    /** The answer of the running server, started by this class's copy in another class loader. */
    private static String askRunning(String pathAndQuery) throws IOException {
        java.net.URL url = new java.net.URL("http://127.0.0.1" + pathAndQuery);
        try (InputStream in = url.openConnection(java.net.Proxy.NO_PROXY).getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(file(KEYSTORE))) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        // The first provider's TLS. The JDK's reads its named groups once, from the first EC provider:
        // that must not be the Conscrypt which Robolectric puts first (it lacks binary fields).
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        try {
            Class.forName("sun.security.ssl.NamedGroup", true, null);
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        // the keystore is also what endTls trusts on its way on to the HTTPS server
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }

    /** A project file, found from the working directory (the project root) or the property shop.server.root. */
    static File file(String relative) {
        return new File(System.getProperty("shop.server.root", "."), relative);
    }

    private static void listen(int port) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(LOOPBACK, port));
        accept(socket, ShopServer::forward);
    }

    /** Hands each connection the socket accepts to handler on the pool, until the socket closes. */
    private static void accept(ServerSocket socket, Consumer<Socket> handler) {
        pool.execute(() -> {
            while (true) {
                try {
                    Socket client = socket.accept();
                    pool.execute(() -> handler.accept(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** Hands a connection to the HTTPS server when it opens with a TLS handshake record, else to HTTP. */
    private static void forward(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            int first = in.read();
            if (first < 0) {
                return;
            }
            int target = first == 0x16 ? tlsPort : http.getAddress().getPort();
            try (Socket backend = new Socket(LOOPBACK, target)) {
                OutputStream toBackend = backend.getOutputStream();
                pool.execute(() -> {
                    if (first == 0x16) {
                        try {
                            toBackend.write(first);
                        } catch (IOException ignored) {
                        }
                        copy(in, toBackend);
                    } else {
                        copyRequests(new BufferedInputStream(new SequenceInputStream(
                                new ByteArrayInputStream(new byte[]{(byte) first}), in)), toBackend);
                    }
                    try {
                        backend.shutdownOutput();
                    } catch (IOException ignored) {
                    }
                });
                copy(backend.getInputStream(), c.getOutputStream());
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Ends the TLS of the connections the listeners hand on and begins it again to the HTTPS server,
     * so that https requests reach it re-encoded by copyRequests as plain ones do.
     */
    private static void endTls() throws IOException {
        ServerSocket socket = tls.getServerSocketFactory().createServerSocket(0, 0, LOOPBACK);
        tlsPort = socket.getLocalPort();
        accept(socket, client -> {
            try (Socket c = client; Socket backend = tls.getSocketFactory().createSocket(LOOPBACK, https.getAddress().getPort())) {
                InputStream in = c.getInputStream();
                OutputStream toBackend = backend.getOutputStream();
                pool.execute(() -> {
                    copyRequests(new BufferedInputStream(in), toBackend);
                    try {
                        backend.shutdownOutput();
                    } catch (IOException | UnsupportedOperationException ignored) {
                    }
                });
                copy(backend.getInputStream(), c.getOutputStream());
            } catch (IOException ignored) {
            }
        });
    }

    /**
     * Copies HTTP requests one by one, the target of each request line as a device's HTTP
     * client sends it: bytes outside ASCII and spaces percent-encoded. The JDK's client sends the
     * app's unencoded query values as they are, which the JDK's server refuses (400).
     */
    private static void copyRequests(InputStream in, OutputStream out) {
        try {
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                int from = line.indexOf(' ') + 1;
                int to = line.lastIndexOf(' ');
                StringBuilder target = new StringBuilder();
                for (int i = from; i < to; i++) {
                    char c = line.charAt(i);
                    target.append(c >= 0x80 || c == ' ' ? String.format("%%%02X", (int) c) : String.valueOf(c));
                }
                out.write((to > from ? line.substring(0, from) + target + line.substring(to) : line).getBytes(StandardCharsets.ISO_8859_1));
                long length = 0;
                boolean chunked = false;
                for (String header; !(header = readLine(in)).isEmpty(); ) {
                    out.write(header.getBytes(StandardCharsets.ISO_8859_1));
                    String h = header.toLowerCase(Locale.ROOT);
                    if (h.startsWith("content-length:")) {
                        length = Long.parseLong(h.substring(15).trim());
                    }
                    chunked |= h.startsWith("transfer-encoding:") && h.contains("chunked");
                    if (header.trim().isEmpty()) {
                        break;
                    }
                }
                out.flush();
                while (chunked) {
                    String size = readLine(in);
                    out.write(size.getBytes(StandardCharsets.ISO_8859_1));
                    long n = Long.parseLong(size.split(";")[0].trim(), 16);
                    if (n == 0) {
                        for (String trailer; !(trailer = readLine(in)).isEmpty(); ) {
                            out.write(trailer.getBytes(StandardCharsets.ISO_8859_1));
                            if (trailer.trim().isEmpty()) {
                                break;
                            }
                        }
                        chunked = false;
                    } else {
                        copy(in, out, n + 2);
                    }
                }
                copy(in, out, length);
                out.flush();
            }
        } catch (IOException | NumberFormatException ignored) {
        }
    }

    /** One line with its line end, as ISO-8859-1 text; "" at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            line.write(b);
            if (b == '\n') {
                break;
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** Copies n bytes. */
    private static void copy(InputStream in, OutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        for (int r; n > 0 && (r = in.read(buf, 0, (int) Math.min(buf.length, n))) >= 0; n -= r) {
            out.write(buf, 0, r);
        }
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) >= 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        try {
            ShopRequest req = new ShopRequest(ex);
            if (!(ex instanceof HttpsExchange)) {
                CLEAR.add(req.path());
            }
            Endpoint endpoint = find(req.path());
            Object answer;
            if (endpoint != null) {
                synchronized (ShopState.class) {
                    keepSession(req);
                    answer = endpoint.answer(req);
                }
            } else if (Images.isImage(req.path())) {
                answer = Images.png(req.path());
            } else {
                System.err.println("[shop server] no endpoint for " + ex.getRequestMethod() + " "
                        + req.host() + req.path());
                req.status(404);
                answer = ShopReply.fail("NOT_FOUND", "no such endpoint: " + req.path());
            }
            send(ex, req.status(), req.contentType(), answer);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, null, ShopReply.fail("SERVER_ERROR", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /**
     * As a shop server does: a request signed with a member's access token (the authorization
     * header) whose session cookie is not that member's gets the member's session in a
     * Set-Cookie, which the shop's own calls then carry.
     */
    private static void keepSession(ShopRequest req) {
        ShopState.User signed = req.header("Authorization") == null ? null : ShopState.userByToken(req.token());
        if (signed != null && signed != ShopState.userByToken(req.cookie(ShopState.SESSION_COOKIE))) {
            req.setCookie(ShopState.SESSION_COOKIE, req.token());
        }
    }

    /** The endpoint of the path; else the longest "/*" route above it; else none. */
    private static Endpoint find(String path) {
        Endpoint exact = ROUTES.get(path);
        if (exact != null) {
            return exact;
        }
        for (String p = path; p.lastIndexOf('/') > 0; ) {
            p = p.substring(0, p.lastIndexOf('/'));
            if (ROUTES.containsKey(p + "/*")) {
                return ROUTES.get(p + "/*");
            }
        }
        return null;
    }

    /** Writes the answer: bytes as they are (a picture unless the endpoint set a content type), text as JSON or HTML, objects as JSON. */
    private static void send(HttpExchange ex, int status, String contentType, Object answer) throws IOException {
        byte[] body;
        String type;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            type = "image/png";
        } else if (answer instanceof String) {
            String s = ((String) answer).trim();
            body = s.getBytes(StandardCharsets.UTF_8);
            type = s.startsWith("{") || s.startsWith("[") ? "application/json; charset=utf-8" : "text/html; charset=utf-8";
        } else {
            body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", contentType != null ? contentType : type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }
}
