/*
 * Front door for offline HTML caching: one shared instance owns an OfflineStorage, ResourceCache
 * and OfflineFetcher and hands them to a short-lived OfflineReader or Prefetcher for each request.
 * Reads and prefetches are deduplicated through fetchingUrls: a URL is marked before network work
 * starts and unmarked when it ends. Cache trimming waits until storage reports ready;
 * startFreeCache called earlier only sets a flag, and the ready listener runs it later.
 */
package ads.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OfflineManager {

   public static OfflineManager instance;
   /**
    * Application context, so the long-lived instance holds no Activity.
    */
   public Context appContext;
   public ResourceCache resourceCache;
   public OfflineStorage storage;
   public OfflineFetcher loader;
   public boolean configLoaded;
   public boolean freeCachePending;
   /**
    * Wrapped as a synchronized set because marks are added and removed from different threads.
    */
   public Set<String> fetchingUrls = Collections.synchronizedSet(new HashSet<String>());

   public OfflineManager(Context context) {
      appContext = context.getApplicationContext();
      storage = new OfflineStorage(appContext);
      resourceCache = new ResourceCache(appContext, storage);
      loader = new OfflineFetcher(resourceCache);
      // When storage becomes ready, a startFreeCache that was deferred earlier is run now.
      storage.setListener(new OfflineStorage.StorageListener() {
         @Override public void onReady() {
            configLoaded = true;
            if (freeCachePending)
               startFreeCache();
         }
      });
      // ForegroundWatcher gets null when the application context is not an Application.
      Application app = appContext instanceof Application ? (Application) appContext : null;
      new ForegroundWatcher(app, this, storage);
   }

   /**
    * Lazy singleton; later calls ignore their context.
    */
   public static synchronized OfflineManager getInstance(Context context) {
      if (instance == null)
         instance = new OfflineManager(context);
      return instance;
   }

   /**
    * Cached data is returned without touching the network. Otherwise the read blocks the calling
    * thread, and null is returned when another read or prefetch of the same URL is already
    * running.
    */
   public InputStream readHtml(String url, Map<String, String> additionalHeaders, boolean forceUpdate) {
      OfflineReader reader = new OfflineReader(appContext, storage, loader, resourceCache);
      InputStream inputStream = reader.readCached(url);
      if (inputStream != null)
         return inputStream;// 获取过了，就不要再次获取了，此处数据从缓存读取

      if (!markFetching(url)) {
         Log.e("OfflineManager", "readHtmlFromNetwork skip: " + url + ", already fetching.");
         return null;
      }

      inputStream = reader.readFromNetwork(url, additionalHeaders, forceUpdate);
      removeFetching(url);
      return inputStream;// 没获取过，此处数据从网络读取
   }

   public void prefetchHtml(String url, Prefetcher.Callback callback) {
      prefetchHtmlFull(url, null, callback);
   }

   /**
    * A URL that is already running gets onError at once. The wrapper clears the mark before
    * passing on either outcome, so the URL can be fetched again afterwards.
    */
   public void prefetchHtmlFull(String url, String[] extraHeaders, final Prefetcher.Callback callback) {
      if (!markFetching(url)) {
         Log.e("OfflineManager", "prefetchHtml skip: " + url + ", already fetching.");
         if (callback != null)
            callback.onError(url);
         return;
      }

      Prefetcher.PrefetchTask task = new Prefetcher.PrefetchTask(appContext, storage, loader, resourceCache);
      task.setCallback(new Prefetcher.Callback() {
         @Override public void onSuccess(String url, String path) {
            removeFetching(url);
            if (callback != null)
               callback.onSuccess(url, path);
         }

         @Override public void onError(String url) {
            removeFetching(url);
            if (callback != null)
               callback.onError(url);
         }
      });
      Prefetcher prefetcher = task.createFetcher();
      prefetcher.fetch(url, extraHeaders);
   }

   public boolean hasCache(String url) {
      return resourceCache.lookup(url) != null;
   }

   public boolean needsRefresh(CacheRecord entity) {
      CacheRecord.Entry details = entity.getEntry();
      // A refresh is needed when the record has no entry details, no local path, or a path the
      // cache reports as stale.
      return details == null || details.getLocalPath() == null || resourceCache.isStale(details.getLocalPath());
   }

   public Map<String, List<String>> getHeaders(String url) {
      return resourceCache.getHeaders(url);
   }

   public InputStream openFromCache(String url, String alias) {
      OfflineReader reader = new OfflineReader(appContext, storage, loader, resourceCache);
      return reader.openCached(url, alias);
   }

   /**
    * Trims expired entries on an io thread; completion and errors are both ignored.
    */
   public void startFreeCache() {
      if (!configLoaded) {
         Log.w("OfflineManager", "startFreeCache error, configs not loaded.");
         freeCachePending = true;
         return;
      }

      freeCachePending = false;
      Completable.create(emitter -> runFreeCache(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
      }, throwable -> {
      });
   }

   /**
    * Recent means under 24 hours (86,400,000 ms) old: an entry created 23 hours ago is 82,800,000
    * ms old and counts, one created 25 hours ago does not. A null record or entry gives false.
    */
   public static boolean isRecent(CacheRecord entry) {
      if (entry == null)
         return false;
      CacheRecord.Entry meta = entry.getEntry();
      if (meta == null)
         return false;
      long age = System.currentTimeMillis() - meta.getCreatedAt();
      return age < (24L * 3600L * 1000L);
   }

   private void runFreeCache(CompletableEmitter emitter) {
      resourceCache.trimExpired();
      emitter.onComplete();
   }

   /**
    * Marks the URL in one step with the check, so two threads cannot both start it; false when it
    * was already being fetched.
    */
   public final boolean markFetching(String url) {
      // A null URL is never marked and always returns true, so such calls are never deduplicated.
      if (url == null)
         return true;
      // URLs are stored as StringUtils.normalize returns them, so removeFetching and isFetching
      // must normalize the same way to match.
      return fetchingUrls.add(StringUtils.normalize(url));
   }

   public final void removeFetching(String url) {
      if (url == null)
         return;
      fetchingUrls.remove(StringUtils.normalize(url));
   }

   public final boolean isFetching(String url) {
      return url != null && fetchingUrls.contains(StringUtils.normalize(url));
   }
}
