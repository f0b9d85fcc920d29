// Stand-in for the app's backend (stubs/server): a small HTTP server on 127.0.0.1:8080 built on the
// JDK's com.sun.net.httpserver and Gson. It routes on the path after its first segment (/birdie/,
// /app/, /api/ alike), takes GET and POST (form or multipart) alike, answers JSON through Api and
// serves the placeholder images (img/), uploaded images (upload/) and the publicity pages (*.html).
// The host names the app calls are mapped to 127.0.0.1 by stubs/server/hosts (-Djdk.net.hosts.file).
//
// Alone:      java -cp <test classes>:<gson jar> stubserver.StubServer   (blocks until killed)
// From tests: StubServer.startIfNeeded()   (starts it in this JVM unless something listens on 8080)
// While the system property stubserver.down is "true", every request gets 503: the backend unreachable.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer implements HttpHandler {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8080;
    public static final String DOWN = "stubserver.down";

    private static HttpServer running;

    private final Store store;
    private final Api api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(Store store) {
        this.store = store;
        this.api = new Api(store);
    }

    /** Starts the server and blocks. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server: http://" + HOST + ":" + PORT + "/  (seed " + dataDir() + "/data.json)");
        new CountDownLatch(1).await();
    }

    /**
     * Starts the server in this JVM unless something already listens on 127.0.0.1:8080. Idempotent;
     * its threads are daemons, so it never keeps a JVM alive.
     */
    public static synchronized void startIfNeeded() {
        if (running != null || listening()) {
            return;
        }
        try {
            start();
        } catch (IOException e) {
            if (!listening()) {
                throw new IllegalStateException("stub server could not start on " + HOST + ":" + PORT, e);
            }
        }
    }

    private static synchronized void start() throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(HOST, PORT), 64);
        server.createContext("/", new StubServer(Store.load(dataDir())));
        ExecutorService pool = Executors.newFixedThreadPool(8, new ThreadFactory() {
            private int n;

            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server-" + ++n);
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        // The dispatcher thread inherits the daemon flag of the thread that starts the server.
        Thread starter = new Thread(new Runnable() {
            public void run() {
                server.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        running = server;
    }

    private static boolean listening() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(HOST, PORT), 500);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /** stubs/server: -Dstubserver.dir, else found from the working directory or the class location. */
    static File dataDir() {
        String prop = System.getProperty("stubserver.dir");
        if (prop != null) {
            return new File(prop).getAbsoluteFile();
        }
        File start = new File(System.getProperty("user.dir")).getAbsoluteFile();
        try {
            File cls = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File d = start; d != null; d = d.getParentFile()) {
                if (new File(d, "stubs/server/data.json").isFile()) {
                    return new File(d, "stubs/server");
                }
            }
            for (File d = cls; d != null; d = d.getParentFile()) {
                if (new File(d, "stubs/server/data.json").isFile()) {
                    return new File(d, "stubs/server");
                }
            }
        } catch (Exception ignored) {
            // fall through
        }
        return new File(start, "stubs/server");
    }

    // ---------------------------------------------------------------- requests

    public void handle(HttpExchange ex) throws IOException {
        try {
            if (Boolean.getBoolean(DOWN)) {
                send(ex, 503, "text/plain; charset=utf-8", "down".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            int slash = path.indexOf('/', 1);
            String route = slash < 0 ? "" : path.substring(slash + 1);
            if (route.startsWith("img/")) {
                File f = new File(new File(store.dir, "img"), route.substring(4));
                if (route.substring(4).matches("[A-Za-z0-9_.-]+") && f.isFile()) {
                    send(ex, 200, imageType(f.getName()), Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (route.startsWith("upload/")) {
                Store.Upload upload;
                synchronized (store) {
                    upload = store.uploads.get(route.substring(7));
                }
                if (upload != null) {
                    send(ex, 200, upload.type, upload.bytes);
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (route.matches("(news|page)/[^/]+\\.html")) {
                String page;
                synchronized (store) {
                    page = api.page(route);
                }
                send(ex, page != null ? 200 : 404, "text/html; charset=utf-8",
                        (page != null ? page : "<html><body>404</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Api.Req req = parse(ex, body);
            Object reply;
            synchronized (store) {
                reply = api.handle(route, req);
            }
            if (reply == null) {
                reply = Api.msg("1", "未知接口: " + path);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            String json = gson.toJson(Api.msg("1", "服务器错误: " + e));
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Query string, url-encoded form body and multipart/form-data parts, all UTF-8. */
    private static Api.Req parse(HttpExchange ex, byte[] body) {
        Api.Req req = new Api.Req();
        form(ex.getRequestURI().getRawQuery(), req);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) {
                    multipart(body, m.group(1), req);
                }
            } else {
                form(new String(body, StandardCharsets.UTF_8), req);
            }
        }
        return req;
    }

    private static void form(String text, Api.Req req) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            req.params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Splits a multipart body on its boundary; parts with a filename become files, others params. */
    private static void multipart(byte[] body, String boundary, Api.Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            int head = indexOf(body, blank, start);
            if (head >= 0 && head < end) {
                String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, head + 4, end);
                String name = headerParam(headers, "name");
                String filename = headerParam(headers, "filename");
                Matcher ct = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(headers);
                if (name != null && filename != null) {
                    req.files.put(name, new Api.Part(filename, ct.find() ? ct.group(1) : "", content));
                } else if (name != null) {
                    req.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String imageType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : "image/jpeg";
    }
}
