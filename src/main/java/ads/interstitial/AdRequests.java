/*
 * Builds the two HTTP calls the interstitial flow makes against baseUrl(), which reads its system
 * property again on every call. requestInterstitial POSTs a body and parses AdInfo from the
 * response's "data" field. requestPreload sends a GET with the builder's params and parses
 * PageData from the whole response.
 */
package ads.interstitial;

import android.text.TextUtils;

import ads.core.AdController;
import ads.core.AdInfo;
import ads.core.JsonParser;
import ads.core.PageData;
import ads.core.Cancellable;
import ads.core.RequestBuilder;
import ads.core.ResponseCallback;

public class AdRequests {

    private static final String BASE_URL = "https://api.promokit.example/";

    /**
     * The ad server's base url: the system property "ads.base_url" when set, else BASE_URL.
     */
    public static String baseUrl() {
        return System.getProperty("ads.base_url", BASE_URL);
    }

    public static Cancellable requestInterstitial(String placementId, ResponseCallback<AdInfo> callback) {
        RequestBuilder builder = new RequestBuilder(baseUrl() + "advert/interstitial");
        builder.addParam("source", "self");
        // Placement ids that do not parse as an int are left out without error. For example, "42"
        // sends wid 42, while "abc" or an empty id sends no wid.
        if (!TextUtils.isEmpty(placementId)) {
            try {
                int wid = Integer.parseInt(placementId);
                builder.addParam("wid", wid);
            } catch (Exception ignored) {
            }
        }
        String url = builder.getUrl();
        String body = builder.getBody().toString();
        JsonParser<AdInfo> parser = new JsonParser<>(AdInfo.class, new String[]{"data"});
        return AdController.post(url, body, parser, callback);
    }

    public static Cancellable requestPreload(String placementId, ResponseCallback<PageData> callback) {
        RequestBuilder builder = new RequestBuilder(baseUrl() + "advert/preload");
        // Uses the same wid rule as requestInterstitial, but there is no "source" param.
        if (!TextUtils.isEmpty(placementId)) {
            try {
                int wid = Integer.parseInt(placementId);
                builder.addParam("wid", wid);
            } catch (Exception ignored) {
            }
        }
        String url = builder.getUrl();
        JsonParser<PageData> parser = new JsonParser<>(PageData.class);
        return AdController.get(url, builder.getParams(), parser, callback);
    }
}
