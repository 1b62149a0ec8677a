/*
 * Serves page bodies from the offline cache on disk and asks the network only when needed.
 * readCached answers from a stored record while its Cache-Control max-age lasts. readFromNetwork
 * fetches the page and keeps the stored copy on a 304 or on no answer; on a 200 it streams the
 * body to a file, records it in storage and opens it. openCached reads a stored body with no
 * freshness check. Lookups go through ResourceCache and writes go through OfflineStorage.
 */
package ads.core;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads pages through the offline cache: a stored page the server said is still fresh comes from
 * disk; otherwise the server is asked, with the stored validators, and its answer decides: 304
 * keeps the stored page, 200 replaces it.
 */
public class OfflineReader {
    public static final long TIMEOUT = 30000;
    /**
     * Captures the seconds of a max-age directive anywhere in a header value; for example "public,
     * max-age=600" gives 600.
     */
    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

    public final Context context;
    public final OfflineStorage storage;
    public final OfflineFetcher loader;
    public final ResourceCache cache;

    public OfflineReader(Context context, OfflineStorage storage, OfflineFetcher loader, ResourceCache cache) {
        this.context = context;
        this.storage = storage;
        this.loader = loader;
        this.cache = cache;
    }

    /**
     * The stored page while its Cache-Control max-age lasts, else null.
     */
    public InputStream readCached(String url) {
        CacheRecord record = cache.lookup(url);
        if (record == null || record.headers == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> header : record.headers.entrySet()) {
            if ("Cache-Control".equalsIgnoreCase(header.getKey())) {
                for (String value : header.getValue()) {
                    Matcher maxAge = MAX_AGE.matcher(value);
                    // Age is the current time minus the record's creation time in ms, compared
                    // with max-age seconds times 1000. A page stored 500 s ago with max-age=600 is
                    // served; at 700 s it is not, and the next value or header is tried.
                    if (maxAge.find() && System.currentTimeMillis() - record.getEntry().getCreatedAt() < Long.parseLong(maxAge.group(1)) * 1000) {
                        return open(record);
                    }
                }
            }
        }
        return null;
    }

    public InputStream readFromNetwork(String url, Map<String, String> headers, boolean forceUpdate) {
        // The key is the normalized url, so urls that differ only in fragment, or in the case of
        // scheme and host, share one record and file.
        String key = StringUtils.toKey(url);
        if (forceUpdate) {
            // Forcing drops the stored record and deletes its body file before the fetch.
            storage.remove(key);
        }
        HttpRequest.HttpResponse<InputStream> response = loader.fetchHtml(context, url, headers, TIMEOUT);
        CacheRecord cached = cache.lookup(url);
        // No answer, or a 304, falls back to whatever the cache holds, or to null when nothing is
        // stored.
        if (response == null || response.statusCode == 304) {
            return cached == null ? null : open(cached);
        }
        // Any status other than 200 closes the body stream and gives null, leaving the stored copy
        // as it is.
        if (response.statusCode != 200) {
            close(response.content);
            return null;
        }
        File file = storage.fileFor(key);
        // Both streams are closed before the catch runs. On a read or write error the partial file
        // is deleted and null is returned, with no record written.
        try (InputStream in = response.content; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
            return null;
        }
        // The record keeps the absolute path, the fetch time that readCached ages against, and the
        // response headers whose Cache-Control it reads.
        CacheRecord record = new CacheRecord(url, new CacheRecord.Entry(file.getAbsolutePath(), System.currentTimeMillis()), response.headers);
        storage.put(key, record);
        return open(record);
    }

    /**
     * The stored body of url, or of alias when url has none.
     */
    public InputStream openCached(String url, String alias) {
        CacheRecord record = cache.lookup(url);
        if (record == null && alias != null) {
            record = cache.lookup(alias);
        }
        return record == null ? null : open(record);
    }

    private static InputStream open(CacheRecord record) {
        try {
            return new FileInputStream(record.getEntry().getLocalPath());
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private static void close(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException ignored) {
        }
    }
}
