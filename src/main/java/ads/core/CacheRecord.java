package ads.core;

import java.util.List;
import java.util.Map;

/**
 * A cached page or resource: its url, where its body is stored, and the headers it came with.
 */
public class CacheRecord {
    public String url;
    public Entry entry;
    /**
     * Maps each header name to every value sent under it.
     */
    public Map<String, List<String>> headers;

    /**
     * All fields stay mutable and are stored without checks.
     */
    public CacheRecord(String url, Entry entry, Map<String, List<String>> headers) {
        this.url = url;
        this.entry = entry;
        this.headers = headers;
    }

    public Entry getEntry() {
        return entry;
    }

    public static class Entry {
        public String localPath;
        public long createdAt;

        public Entry(String localPath, long createdAt) {
            this.localPath = localPath;
            this.createdAt = createdAt;
        }

        public String getLocalPath() {
            return localPath;
        }

        public long getCreatedAt() {
            return createdAt;
        }
    }
}
