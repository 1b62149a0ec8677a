/*
 * Performs conditional HTTP downloads for offline caching. Each method checks whether a cached
 * value exists for the URL. If it does, the method takes the Last-Modified and ETag values that
 * the Client holds for that URL and sends them as If-Modified-Since and If-None-Match. Caller
 * headers are copied except User-Agent, Cache-Control max-age=0 is always added, and any exception
 * is logged and becomes a null result. fetchHtml and fetchResource differ only in the flag passed
 * to CacheUtils.getCachedValue and in their log text.
 */
package ads.core;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class OfflineFetcher {

    /**
     * Supplies the stored response headers for a URL. A null map from getHeaders means no
     * validators are sent.
     */
    public final Client client;

    public OfflineFetcher(Client client) {
        this.client = client;
    }

    public HttpRequest.HttpResponse<InputStream> fetchHtml(Context context, String url, Map<String, String> headers, long timeout) {
        String data = CacheUtils.getCachedValue(context, url, true);
        Map<String, List<String>> dataHeaders = client.getHeaders(url);

        String lastModifiedTime = null, eTag = null;
        // Validators are used only when both a cached value and its headers exist, and only the
        // cached value's nullness matters here. Header names match case-insensitively, entries
        // with a null or empty list are skipped, and only the first value is taken.
        if (data != null && dataHeaders != null) {
            for (Map.Entry<String, List<String>> entry : dataHeaders.entrySet()) {
                String key = entry.getKey();
                List<String> valueList = entry.getValue();
                if (valueList == null || valueList.size() == 0) {
                    continue;
                }

                if (key.equalsIgnoreCase("Last-Modified")) {
                    lastModifiedTime = valueList.get(0);
                } else if (key.equalsIgnoreCase("ETag")) {
                    eTag = valueList.get(0);
                }
            }
        }

        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder(url);

        builder.setTimeout((int) timeout);

        // headers
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                // User-Agent is dropped in any letter case, and so are null keys. A header whose
                // value is null is still passed to addHeader.
                if (h.getKey() == null || h.getKey().equalsIgnoreCase("User-Agent")) {
                    continue;
                }
                builder.addHeader(h.getKey(), h.getValue());
            }
        }

        if (lastModifiedTime != null) {
            builder.addHeader("If-Modified-Since", lastModifiedTime);
        }

        if (eTag != null) {
            builder.addHeader("If-None-Match", eTag);
        }

        // Added to every request, including one that carries no validators.
        builder.addHeader("Cache-Control", "max-age=0");

        long start = System.currentTimeMillis();
        HttpRequest request = builder.build();

        try {
            return request.fetchStream();
        } catch (Exception e) {
            // Elapsed time in seconds as a float: a failure after 2350 ms logs "used: 2.35s".
            float seconds = (System.currentTimeMillis() - start)*1.0f/1000;
            Log.e("OfflineFetcher", "download html: " + StringUtils.toKey(url) + " error , used: " + seconds+ "s\n"+e.getLocalizedMessage());
        }

        // Null means the download threw, so callers must treat it as having no response.
        return null;
    }


    /**
     * Follows the same steps as fetchHtml but passes false to getCachedValue and logs "download
     * resource".
     */
    public HttpRequest.HttpResponse<InputStream> fetchResource(Context context, String url, Map<String, String> headers, long timeout) {
        String data = CacheUtils.getCachedValue(context, url, false);
        Map<String, List<String>> dataHeaders = client.getHeaders(url);

        String lastModifiedTime = null, eTag = null;
        if (data != null && dataHeaders != null) {
            for (Map.Entry<String, List<String>> entry : dataHeaders.entrySet()) {
                String key = entry.getKey();
                List<String> valueList = entry.getValue();
                if (valueList == null || valueList.size() == 0) {
                    continue;
                }

                if (key.equalsIgnoreCase("Last-Modified")) {
                    lastModifiedTime = valueList.get(0);
                } else if (key.equalsIgnoreCase("ETag")) {
                    eTag = valueList.get(0);
                }
            }
        }

        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder(url);

        builder.setTimeout((int) timeout);

        // headers
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey() == null || h.getKey().equalsIgnoreCase("User-Agent")) {
                    continue;
                }
                builder.addHeader(h.getKey(), h.getValue());
            }
        }

        if (lastModifiedTime != null) {
            builder.addHeader("If-Modified-Since", lastModifiedTime);
        }

        if (eTag != null) {
            builder.addHeader("If-None-Match", eTag);
        }

        builder.addHeader("Cache-Control", "max-age=0");
        long start = System.currentTimeMillis();
        HttpRequest request = builder.build();
        try {
            return request.fetchStream();
        } catch (Exception e) {
            float seconds = (System.currentTimeMillis() - start)*1.0f/1000;
            Log.e("OfflineFetcher", "download resource: " + StringUtils.toKey(url) + " error , used: " + seconds+"s\n"+e.getLocalizedMessage());
        }
        return null;
    }


}
