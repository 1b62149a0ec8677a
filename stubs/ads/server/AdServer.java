// Stand-in for the ad SDK's servers (they cannot be had here): a local HTTP server on 127.0.0.1
// that answers from the files in a folder and records every request it gets.
// - POST /advert/interstitial and /advert/native answer advert/interstitial.json and
//   advert/native.json; GET /advert/preload answers advert/preload.json.
// - Any other path answers the file at that path (media, pages), with an ETag and Last-Modified,
//   and 304 when the request's If-None-Match still matches.
// - /track/... answers 200 with no body; a path with no file answers 404.
// In .json files, ${server} stands for this server's own address.
package ads.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AdServer {
    public final File folder;
    public final HttpServer server;
    /** Every request, as "METHOD /path?query", in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The body of each POST, in order. */
    public final List<String> bodies = Collections.synchronizedList(new ArrayList<>());

    public AdServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the SDK's request urls at this server. */
    public AdServer serveSdk() {
        System.setProperty("ads.base_url", url() + "/");
        System.setProperty("ads.native_url", url() + "/advert/native");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests whose path starts with prefix. */
    public List<String> hits(String prefix) {
        List<String> found = new ArrayList<>();
        synchronized (requests) {
            for (String request : requests) {
                if (request.substring(request.indexOf(' ') + 1).startsWith(prefix)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(method + " " + path + (query == null ? "" : "?" + query));
        try (InputStream in = exchange.getRequestBody()) {
            if (method.equals("POST")) {
                bodies.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        File file = new File(folder, path.startsWith("/advert/") ? path + ".json" : path);
        if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
            send(exchange, path.startsWith("/track/") ? 200 : 404, new byte[0]);
            return;
        }
        byte[] content = Files.readAllBytes(file.toPath());
        if (file.getName().endsWith(".json")) {
            content = new String(content, StandardCharsets.UTF_8).replace("${server}", url()).getBytes(StandardCharsets.UTF_8);
        }
        String etag = "\"" + Long.toHexString(file.lastModified()) + "-" + content.length + "\"";
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        exchange.getResponseHeaders().set("ETag", etag);
        exchange.getResponseHeaders().set("Last-Modified", http.format(new Date(file.lastModified())));
        if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            send(exchange, 304, null);
        } else {
            send(exchange, 200, content);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] content) throws IOException {
        exchange.sendResponseHeaders(status, content == null || content.length == 0 ? -1 : content.length);
        if (content != null && content.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        }
        exchange.close();
    }
}
