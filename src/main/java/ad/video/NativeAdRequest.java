package ad.video;

import android.text.TextUtils;

import ads.core.AdController;
import ads.core.AdInfo2;
import ads.core.Cancellable;
import ads.core.JsonParser;
import ads.core.RequestBuilder;
import ads.core.ResponseCallback;

public class NativeAdRequest {

  public static Cancellable buildRequest(String posId, ResponseCallback<AdInfo2> callback) {
    RequestBuilder builder = new RequestBuilder("https://apia.adserver.example/advert/native");
    builder.addParam("source", "self");
    if (!TextUtils.isEmpty(posId)) {
      try {
        int id = Integer.parseInt(posId);
        builder.addParam("wid", id);
      } catch (Exception ignored) {
      }
    }
    return AdController.request(builder.getUrl(), builder.getParams().toString(),
        new JsonParser<>(AdInfo2.class, "data"), callback);
  }

}
