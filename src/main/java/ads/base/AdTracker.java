/*
 * Each tracking url gets a GET built by HttpLoaders, and the outcome is only logged as the status
 * code or the error. A null array does nothing and null entries are skipped.
 */
package ads.base;

import ads.core.HttpLoaders;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Fires tracking urls on the io scheduler; their answers are not awaited.
 */
public class AdTracker {
    public static final AdTracker INSTANCE = new AdTracker();

    public static AdTracker getInstance() {
        return INSTANCE;
    }

    public void trackUrls(String[] urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (url != null) {
                // Each url is its own request and subscription, so one failing url doesn't stop
                // the others, and nothing retries a failure.
                Single.create(HttpLoaders.getWithParams(url, null))
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> AdLog.log("AdTracker", url + " -> " + response.statusCode),
                                error -> AdLog.log("AdTracker", url + " failed: " + error));
            }
        }
    }
}
