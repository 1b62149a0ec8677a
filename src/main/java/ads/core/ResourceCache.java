/*
 * Keeps two caches, both keyed by StringUtils.toKey of the URL or key. One is a set of persistent
 * CacheRecord entries in an OfflineStorage; the other is an in-memory map of CacheEntry values. As
 * a Client, it returns the stored response headers for a URL only while that record's body file
 * still exists. trimExpired removes the records that OfflineManager.isRecent rejects. getInstance
 * hands out one shared instance, created once through double-checked locking on the volatile
 * field.
 */
package ads.core;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceCache implements Client {

    public static volatile ResourceCache instance;
    public static final Object lock = new Object();
    /**
     * Holds the in-memory entries. Every getter below converts its key with StringUtils.toKey
     * before looking it up.
     */
    public Map<String, CacheEntry> entries = new HashMap<>();

    public OfflineStorage storage;

    public ResourceCache() {
    }

    public ResourceCache(Context context, OfflineStorage storage) {
        this.storage = storage;
    }

    /**
     * The url's record while its body is still on disk, else null.
     */
    public CacheRecord lookup(String url) {
        CacheRecord record = storage.get(StringUtils.toKey(url));
        // Returns null when the record is missing, has no entry, or its local file is no longer a
        // regular file.
        if (record == null || record.getEntry() == null || isStale(record.getEntry().getLocalPath())) {
            return null;
        }
        return record;
    }

    /**
     * A body whose file is gone is stale.
     */
    public boolean isStale(String localPath) {
        // A null path counts as stale, and so does a path that is missing or names a directory.
        return localPath == null || !new File(localPath).isFile();
    }

    @Override
    public Map<String, List<String>> getHeaders(String url) {
        CacheRecord record = lookup(url);
        return record == null ? null : record.headers;
    }

    /**
     * Drops the records that are no longer recent, with their files.
     */
    public void trimExpired() {
        for (Map.Entry<String, CacheRecord> record : storage.all().entrySet()) {
            if (!OfflineManager.isRecent(record.getValue())) {
                storage.remove(record.getKey());
            }
        }
    }

    public static ResourceCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ResourceCache();
                }
            }
        }

        return instance;
    }

    public Object getObject(String key) {
        // A null or empty key returns null without touching the map.
        if (key == null || key.length() == 0) {
            return null;
        }

        key = StringUtils.toKey(key);

        CacheEntry c = entries.get(key);

        if (c != null) {
            return c.getObject();
        }

        return null;
    }

    public Boolean getBoolean(String key) {
        if (key == null || key.length() == 0) {
            return null;
        }

        key = StringUtils.toKey(key);

        CacheEntry c = entries.get(key);

        if (c != null) {
            return c.getBoolean();
        }

        return null;
    }

    /**
     * Unlike getObject and getBoolean, this removes the entry, so a stream is handed out once and
     * a second call with the same key returns null.
     */
    public InputStream takeStream(String key) {
        if (key == null || key.length() == 0) {
            return null;
        }

        key = StringUtils.toKey(key);

        CacheEntry c = entries.get(key);
        if (c != null) {
            InputStream is = c.getStream();
            entries.remove(key);
            return is;
        }

        return null;
    }

}
