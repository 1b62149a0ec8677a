/*
 * Runs one request on the calling thread, using the url, headers, timeout and optional body taken
 * from a builder; the header map is the builder's own, not a copy. connect is the shared first
 * step: fetchString and postString read the whole answer as UTF-8 text and then disconnect, while
 * fetchStream returns the open body stream. cancel works through the connection that connect
 * stores and the flag that connect checks.
 */
package ads.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request over HttpURLConnection; a body makes it a POST. An error status is answered,
 * not thrown, with the error body as content.
 */
public class HttpRequest {
    public final String url;
    public final Map<String, String> headers;
    public final int timeout;
    public final byte[] body;
    /**
     * Both fields are volatile so that cancel, called from another thread, sees the stored
     * connection and connect sees the flag.
     */
    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;

    public HttpRequest(HttpRequestBuilder builder) {
        url = builder.url;
        headers = builder.headers;
        timeout = builder.timeout;
        body = builder.body;
    }

    /**
     * Aborts the request while it is still waiting for its answer.
     */
    public void cancel() {
        cancelled = true;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
    }

    private HttpURLConnection connect(String method) throws IOException {
        // A cancel that came before the connection was opened ends the request here with an
        // IOException, which callers see as any other I/O failure.
        if (cancelled) {
            throw new IOException("cancelled");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Stored before any network I/O, so a cancel during the body write or while awaiting the
        // status can disconnect it.
        connection = conn;
        conn.setRequestMethod(method);
        // The same timeout bounds connecting and each read separately.
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        // This is set after the caller's headers, so this Content-Type replaces one added with
        // addHeader. The body is sent here, before the status is read.
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
        }
        return conn;
    }

    private static InputStream bodyOf(HttpURLConnection conn, int status) throws IOException {
        // Statuses of 400 and up come from the error stream, which may be null when there is no
        // body; read turns that into "". For example, a 404 whose body is "x" is answered with
        // content "x".
        return status < 400 ? conn.getInputStream() : conn.getErrorStream();
    }

    /**
     * The named response headers; the status line, which has no name, is left out.
     */
    private static Map<String, List<String>> headersOf(HttpURLConnection conn) {
        Map<String, List<String>> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                headers.put(header.getKey(), header.getValue());
            }
        }
        return headers;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until end of stream. Decoding happens once all bytes are in,
            // so a multi-byte character split across chunks still decodes.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private HttpResponse<String> fetchText(String method) throws IOException {
        HttpURLConnection conn = connect(method);
        try {
            int status = conn.getResponseCode();
            return new HttpResponse<>(status, read(bodyOf(conn, status)), headersOf(conn));
        } finally {
            conn.disconnect();
        }
    }

    public HttpResponse<String> fetchString() throws IOException {
        return fetchText("GET");
    }

    public HttpResponse<String> postString() throws IOException {
        return fetchText("POST");
    }

    /**
     * The caller reads and closes the content stream; a cancel after this returns leaves it open.
     */
    public HttpResponse<InputStream> fetchStream() throws IOException {
        // Unlike the text methods, the method follows the body: POST with one, GET without.
        HttpURLConnection conn = connect(body != null ? "POST" : "GET");
        int status = conn.getResponseCode();
        HttpResponse<InputStream> response = new HttpResponse<>(status, bodyOf(conn, status), headersOf(conn));
        // There is no disconnect here, because the returned stream is still read through this
        // connection.
        connection = null;
        return response;
    }

    public static class HttpResponse<T> {
        public final int statusCode;
        public final T content;
        public final Map<String, List<String>> headers;

        public HttpResponse(int statusCode, T content, Map<String, List<String>> headers) {
            this.statusCode = statusCode;
            this.content = content;
            this.headers = headers;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    public static class HttpRequestBuilder {
        public String url;
        public final Map<String, String> headers = new LinkedHashMap<>();
        /**
         * In milliseconds, so 30 seconds unless setTimeout changes it.
         */
        public int timeout = 30000;
        public byte[] body;

        public HttpRequestBuilder(String url) {
            this.url = url;
        }

        /**
         * Appends key, value pairs to the url's query.
         */
        public HttpRequestBuilder setParams(String[] keyValues) throws UnsupportedEncodingException {
            StringBuilder query = new StringBuilder(url);
            // Entries are read in pairs and a trailing key without a value is dropped. For url "u"
            // and {"a", "b c", "d"}, the result is "u?a=b+c", with the space encoded as +, and a
            // null value becomes the text "null".
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // The query starts with '?' only while the url has none yet, so a url that already
                // carries a query gets '&'.
                query.append(query.indexOf("?") < 0 ? '?' : '&')
                        .append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(keyValues[i + 1]), "UTF-8"));
            }
            url = query.toString();
            return this;
        }

        public HttpRequestBuilder addHeader(String name, String value) {
            // A second header of the same name replaces the first.
            headers.put(name, value);
            return this;
        }

        public HttpRequestBuilder setTimeout(int millis) {
            timeout = millis;
            return this;
        }

        public HttpRequestBuilder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
