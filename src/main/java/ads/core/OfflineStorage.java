/*
 * Keeps the offline cache's records in memory, keyed by cache key, and mirrors them to index.json
 * in an app-private folder. The constructor reloads that index. Each put or remove rewrites the
 * whole index, and remove also deletes the record's body file. The methods that touch the map are
 * synchronized, and all returns a copy, so a caller can iterate it while other threads write.
 */
package ads.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The offline cache's folder and its index of records, kept as JSON beside the bodies.
 */
public class OfflineStorage {

    public interface StorageListener {
        void onReady();
    }

    public final File dir;
    public final File indexFile;
    public final Map<String, CacheRecord> records = new HashMap<>();
    private final Gson gson = new Gson();

    public OfflineStorage(Context context) {
        dir = new File(context.getFilesDir(), "adfly_offline");
        dir.mkdirs();
        indexFile = new File(dir, "index.json");
        if (indexFile.isFile()) {
            try {
                // If the index cannot be read or parsed, it is deleted and the storage starts
                // empty instead of the constructor throwing.
                Map<String, CacheRecord> saved = gson.fromJson(new String(Files.readAllBytes(indexFile.toPath()), StandardCharsets.UTF_8),
                        new TypeToken<Map<String, CacheRecord>>() { }.getType());
                if (saved != null) {
                    records.putAll(saved);
                }
            } catch (IOException | RuntimeException e) {
                indexFile.delete();
            }
        }
    }

    /**
     * The index is loaded with the storage, so the listener hears at once.
     */
    public void setListener(StorageListener listener) {
        listener.onReady();
    }

    public File fileFor(String key) {
        // Each body file is named by the hash of its key and sits in the same folder as the index.
        return new File(dir, HashUtils.hash(key));
    }

    public synchronized CacheRecord get(String key) {
        return records.get(key);
    }

    public synchronized void put(String key, CacheRecord record) {
        records.put(key, record);
        save();
    }

    public synchronized void remove(String key) {
        CacheRecord record = records.remove(key);
        if (record != null && record.getEntry() != null) {
            new File(record.getEntry().getLocalPath()).delete();
        }
        save();
    }

    public synchronized Map<String, CacheRecord> all() {
        return new HashMap<>(records);
    }

    /**
     * Runs under the lock held by put and remove. A failed write is only logged, so memory and
     * disk can differ until a later save succeeds.
     */
    private void save() {
        try {
            Files.write(indexFile.toPath(), gson.toJson(records).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
