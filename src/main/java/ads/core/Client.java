package ads.core;

import java.util.List;
import java.util.Map;

/**
 * Gives the response headers stored with a cached url.
 */
public interface Client {
    /**
     * Keyed by header name, with all values sent under each name.
     */
    Map<String, List<String>> getHeaders(String url);
}
