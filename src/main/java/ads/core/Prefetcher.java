/*
 * Downloads a page into the offline cache before it is needed and reports where it was stored.
 * PrefetchTask bundles the context, storage, fetcher, cache and callback, and createFetcher gives
 * a Prefetcher over it. fetch runs OfflineReader.readFromNetwork on the io scheduler, then calls
 * the task's callback on the main thread with the url and the local path, or with an error.
 */
package ads.core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stores a page in the offline cache ahead of use, on the io scheduler, and answers on the main
 * thread with the stored page's local path.
 */
public class Prefetcher {

    public interface Callback {
        void onSuccess(String url, String path);

        void onError(String url);
    }

    public final PrefetchTask task;

    public Prefetcher(PrefetchTask task) {
        this.task = task;
    }

    /**
     * extraHeaders alternate names and values.
     */
    public void fetch(String url, String[] extraHeaders) {
        Map<String, String> headers = new HashMap<>();
        // Headers are read two entries at a time, and a trailing name without a value is ignored.
        // For example {"A","1","B"} gives only A=1, and null gives no headers.
        for (int i = 0; extraHeaders != null && i + 1 < extraHeaders.length; i += 2) {
            headers.put(extraHeaders[i], extraHeaders[i + 1]);
        }
        OfflineReader reader = new OfflineReader(task.context, task.storage, task.loader, task.cache);
        // The stream is opened only to complete the download and is closed at once; the path is
        // then looked up again. An empty string stands for failure, because a Single's callable
        // may not return null.
        Single.fromCallable(() -> {
            try (InputStream page = reader.readFromNetwork(url, headers, false)) {
                CacheRecord record = page == null ? null : task.cache.lookup(url);
                return record == null ? "" : record.getEntry().getLocalPath();
            } catch (IOException e) {
                return "";
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    // The callback is read when the result arrives, so a callback set after fetch
                    // started still hears the result.
                    if (task.callback == null) {
                        return;
                    }
                    if (path.isEmpty()) {
                        task.callback.onError(url);
                    } else {
                        task.callback.onSuccess(url, path);
                    }
                }, error -> {
                    if (task.callback != null) {
                        task.callback.onError(url);
                    }
                });
    }

    public static class PrefetchTask {
        public final Context context;
        public final OfflineStorage storage;
        public final OfflineFetcher loader;
        public final ResourceCache cache;
        public Callback callback;

        public PrefetchTask(Context context, OfflineStorage storage, OfflineFetcher loader, ResourceCache cache) {
            this.context = context;
            this.storage = storage;
            this.loader = loader;
            this.cache = cache;
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        public Prefetcher createFetcher() {
            return new Prefetcher(this);
        }
    }
}
