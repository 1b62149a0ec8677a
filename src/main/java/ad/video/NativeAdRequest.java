/*
 * Builds the native ad request and posts it, parsing the response's data field into AdInfo.
 */
package ad.video;

import android.text.TextUtils;

import ads.core.AdController;
import ads.core.AdInfo;
import ads.core.Cancellable;
import ads.core.JsonParser;
import ads.core.RequestBuilder;
import ads.core.ResponseCallback;

public class NativeAdRequest {

  public static Cancellable buildRequest(String posId, ResponseCallback<AdInfo> callback) {
    // The url is the system property "ads.native_url" when set.
    RequestBuilder builder = new RequestBuilder(System.getProperty("ads.native_url", "https://apia.adserver.example/advert/native"));
    builder.addParam("source", "self");
    // wid is sent only when posId is a non-empty integer string. For example, "42" sends 42, while
    // "abc" is silently left out.
    if (!TextUtils.isEmpty(posId)) {
      try {
        int id = Integer.parseInt(posId);
        builder.addParam("wid", id);
      } catch (Exception ignored) {
      }
    }
    return AdController.post(builder.getUrl(), builder.getBody(),
        new JsonParser<>(AdInfo.class, "data"), callback);
  }

}
