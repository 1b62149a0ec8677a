package ads.sdk.core.tracking.model;

import e.h.e.v.c_2;

public class TrackUrls {
  @c_2("impl")
  public String implUrl;
  @c_2("click")
  public String clickUrl;
  @c_2("close")
  public String closeUrl;
}
