/*
 * Starts a native ad request for a placement and turns its callback into exactly one LoadListener
 * call per outcome. The caller gets back a FetchHandle, whose cancel forwards to the core request.
 * A failure code is mapped to an AdErrorCode. A success must carry a non-null, valid AdInfo from
 * the "ssp" source whose meta is one of three native layouts and is itself valid. Only then is the
 * AdInfo wrapped in an AdSession; every other success is reported as error 4001.
 */
package ad.video;

import android.util.Log;

import ads.core.AdController;
import ads.core.AdInfo;
import ads.core.AdMeta;
import ads.core.Cancellable;
import ads.core.FlowImageThreeAdObject;
import ads.sdk.core.FlowImageTwoAdObject;
import ads.core.FlowImgBAdObject;
import ads.core.ResponseCallback;

public class NativeAdFetcher {

    public static Cancelable fetch(String placementId, LoadListener listener) {
        Cancellable req = NativeAdRequest.buildRequest(placementId, new ResponseCallback<AdInfo>() {
            @Override
            public void onFailed(int code, String detail, String message) {
                Log.e("AdFly", "NativeAdFetcher, onFailed: " + code + ", " + message);
                AdErrorCode aec;
                // The transport error and every other non-positive code are replaced by fixed
                // codes, with the raw code kept in the message. Positive codes pass through with
                // the server's detail.
                if (code == AdController.TRANSPORT_ERROR) {
                    aec = new AdErrorCode(4001,
                            "Request Error: " + code);
                } else if (code > 0) {
                    aec = new AdErrorCode(code, detail);
                } else {
                    aec = new AdErrorCode(5005,
                            "Request Error: " + code);
                }
                listener.onError(aec);
            }

            @Override
            public void onSuccess(AdInfo ai) {
                AdErrorCode aec = null;
                // The three rejection paths share code 4001 and the same message, so the caller
                // cannot tell a null or invalid payload from a wrong source or layout.
                if (ai == null || !ai.isValid()) {
                    Log.e("AdFly", "NativeAdFetcher, Data format is not standardized");
                    aec = new AdErrorCode(4001,
                            "Data format is not standardized");
                } else if ("ssp".equals(ai.getSource())) {
                    AdMeta meta = ai.getAdMeta();
                    // only the three native layouts are accepted
                    boolean isNative = meta instanceof FlowImgBAdObject;
                    isNative = isNative || meta instanceof FlowImageTwoAdObject;
                    isNative = isNative || meta instanceof FlowImageThreeAdObject;
                    // meta.isValid() runs only when isNative is true, and instanceof is false for
                    // null, so a null meta is rejected before it is dereferenced.
                    if (!isNative || !meta.isValid()) {
                        Log.e("AdFly", "NativeAdFetcher, Data format is not standardized");
                        aec = new AdErrorCode(4001,
                                "Data format is not standardized");
                    }
                } else {
                    Log.e("AdFly", "NativeAdFetcher, Data format is not standardized");
                    aec = new AdErrorCode(4001,
                            "Data format is not standardized");
                }
                // aec is still null only when every check above passed.
                if (aec == null) {
                    listener.onSuccess(new AdSession(ai));
                } else {
                    listener.onError(aec);
                }
            }
        });
        return new FetchHandle(req);
    }

    /**
     * Adapter from the core Cancellable to this package's Cancelable, so callers never handle the
     * core type.
     */
    public static class FetchHandle implements Cancelable {
        public final Cancellable task;
        public FetchHandle(Cancellable task) {
            this.task = task;
        }
        @Override
        public void cancel() {
            task.cancel();
        }
    }
}
