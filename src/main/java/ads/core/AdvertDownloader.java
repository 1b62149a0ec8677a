/*
 * Downloads an ad asset into AssetCache at most once per in-flight URL and passes the result to
 * every callback registered for that URL. downloadSspAdvert records callbacks in the callbacks map
 * and starts downloadAsset only for the first request; later requests for the same URL just join
 * its list. downloadAsset serves a cached file at once, or streams the HTTP body to a .tmp file on
 * an io thread, moves it into the cache and reports on the main thread. onDownloadSuccess and
 * onDownloadError remove the map entry and notify, so the presence of a key is what marks a
 * download as running.
 */
package ads.core;

import android.content.Context;
import android.webkit.URLUtil;

import ads.base.AdLog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdvertDownloader {
   public static final String TAG = "AdvertDownloader";

   /**
    * Created lazily by getInstance on the first call.
    */
   public static AdvertDownloader instance;
   /**
    * Maps each running URL to its callbacks; the value is null when the first request came without
    * a callback, but the key is still present so repeat requests do not start a second download.
    */
   public final Map<String, List<DownloadCallback>> callbacks = new HashMap<>();

   public static AdvertDownloader getInstance() {
      if (instance == null)
         instance = new AdvertDownloader();
      return instance;
   }

   /**
    * A null URL, or one URLUtil rejects, returns without any callback ever being called.
    */
   public void downloadSspAdvert(Context context, String url, DownloadCallback callback) {
      if (url == null || !URLUtil.isValidUrl(url)) {
         return;
      }

      // URL already running: only the callback is attached and no new download starts; a null list
      // is replaced by a new one and a callback already listed is not added twice.
      if (callbacks.containsKey(url)) {
         if (callback != null) {
            List<DownloadCallback> downloadCallbacks = callbacks.get(url);
            if (downloadCallbacks == null) {
               downloadCallbacks = new CopyOnWriteArrayList<>();
            }
            if (!downloadCallbacks.contains(callback)) {
               downloadCallbacks.add(callback);
            }
            callbacks.put(url, downloadCallbacks);
         }
      } else {
         // The entry goes in before downloadAsset runs, because a cache hit completes
         // synchronously and removes it again; in the reverse order the put would leave a stale
         // entry that blocks every later download.
         List<DownloadCallback> downloadCallbacks = null;
         if (callback != null) {
            downloadCallbacks = new CopyOnWriteArrayList<>();
            downloadCallbacks.add(callback);
         }
         callbacks.put(url, downloadCallbacks);
         downloadAsset(context, url);
      }
   }

   /**
    * Only detaches the callback; the download continues and the URL stays marked as running.
    */
   public void removeCallback(String url, DownloadCallback callback) {
      if (url == null || !URLUtil.isValidUrl(url))
         return;
      if (!callbacks.containsKey(url))
         return;
      List<DownloadCallback> downloadCallbacks = callbacks.get(url);
      if (downloadCallbacks != null) {
         downloadCallbacks.remove(callback);
      }
   }

   public final void onDownloadSuccess(String url, String path) {
      // Removed before notifying, so a callback that asks for the same URL again starts a new
      // entry and gets its own result.
      List<DownloadCallback> downloadCallbacks = callbacks.remove(url);
      if (downloadCallbacks != null) {
         for (DownloadCallback downloadCallback : downloadCallbacks) {
            downloadCallback.onSuccess(url, path);
         }
      }
   }

   /**
    * Mirrors onDownloadSuccess: removes the entry first, then calls onError on each listed
    * callback.
    */
   public final void onDownloadError(String url) {
      List<DownloadCallback> downloadCallbacks = callbacks.remove(url);
      if (downloadCallbacks != null) {
         for (DownloadCallback downloadCallback : downloadCallbacks) {
            downloadCallback.onError(url);
         }
      }
   }

   /**
    * A cache hit or a non-network URL reports synchronously on the caller's thread; only a real
    * download reports later on the main thread.
    */
   public final void downloadAsset(Context context, String url) {
      AssetCache cache = AssetCache.getInstance(context);
      File cachedFile = cache.getCachedFile(url);
      if (cachedFile != null) {
         onDownloadSuccess(url, cachedFile.getAbsolutePath());
         return;
      }
      // URLUtil.isNetworkUrl accepts only http and https, so a valid URL of another scheme fails
      // here rather than in the HTTP call.
      if (!URLUtil.isNetworkUrl(url)) {
         AdLog.log(TAG, "invalid url: " + url);
         onDownloadError(url);
         return;
      }
      String extension = ".tmp";
      // The temporary file sits in the cache directory under the cache file name plus ".tmp", so
      // the error path can find and delete it by the same path.
      File file = new File(cache.getCacheDirPath(), AssetCache.cacheFileName(url) + extension);
      String tempPath = file.getAbsolutePath();

      Single.create(HttpLoaders.getStream(url))
              // specified the thread where the upstream events will be emitted
              .subscribeOn(Schedulers.io())
              // transform http response to file
              .flatMap(new Function<HttpRequest.HttpResponse<InputStream>, SingleSource<File>>() {
                 @Override public SingleSource<File> apply(HttpRequest.HttpResponse<InputStream> response) {
                    // Any status other than 200 closes the body stream and fails the chain, which
                    // leads to the error consumer's temp-file cleanup and onDownloadError.
                    if (response.statusCode == HttpURLConnection.HTTP_OK) {
                       return Single.create(createWriteTask(response.content, tempPath))
                               .map(new Function<File, File>() {
                                  @Override public File apply(File file) {
                                     // The file reported to callbacks is whatever moveToCache
                                     // returns, not the temporary file.
                                     return cache.moveToCache(url, file);
                                  }
                               })
                               // specified the thread where the upstream events will be emitted
                               .subscribeOn(Schedulers.io());
                    }
                    try {
                       if (response.content != null)
                          response.content.close();
                    } catch (Exception e) {
                    }
                    return Single.error(new Throwable(""));
                 }
              })
              // specified the thread where the downstream消费 will be run
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                      new Consumer<File>() {
                         @Override
                         public void accept(File file) {
                            // A missing file after the move is treated as a failure rather than
                            // reporting a path that does not exist.
                            if (file.exists())
                               onDownloadSuccess(url, file.getAbsolutePath());
                            else
                               onDownloadError(url);
                         }
                      },
                      new Consumer<Throwable>() {
                         @Override public void accept(Throwable throwable) {
                            // Deletes any partial temporary file left by a failed request or
                            // write.
                            File cacheFile = new File(tempPath);
                            if (cacheFile.exists())
                               cacheFile.delete();
                            onDownloadError(url);
                         }
                      });
   }

   /**
    * True from the first request for a URL until its result has been delivered.
    */
   public boolean isDownloading(String url) {
      if (url == null) {
         return false;
      }
      return callbacks.containsKey(url);
   }

   public static String getTag() {
      return TAG;
   }

   /**
    * Copies the stream to the file in 8 KiB chunks and emits the file once the input ends; it owns
    * the input stream and closes it, and the output, in every case.
    */
   public static SingleOnSubscribe<File> createWriteTask(final InputStream in, final String path) {
      return new SingleOnSubscribe<File>() {
         @Override public void subscribe(SingleEmitter<File> emitter) {
            OutputStream os = null;
            File file = new File(path);
            try {
               os = new FileOutputStream(file);
               byte[] data = new byte[8 * 1024];
               int bytesRead = 0;
               // Disposal is checked before each chunk, so a cancelled subscription stops copying
               // and emits nothing.
               while (!emitter.isDisposed()) {
                  if ((bytesRead = in.read(data)) == -1)
                     break;
                  os.write(data, 0, bytesRead);
               }
               os.flush();
               if (!emitter.isDisposed())
                  emitter.onSuccess(file);
            } catch (Exception e) {
               // After disposal there is no subscriber to receive the error, so it is only
               // printed.
               if (!emitter.isDisposed())
                  emitter.onError(e);
               else
                  e.printStackTrace();
            } finally {
               try {
                  in.close();
               } catch (Exception e) {
               }
               if (os != null) {
                  try {
                     os.close();
                  } catch (Exception e) {
                  }
               }
            }
         }
      };
   }

   /**
    * onSuccess receives the URL and the absolute path of the cached file; onError receives only
    * the URL.
    */
   public interface DownloadCallback {
      void onSuccess(String url, String path);

      void onError(String url);
   }
}
