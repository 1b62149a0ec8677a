/*
 * Gson model of the impression, click and close tracking urls, read from the keys impl, click and
 * close.
 */
package ads.sdk.core.tracking.model;

import com.google.gson.annotations.SerializedName;

public class TrackUrls {
  @SerializedName("impl")
  public String implUrl;
  @SerializedName("click")
  public String clickUrl;
  @SerializedName("close")
  public String closeUrl;
}
