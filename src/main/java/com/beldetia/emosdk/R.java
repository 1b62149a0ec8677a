package com.beldetia.emosdk;

public final class R {

  private R() {}

  public static final class drawable {
    private drawable() {}
    public static final int emo_web_start_bg = 2131099736;
    public static final int emo_web_ic_close = 2131099733;
    public static final int emo_web_ic_menu = 2131099734;
    public static final int emo_web_normal_bg = 2131099735;
  }

  public static final class mipmap {
    private mipmap() {}
    public static final int emo_bg_web_popupwindow = 2131361792;
  }

  public static final class style {
    private style() {}
    public static final int emo_style_web_activity = 2131493210;
    public static final int emo_style_web_activity_normal = 2131493211;
  }

  public static final class string {
    private string() {}
    public static final int app_name = 2131427367;
    public static final int emo_sdk_app_scheme = 2131427369;
    public static final int emo_sdk_emo_adjust_sdk_app_token = 2131427370;
    public static final int emo_sdk_exit_activity_name = 2131427371;
    public static final int emo_sdk_facebook_app_id = 2131427372;
    public static final int emo_sdk_fb_login_client_token = 2131427373;
    public static final int emo_sdk_fb_login_protocol_scheme = 2131427374;
    public static final int emo_sdk_fb_plan_b = 2131427375;
    public static final int emo_sdk_function_modules = 2131427376;
    public static final int emo_sdk_google_ad_app_id = 2131427377;
    public static final int emo_sdk_google_login_app_id = 2131427378;
    public static final int emo_sdk_ok_spin_app_key = 2131427379;
    public static final int emo_sdk_orientation = 2131427380;
    public static final int emo_sdk_sdk_channel = 2131427381;
    public static final int emo_sdk_sdk_pn = 2131427382;
  }
}
