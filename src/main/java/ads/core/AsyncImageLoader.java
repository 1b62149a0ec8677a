/*
 * Loads one image for a url and target size. It first tries a decoded file from the asset cache,
 * then falls back to an HTTP download that is decoded and stored in the cache. The decoder turns a
 * file into a value of type T and shows it in an ImageView. The result goes to a weakly held
 * ImageView and callback, read when the result arrives. Cache reads and downloads run on the io
 * scheduler, cache saves on one shared thread, and delivery on the main thread.
 */
package ads.core;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncImageLoader<T> {

    public final Context appContext;
    public final String url;
    public final int width;
    public final int height;
    public final ImageDecoder<T> decoder;

    /**
     * Weak references let the view and the callback be collected while a load is in flight;
     * delivery then skips them.
     */
    public WeakReference<ImageView> imageViewRef;
    public WeakReference<ImageTarget<T>> callbackRef;

    public AsyncImageLoader(Context context, String url, int width, int height, ImageDecoder<T> decoder) {
        this.appContext = context.getApplicationContext();
        this.url = url;
        this.width = width;
        this.height = height;
        this.decoder = decoder;
    }

    public LoadTask load() {
        // concat subscribes to the network source only if the cache source completes without an
        // item, and firstOrError keeps the first decoded value. A cache error is turned into
        // empty, so it falls through as well. An empty network result ends in onError with
        // NoSuchElementException.
        Disposable disposable = Observable.concat(fromCache(url).onErrorResumeNext((Throwable throwable) -> Observable.<T>empty()), fromNetwork(url))
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::deliver, this::onError);
        return new DisposableLoadTask(disposable);
    }

    public final Observable<T> fromCache(final String url) {
        return Observable.create((ObservableEmitter<File> emitter) -> loadFromCache(url, emitter))
            .flatMap((file) -> decodeCached(file))
            .subscribeOn(Schedulers.io());
    }

    public final Observable<T> fromNetwork(final String url) {

        final AssetCache assetCache = AssetCache.getInstance(appContext);

        final String tmpname;
        synchronized (AsyncImageLoader.class) {
            // fromNetwork runs when load() builds the chain, so a slot is taken even on a cache
            // hit. Names cycle through 100 slots, so counter 107 gives ".07.tmp", and parallel
            // downloads of one url get different temp files.
            int slot = ++counter % 100;
            tmpname = String.format(Locale.ENGLISH, ".%02d.tmp", slot);
        }

        final String tmpFileName = AssetCache.cacheFileName(url) + tmpname;
        final File tmp = new File(assetCache.getCacheDirPath(), tmpFileName);
        final String tmpPath = tmp.getAbsolutePath();

        return Single.create(HttpLoaders.getStream(this.url))
            .subscribeOn(Schedulers.io())
            .toObservable()
            .flatMap((resp -> {
                // Only status 200 is written to the temp file. Any other code gives an empty
                // stream and therefore a failed load.
                if (resp.statusCode == 200) {
                    return Single.create(AdvertDownloader.createWriteTask(resp.content, tmpPath))
                        .subscribeOn(Schedulers.io())
                        .toObservable();
                } else {
                    return Observable.<File>empty();
                }
            }))
            .flatMap(file -> decodeDownloaded(file))
            .observeOn(Schedulers.from(executor))
            .doOnNext((result) -> saveToCache(tmpPath, assetCache, result));

    }

    private void loadFromCache(String url, ObservableEmitter<File> emitter) {
        final AssetCache assetCache = AssetCache.getInstance(appContext);
        final String fileName = AssetCache.cacheFileName(url);
        final File file = new File(assetCache.getCacheDirPath(), fileName);
        // A missing file completes with no item, which lets load() fall through to the network.
        if (file.exists()) {
            emitter.onNext(file);
        }
        emitter.onComplete();
    }

    private ObservableSource<T> decodeCached(File file) {
        return Observable.create(decodeFromFile(appContext, file, width, height));
    }

    private ObservableSource<T> decodeDownloaded(File file) {
        return Observable.create(decodeFromFile(appContext, file, width, height));
    }

    private void saveToCache(final String tmpPath, AssetCache assetCache, T data) {
        final File tmpFile = new File(tmpPath);
        if (!tmpFile.exists()) {
            return;
        }
        final File oldFile = assetCache.getCachedFile(url);
        // A cached file of the same length is taken as the same image, so the temp copy is deleted
        // instead of replacing it.
        if (oldFile != null && oldFile.length() == tmpFile.length()) {
            Log.w("AdFly", "save image, already exists.");
            tmpFile.delete();
            return;
        }

        assetCache.moveToCache(url, new File(tmpPath));

    }

    public final ObservableOnSubscribe<T> decodeFromFile(final Context context, final File file, final int width, final int height) {
        return new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) {
                T data = decoder.decode(context, file, width, height);
                // A null decode completes empty rather than failing. A bad cached file therefore
                // falls back to the network, while a bad download ends as a failed load.
                if (data != null) {
                    e.onNext(data);
                }
                e.onComplete();
            }
        };
    }

    public void setImageView(ImageView imageView) {
        this.imageViewRef = new WeakReference<>(imageView);
    }

    public void setCallback(ImageTarget<T> callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    public final void deliver(T data) {

        if (this.imageViewRef != null) {
            ImageView imageView = this.imageViewRef.get();
            if (imageView != null) {
                decoder.display(imageView, data);
            }
        }

        if (this.callbackRef != null) {
            ImageTarget<T> callback = this.callbackRef.get();
            if (callback != null) {
                callback.onResourceReady(data);
            }
        }

    }

    public final void onError(Throwable error) {
        // Only the callback hears about failures; an attached ImageView is left unchanged.
        error.printStackTrace();

        if (this.callbackRef != null) {
            ImageTarget<T> callback = this.callbackRef.get();
            if (callback != null) {
                callback.onLoadFailed();
            }
        }
    }

    /**
     * Shared by every loader, so saveToCache calls from all loads run one at a time.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static int counter = 0;

}
