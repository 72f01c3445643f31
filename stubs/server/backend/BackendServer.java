/*
 * Stand-in for the app's backend (the HTTP server behind www.*.example/api/...): a small in-memory
 * server on 127.0.0.1 with an ephemeral port, seeded from stubs/server/seed.json. A routing table
 * maps each path to a handler; endpoint groups (one class per group) register their handlers on
 * it. Bearer endpoints answer {"status":2009} to a missing or unknown token.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** Answers one request: a JSON-able object (Map, List, bean) or an {@link Api.Reply}. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A group of endpoints; registers its handlers with {@link #open} and {@link #bearer}. */
    public interface Group {
        void register(BackendServer server);
    }

    /** The endpoint groups every server starts with. */
    static List<Group> groups() {
        return Arrays.<Group>asList(new AccountApi(), new OrgApi(), new SiteApi(),
                new WorkApi(), new SummaryApi(), new PunchApi(),
                new ProfileApi(), new ContactsApi(), new PerformanceApi(),
                new ApprovalApi());
    }

    public static final String SEED_FILE = "stubs/server/seed.json";

    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    private String url = "";

    /** A server seeded from stubs/server/seed.json (or the classpath resource /seed.json). */
    public BackendServer() {
        this(loadSeed(null));
    }

    /** A server seeded from the given file. */
    public BackendServer(Path seedFile) {
        this(loadSeed(seedFile));
    }

    public BackendServer(Store store) {
        this.store = store;
        store.afterLoad();
        for (Group g : groups()) {
            g.register(this);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer();
        System.out.println(server.start());
        for (Store.User u : server.store().users) {
            System.out.println("  " + u.tel + " / " + u.password + "  " + u.user_name);
        }
        Thread.currentThread().join();
    }

    // ---- routing ----

    /** Registers a handler for a path that needs no login. */
    public void open(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    /** Registers a handler for a path that needs "Authorization: Bearer <token>" (else 2009). */
    public void bearer(String path, final Handler handler) {
        open(path, request -> request.user() == null ? Api.status(2009, "登录已过期，请重新登录") : handler.handle(request));
    }

    /** Registers a handler for every path starting with prefix (e.g. "/uploads/"). */
    public void prefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    // ---- life cycle ----

    /** Starts on 127.0.0.1 with an ephemeral port; returns the base URL, e.g. http://127.0.0.1:43517. */
    public synchronized String start() throws IOException {
        if (http != null) {
            return url;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::dispatch);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        return url;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The base URL (scheme://host:port) once started. */
    public String url() {
        return url;
    }

    // ---- accessors for tests ----

    public Store store() {
        return store;
    }

    /** The SMS code last sent to tel by /api/textmessage, or null. */
    public String smsCode(String tel) {
        synchronized (store) {
            return store.smsCodes.get(tel);
        }
    }

    /** The user with this phone number, or null. */
    public Store.User user(String tel) {
        synchronized (store) {
            return store.user(tel);
        }
    }

    /** A fresh Bearer token for the user with this phone number (as /api/login would give). */
    public String tokenFor(String tel) {
        synchronized (store) {
            Store.User u = store.user(tel);
            if (u == null) {
                throw new IllegalArgumentException("no user " + tel);
            }
            return store.issueToken(u);
        }
    }

    // ---- dispatch ----

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Handler handler = find(path);
            Object answer;
            if (handler == null) {
                answer = new Api.Reply(404, "application/json; charset=utf-8",
                        Api.json(Api.status(404, "not found: " + path)).getBytes(StandardCharsets.UTF_8));
            } else {
                Request request = new Request(exchange, path, this);
                synchronized (store) {
                    answer = handler.handle(request);
                }
            }
            Api.Reply reply = answer instanceof Api.Reply ? (Api.Reply) answer
                    : new Api.Reply(200, "application/json; charset=utf-8", Api.json(answer).getBytes(StandardCharsets.UTF_8));
            send(exchange, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, new Api.Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            exchange.close();
        }
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        if (h == null) {
            for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return h;
    }

    private static void send(HttpExchange exchange, Api.Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    // ---- seed ----

    private static Store loadSeed(Path file) {
        try {
            Path p = file != null ? file : Paths.get(SEED_FILE);
            if (file != null || Files.exists(p)) {
                try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                    return Api.GSON.fromJson(r, Store.class);
                }
            }
            InputStream in = BackendServer.class.getResourceAsStream("/seed.json");
            if (in == null) {
                throw new IllegalStateException("seed not found: " + p.toAbsolutePath() + " (nor /seed.json on the classpath)");
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return Api.GSON.fromJson(r, Store.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed", e);
        }
    }
}
