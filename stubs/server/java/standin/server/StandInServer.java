// Stand-in for the bus app's backend hosts (buscommon/busrecommend/soa2 gateways): an HTTP server on
// the loopback address (JDK HTTP server; fastjson for JSON, ZXing for ticket QR codes) that
// answers the app's requests from the data files beside it.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Usage: {@code StandInServer s = new StandInServer(); int port = s.start(0); ... s.stop();}
 * The operation is the {@code method} (or {@code action}) parameter from the query string, form
 * body or JSON body, else the last path segment; the user is the {@code auth} header (or
 * {@code head.auth}), a phone number. Each instance starts from the data files afresh.
 */
public class StandInServer {

    /** One parsed request. */
    static final class Req {
        final Map<String, String> params = new LinkedHashMap<String, String>();
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        Map<String, Object> head = new LinkedHashMap<String, Object>();
        String path = "";
        String user;
        /** The address the request came to, e.g. http://127.0.0.1:8080. */
        String base = "";

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private final Dispatcher dispatcher;
    private HttpServer server;
    private ExecutorService pool;

    /** Data from the class path (/server/...). */
    public StandInServer() {
        this(null);
    }

    /** Data from a directory (stubs/server/data), or the class path when null. */
    public StandInServer(String dataDir) {
        dispatcher = new Dispatcher(new Data(dataDir));
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. Returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getRawPath().endsWith(".png")) {
            picture(ex);
            return;
        }
        String reply;
        int status = 200;
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getRawPath();
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, r.params);
            }
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                r.body = (Map<String, Object>) Data.parse(text);
                for (Map.Entry<String, Object> e : r.body.entrySet()) {
                    if (e.getValue() != null && !(e.getValue() instanceof Map) && !(e.getValue() instanceof List)) {
                        r.params.put(e.getKey(), e.getValue().toString());
                    }
                }
                // Parameters may also sit one level down (head nesting is not fixed).
                for (Map.Entry<String, Object> e : r.body.entrySet()) {
                    if (e.getValue() instanceof Map && !"head".equals(e.getKey())) {
                        for (Map.Entry<String, Object> n : ((Map<String, Object>) e.getValue()).entrySet()) {
                            if (n.getValue() != null && !(n.getValue() instanceof Map)
                                    && !(n.getValue() instanceof List) && !r.params.containsKey(n.getKey())) {
                                r.params.put(n.getKey(), n.getValue().toString());
                            }
                        }
                    }
                }
                if (r.body.get("head") instanceof Map) {
                    r.head = (Map<String, Object>) r.body.get("head");
                }
            } else if (!text.isEmpty()) {
                parseForm(text, r.params);
                String head = r.params.get("head");
                if (head != null && head.trim().startsWith("{")) {
                    r.head = (Map<String, Object>) Data.parse(head.trim());
                }
            }
            String auth = ex.getRequestHeaders().getFirst("auth");
            if (auth == null || auth.trim().isEmpty()) {
                auth = Data.str(r.head.get("auth"));
            }
            r.user = auth.trim().isEmpty() ? null : auth.trim();
            String method = r.p("method");
            if (method.isEmpty()) {
                method = r.p("action");
            }
            if (method.isEmpty()) {
                method = r.path.substring(r.path.lastIndexOf('/') + 1);
            }
            reply = Dispatcher.write(dispatcher.handle(method, r));
        } catch (RuntimeException e) {
            status = 500;
            reply = Dispatcher.write(Dispatcher.fail("stand-in error: " + e));
            e.printStackTrace();
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** A picture that the data names (a PNG in the data directory), or 404. */
    private void picture(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getRawPath().substring(1);
        byte[] out = dispatcher.picture(name);
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** java standin.server.StandInServer [port] [dataDir] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String dir = args.length > 1 ? args[1] : null;
        if (dir == null && StandInServer.class.getResource("/server/geo.json") == null) {
            dir = "stubs/server/data";
        }
        StandInServer s = new StandInServer(dir);
        System.out.println(s.start(port));
    }
}
