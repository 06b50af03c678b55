package stubs.server;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's remote servers: one HTTP server on localhost that every stand-in endpoint
 * joins. It serves the app configuration documents (config, endpoints, policy) and the channel
 * branding from the data files in stubs/data (on the test class path as /stubs/data), with every
 * "{server}" in them replaced by this server's own address, so the endpoints document points the
 * content URLs, the media selector and telemetry back here.
 *
 * <p>Paths: {@code /appconfig/<app version>/<name>.json} serves {@code stubs/data/<name>.json};
 * {@code /ibl/} and {@code /images/} are the content API and the image server ({@link ContentApi},
 * computed from {@code stubs/data/catalogue.json}); {@code /mediaselector/}, {@code /media/},
 * {@code /drmauth/} and {@code /drm/licence} are the media selector, the stream CDNs and the DRM
 * servers ({@link MediaSelectorApi}).
 * {@code /telemetry}, {@code /hit.xiti} and {@code /stream} take telemetry and stats and answer 200;
 * the stats libraries' stand-ins send to their vendors' hosts, so they reach this server when it is
 * their HTTP proxy (http.proxyHost=localhost, http.proxyPort=its port).
 * Other stand-ins add their paths with {@link #handle}. Every request is recorded
 * ({@link #requests}). The port is the {@code stub.server.port} setting (a Maven property, passed
 * to tests as a system property); {@link #main} starts the server on it.
 */
public final class StubServer {

    /** System property holding the port the app's config URLs point at. */
    public static final String PORT_PROPERTY = "stub.server.port";

    private static final String DATA = "/stubs/data/";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String baseUrl;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> documents = new ConcurrentHashMap<>();

    private final Filter recorder = new Filter() {
        @Override
        public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
            byte[] body = readAll(exchange.getRequestBody());
            requests.add(new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                    new String(body, StandardCharsets.UTF_8)));
            exchange.setStreams(new ByteArrayInputStream(body), null);
            chain.doFilter(exchange);
        }

        @Override
        public String description() {
            return "records each request";
        }
    };

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        baseUrl = "http://localhost:" + server.getAddress().getPort();
        handle("/", exchange -> send(exchange, 404, "text/plain", "no stand-in for this path"));
        handle("/appconfig/", this::serveDocument);
        ContentApi.register(this);
        MediaSelectorApi.register(this);
        // Collectors: telemetry (the config's monitoring url), the AT Internet tracker's hits and
        // the audience-measurement sensor's syncs. They accept anything; tests read requests().
        for (String collector : new String[]{"/telemetry", "/hit.xiti", "/stream"}) {
            handle(collector, exchange -> send(exchange, 200, "text/plain", "ok"));
        }
    }

    /** Starts a server on the given port (0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer stubServer = new StubServer(port);
        stubServer.server.start();
        return stubServer;
    }

    /** The port from the {@code stub.server.port} setting. */
    public static int configuredPort() {
        String port = System.getProperty(PORT_PROPERTY);
        if (port == null) {
            throw new IllegalStateException("Set the " + PORT_PROPERTY + " system property");
        }
        return Integer.parseInt(port);
    }

    /** Starts the server on the port given as the first argument, or on the configured port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        StubServer stubServer = start(port);
        System.out.println("Stand-in server listening on " + stubServer.baseUrl());
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** For example http://localhost:47321 */
    public String baseUrl() {
        return baseUrl;
    }

    /** Adds a stand-in endpoint under the given path; its requests are recorded too. */
    public void handle(String path, HttpHandler handler) {
        HttpContext context = server.createContext(path, handler);
        context.getFilters().add(recorder);
    }

    /** Serves the given body as the named document (e.g. "config.json") instead of its file. */
    public void setDocument(String name, String body) {
        documents.put(name, body);
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** The named data file (e.g. "config.json") with "{server}" replaced, or null. */
    public String document(String name) throws IOException {
        String body = documents.get(name);
        if (body == null) {
            try (InputStream in = StubServer.class.getResourceAsStream(DATA + name)) {
                if (in == null) {
                    return null;
                }
                body = new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        return body.replace("{server}", baseUrl);
    }

    private void serveDocument(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = document(path.substring(path.lastIndexOf('/') + 1));
        if (body == null) {
            send(exchange, 404, "text/plain", "no such document");
        } else {
            send(exchange, 200, "application/json", body);
        }
    }

    public static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    /** One received request. */
    public static final class Request {
        public final String method;
        public final String uri;
        public final String body;

        Request(String method, String uri, String body) {
            this.method = method;
            this.uri = uri;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + uri;
        }
    }
}
