/*
 * Turns interstitial HTTP responses into loader results for the shared AdLoader. fetch and
 * fetchWithTemplates send the same requestInterstitial call and pass checked ads to FetchCallback.
 * fetchPreload sends requestPreload and hands the page header and items to PreloadCallback. All
 * three turn transport or server failures into SdkError with the same code rules. Each returns a
 * FetchHandle, through which the loader can cancel the request in flight.
 */
package ads.interstitial;

import android.util.Log;

import ads.core.AdController;
import ads.core.AdInfo;
import ads.core.AdMeta;
import ads.core.Cancellable;
import ads.core.Item;
import ads.core.PageData;
import ads.core.ResponseCallback;
import ads.core.VastAdMeta;

import ads.error.SdkError;
import ads.base.loader.AdFetcher;
import ads.base.loader.FetchCallback;
import ads.base.loader.LoadTask;
import ads.base.loader.LoadedAd;
import ads.base.loader.PreloadCallback;

import java.util.List;

public class InterstitialFetcher implements AdFetcher {

    /**
     * Alias for buildAdapter, used by the response handlers below.
     */
    public static LoadedAd createAdapter(AdInfo adInfo) {
        return buildAdapter(adInfo);
    }

    /**
     * Only VAST metadata yields an ad, with a video preferred over an image. Any other metadata,
     * or a VAST with neither, gives null, which the callers report as a format error.
     */
    public static LoadedAd buildAdapter(AdInfo adInfo) {
        AdMeta adMeta = adInfo.getAdMeta();
        if (adMeta instanceof VastAdMeta) {
            VastAdMeta vast = (VastAdMeta) adMeta;
            if (vast.getVideo() != null) {
                return new LoadedAd(adInfo, vast.getVideo());
            }
            if (vast.getImage() != null) {
                return new LoadedAd(adInfo, vast.getImage());
            }
        }
        return null;
    }

    @Override
    public LoadTask fetchPreload(String placementId, PreloadCallback callback) {
        Cancellable request = AdRequests.requestPreload(placementId, new ResponseCallback<PageData>() {
            @Override
            public void onSuccess(PageData data) {
                // The header and item list go to the loader unchanged.
                callback.onLoaded(data.getHeader(), data.getItems());
            }

            @Override
            public void onFailed(int code, String message, String tag) {
                // Error mapping: TRANSPORT_ERROR becomes 5003 with "Request Error: " and the code.
                // A positive code, such as 404, keeps its code and the server's message. Any other
                // zero or negative code becomes 5005 with the code in the text.
                SdkError error = code == AdController.TRANSPORT_ERROR ? new SdkError(5003, "Request Error: " + code)
                        : (code > 0 ? new SdkError(code, message)
                        : new SdkError(5005, "Request Error: " + code));
                callback.onError(error);
            }
        });
        return new FetchHandle(request);
    }

    @Override
    public LoadTask fetchWithTemplates(String placementId, List<Item> templates, FetchCallback callback) {
        Cancellable request = AdRequests.requestInterstitial(placementId, new ResponseCallback<AdInfo>() {
            @Override
            public void onSuccess(AdInfo adInfo) {
                SdkError error = null;
                LoadedAd loadedAd = null;
                // An ad is accepted only when it is non-null, passes isValid, has source "ssp",
                // and buildAdapter returns an ad. Each of the other cases logs and reports 5003.
                if (adInfo != null && adInfo.isValid()) {
                    String t = adInfo.getSource();
                    if (!"ssp".equals(t)) {
                        Log.e("PromoKit", "InterstitialAdFetcher, Data format is not standardized");
                        error = new SdkError(5003, "Data format is not standardized");
                    } else {
                        loadedAd = createAdapter(adInfo);
                        if (loadedAd == null) {
                            Log.e("PromoKit", "InterstitialAdFetcher, Data format is not standardized");
                            error = new SdkError(5003, "Data format is not standardized");
                        }
                    }
                } else {
                    Log.e("PromoKit", "InterstitialAdFetcher, Data format is not standardized");
                    error = new SdkError(5003, "Data format is not standardized");
                }
                // Exactly one of onLoaded or onError is called for each response.
                if (error == null) {
                    callback.onLoaded(loadedAd);
                } else {
                    callback.onError(error);
                }
            }

            @Override
            public void onFailed(int code, String message, String tag) {
                Log.e("PromoKit", "InterstitialAdFetcher, onFailed: " + code + ", " + tag);
                // Same code mapping as the failure handler in fetchPreload, after logging the code
                // and tag.
                SdkError error = code == AdController.TRANSPORT_ERROR ? new SdkError(5003, "Request Error: " + code)
                        : (code > 0 ? new SdkError(code, message)
                        : new SdkError(5005, "Request Error: " + code));
                callback.onError(error);
            }
        });

        return new FetchHandle(request);
    }

    @Override
    public LoadTask fetch(String placementId, FetchCallback callback) {
        // Same request, checks and error mapping as fetchWithTemplates.
        Cancellable request = AdRequests.requestInterstitial(placementId, new ResponseCallback<AdInfo>() {
            @Override
            public void onSuccess(AdInfo adInfo) {
                SdkError error = null;
                LoadedAd loadedAd = null;
                if (adInfo != null && adInfo.isValid()) {
                    String t = adInfo.getSource();
                    if (!"ssp".equals(t)) {
                        Log.e("PromoKit", "InterstitialAdFetcher, Data format is not standardized");
                        error = new SdkError(5003, "Data format is not standardized");
                    } else {
                        loadedAd = createAdapter(adInfo);
                        if (loadedAd == null) {
                            Log.e("PromoKit", "InterstitialAdFetcher, Data format is not standardized");
                            error = new SdkError(5003, "Data format is not standardized");
                        }
                    }
                } else {
                    Log.e("PromoKit", "InterstitialAdFetcher, Data format is not standardized");
                    error = new SdkError(5003, "Data format is not standardized");
                }
                if (error == null) {
                    callback.onLoaded(loadedAd);
                } else {
                    callback.onError(error);
                }
            }
            @Override
            public void onFailed(int code, String message, String tag) {
                Log.e("PromoKit", "InterstitialAdFetcher, onFailed: " + code + ", " + tag);
                SdkError error = code == AdController.TRANSPORT_ERROR ? new SdkError(5003, "Request Error: " + code)
                        : (code > 0 ? new SdkError(code, message)
                        : new SdkError(5005, "Request Error: " + code));
                callback.onError(error);
            }
        });
        return new FetchHandle(request);
    }

    /**
     * Adapts the request's Cancellable to the loader's LoadTask; cancel() passes straight through
     * to it.
     */
    public static class FetchHandle implements LoadTask {

        public final Cancellable request;

        public FetchHandle(Cancellable request) {
            this.request = request;
        }

        @Override
        public void cancel() {
            request.cancel();
        }
    }
}
