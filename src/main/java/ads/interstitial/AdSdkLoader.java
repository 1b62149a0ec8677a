package ads.interstitial;

import ads.core.Page;
import ads.base.loader.AdLoader;
import ads.base.loader.FetchCallback;

/**
 * Process-wide singleton wrapping one AdLoader with the interstitial fetcher; the names loadAd and
 * preloadAd are swapped against their effect.
 */
public class AdSdkLoader {

    public final AdLoader manager;

    public AdSdkLoader() {
        Page page = new Page(0, 0, 0);
        manager = new AdLoader(new InterstitialFetcher(), page);
    }

    public static AdSdkLoader getInstance() {
        return Holder.getInstance();
    }

    // detaches the callback from the placement's pending request
    public void loadAd(String placementId, FetchCallback callback) {
        manager.unregister(placementId, callback);
    }

    // starts a request for the placement and reports to the callback
    public void preloadAd(String placementId, FetchCallback callback) {
        manager.load(placementId, callback);
    }

    /**
     * The holder class creates the instance lazily and thread-safely when first used.
     */
    public static class Holder {

        public static final AdSdkLoader INSTANCE = new AdSdkLoader();

        public static AdSdkLoader getInstance() {
            return INSTANCE;
        }
    }
}
