/*
 * Holds 591 compile-time int constants, one per drawable resource name, which Android code can
 * pass to resource APIs such as ImageView.setImageResource or ContextCompat.getDrawable to pick an
 * image, shape or selector. Each value packs three parts into one int: the top byte 0x7f, a type
 * byte 0x08 that every field here shares, and a 16-bit entry index in the low half. There are no
 * methods, no mutable state and no call order to respect, because callers read a field directly as
 * R$drawable.name. The fields are static final int with constant initialisers, so javac copies
 * their values into every class that reads them, and a changed value only reaches those callers
 * once they are recompiled.
 */
package com.nf.emoSDK.lib;

/**
 * Serves only as a namespace for constants: it is final, declares no methods, and every field is
 * static, so an instance made through the default constructor would hold no data. The dollar sign
 * is a legal character in a Java identifier, so the class is named exactly as written wherever it
 * is referenced, for example R$drawable.tt_star.
 */
public final class R$drawable {
    /**
     * Decodes as package byte 0x7f, type byte 0x08 and entry 0x000b, which is entry 11. As a
     * signed int this is 0x7f080000 + 11 = 2131230720 + 11 = 2131230731, the decimal form that
     * logs and debuggers print. The top byte 0x7f is below 0x80, so the sign bit is clear and
     * every value in the class is positive. None of the values is 0, which Android treats as
     * meaning no resource.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000b;
    public static final int abc_action_bar_item_background_material = 0x7f08000c;
    public static final int abc_btn_borderless_material = 0x7f08000d;
    public static final int abc_btn_check_material = 0x7f08000e;
    /**
     * The _anim variant has its own entry, 0x0f, next to the plain selector at 0x0e. They are
     * separate resources, so code that switches between them should name the field rather than add
     * or subtract 1 from the other value.
     */
    public static final int abc_btn_check_material_anim = 0x7f08000f;
    /**
     * The numeric suffixes _000 and _015 are only part of the names: the values are 0x10 and 0x11,
     * so a suffix difference of 15 becomes an index difference of 1. The _00001 and _00012 switch
     * pair below follows the same pattern at 0x18 and 0x19.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080010;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080011;
    public static final int abc_btn_colored_material = 0x7f080012;
    public static final int abc_btn_default_mtrl_shape = 0x7f080013;
    public static final int abc_btn_radio_material = 0x7f080014;
    public static final int abc_btn_radio_material_anim = 0x7f080015;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080016;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080017;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080018;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080019;
    public static final int abc_cab_background_internal_bg = 0x7f08001a;
    public static final int abc_cab_background_top_material = 0x7f08001b;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001c;
    public static final int abc_control_background_material = 0x7f08001d;
    public static final int abc_dialog_material_background = 0x7f08001e;
    public static final int abc_edit_text_material = 0x7f08001f;
    /**
     * Entries are numbered in name order across the whole class, so this abc_ic_ run begins at
     * 0x20, right after abc_edit_text_material at 0x1f. An index carries no grouping beyond that
     * alphabetical position.
     */
    public static final int abc_ic_ab_back_material = 0x7f080020;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080021;
    public static final int abc_ic_clear_material = 0x7f080022;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_go_search_api_material = 0x7f080024;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080025;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_menu_overflow_material = 0x7f080027;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080028;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080029;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08002a;
    public static final int abc_ic_search_api_material = 0x7f08002b;
    public static final int abc_ic_voice_search_api_material = 0x7f08002c;
    public static final int abc_item_background_holo_dark = 0x7f08002d;
    public static final int abc_item_background_holo_light = 0x7f08002e;
    public static final int abc_list_divider_material = 0x7f08002f;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080030;
    public static final int abc_list_focused_holo = 0x7f080031;
    public static final int abc_list_longpressed_holo = 0x7f080032;
    public static final int abc_list_pressed_holo_dark = 0x7f080033;
    public static final int abc_list_pressed_holo_light = 0x7f080034;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080035;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080036;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080037;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080038;
    public static final int abc_list_selector_holo_dark = 0x7f080039;
    public static final int abc_list_selector_holo_light = 0x7f08003a;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003b;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003c;
    public static final int abc_ratingbar_indicator_material = 0x7f08003d;
    public static final int abc_ratingbar_material = 0x7f08003e;
    public static final int abc_ratingbar_small_material = 0x7f08003f;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080040;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080041;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080042;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080043;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080044;
    public static final int abc_seekbar_thumb_material = 0x7f080045;
    public static final int abc_seekbar_tick_mark_material = 0x7f080046;
    public static final int abc_seekbar_track_material = 0x7f080047;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080048;
    public static final int abc_spinner_textfield_background_material = 0x7f080049;
    /**
     * The full and half star images are adjacent at 0x4a and 0x4b only because their names sort
     * together. The value gives no way to tell a full star from a half star.
     */
    public static final int abc_star_black_48dp = 0x7f08004a;
    public static final int abc_star_half_black_48dp = 0x7f08004b;
    public static final int abc_switch_thumb_material = 0x7f08004c;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
    public static final int abc_tab_indicator_material = 0x7f08004e;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
    public static final int abc_text_cursor_material = 0x7f080050;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080051;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080052;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080053;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_search_material = 0x7f080058;
    /**
     * Ends the abc_ run, which holds 79 entries from 0x0b to 0x59 (0x59 - 0x0b + 1 = 79). The
     * adfly_ run that follows continues with no jump, starting at 0x5a.
     */
    public static final int abc_vector_test = 0x7f080059;
    /**
     * The 18 adfly_ entries occupy 0x5a through 0x6b. Names that differ only by a trailing digit
     * are still separate ids, for example adfly_bg_rewardvideo_pop_btn at 0x61 and
     * adfly_bg_rewardvideo_pop_btn2 at 0x62.
     */
    public static final int adfly_bg_ad_tag = 0x7f08005a;
    public static final int adfly_bg_dialog_background = 0x7f08005b;
    public static final int adfly_bg_dialog_continue = 0x7f08005c;
    public static final int adfly_bg_interstitial_pop_link = 0x7f08005d;
    public static final int adfly_bg_rewardvideo_pop1 = 0x7f08005e;
    public static final int adfly_bg_rewardvideo_pop2 = 0x7f08005f;
    public static final int adfly_bg_rewardvideo_pop3 = 0x7f080060;
    public static final int adfly_bg_rewardvideo_pop_btn = 0x7f080061;
    public static final int adfly_bg_rewardvideo_pop_btn2 = 0x7f080062;
    public static final int adfly_bg_rewardvideo_pop_btn3 = 0x7f080063;
    public static final int adfly_btn_banner_link = 0x7f080064;
    public static final int adfly_btn_banner_mrec_link = 0x7f080065;
    public static final int adfly_btn_guide_skip = 0x7f080066;
    public static final int adfly_btn_network_settings = 0x7f080067;
    public static final int adfly_nativead_video_player_progress = 0x7f080068;
    public static final int adfly_round_bg = 0x7f080069;
    public static final int adfly_video_player_progress = 0x7f08006a;
    public static final int adfly_webview_progress = 0x7f08006b;
    /**
     * Two entries, 0x6c and 0x6d, whose names differ only in the order of the two colour words.
     * Using the wrong field gives the other drawable, not an error, so the name must be chosen
     * with care.
     */
    public static final int admob_close_button_black_circle_white_cross = 0x7f08006c;
    public static final int admob_close_button_white_circle_black_cross = 0x7f08006d;
    /**
     * The al_exo_ run spans 44 entries, 0x6e to 0x99, in three name groups: controls, notification
     * and styled_controls. An action that appears in more than one group has a separate id in
     * each, as play does at 0x73, 0x7f and 0x8d. Code choosing an icon must therefore take the
     * field from the matching group.
     */
    public static final int al_exo_controls_fastforward = 0x7f08006e;
    public static final int al_exo_controls_fullscreen_enter = 0x7f08006f;
    public static final int al_exo_controls_fullscreen_exit = 0x7f080070;
    public static final int al_exo_controls_next = 0x7f080071;
    public static final int al_exo_controls_pause = 0x7f080072;
    public static final int al_exo_controls_play = 0x7f080073;
    public static final int al_exo_controls_previous = 0x7f080074;
    public static final int al_exo_controls_repeat_all = 0x7f080075;
    public static final int al_exo_controls_repeat_off = 0x7f080076;
    public static final int al_exo_controls_repeat_one = 0x7f080077;
    public static final int al_exo_controls_rewind = 0x7f080078;
    public static final int al_exo_controls_shuffle_off = 0x7f080079;
    public static final int al_exo_controls_shuffle_on = 0x7f08007a;
    public static final int al_exo_controls_vr = 0x7f08007b;
    public static final int al_exo_notification_fastforward = 0x7f08007c;
    public static final int al_exo_notification_next = 0x7f08007d;
    public static final int al_exo_notification_pause = 0x7f08007e;
    public static final int al_exo_notification_play = 0x7f08007f;
    public static final int al_exo_notification_previous = 0x7f080080;
    public static final int al_exo_notification_rewind = 0x7f080081;
    public static final int al_exo_notification_small_icon = 0x7f080082;
    public static final int al_exo_notification_stop = 0x7f080083;
    public static final int al_exo_styled_controls_audiotrack = 0x7f080084;
    public static final int al_exo_styled_controls_check = 0x7f080085;
    public static final int al_exo_styled_controls_fastforward = 0x7f080086;
    public static final int al_exo_styled_controls_fullscreen_enter = 0x7f080087;
    public static final int al_exo_styled_controls_fullscreen_exit = 0x7f080088;
    public static final int al_exo_styled_controls_next = 0x7f080089;
    public static final int al_exo_styled_controls_overflow_hide = 0x7f08008a;
    public static final int al_exo_styled_controls_overflow_show = 0x7f08008b;
    public static final int al_exo_styled_controls_pause = 0x7f08008c;
    public static final int al_exo_styled_controls_play = 0x7f08008d;
    public static final int al_exo_styled_controls_previous = 0x7f08008e;
    public static final int al_exo_styled_controls_repeat_all = 0x7f08008f;
    public static final int al_exo_styled_controls_repeat_off = 0x7f080090;
    public static final int al_exo_styled_controls_repeat_one = 0x7f080091;
    public static final int al_exo_styled_controls_rewind = 0x7f080092;
    public static final int al_exo_styled_controls_settings = 0x7f080093;
    public static final int al_exo_styled_controls_shuffle_off = 0x7f080094;
    public static final int al_exo_styled_controls_shuffle_on = 0x7f080095;
    public static final int al_exo_styled_controls_speed = 0x7f080096;
    public static final int al_exo_styled_controls_subtitle_off = 0x7f080097;
    public static final int al_exo_styled_controls_subtitle_on = 0x7f080098;
    public static final int al_exo_styled_controls_vr = 0x7f080099;
    /**
     * The entry index jumps here from 0x99 to 0x9c, so 0x9a and 0x9b belong to no field in this
     * class. Code that steps through ids by incrementing from one field's value would reach those
     * two values and must not assume they name drawables listed here.
     */
    public static final int applovin_exo_edit_mode_logo = 0x7f08009c;
    public static final int applovin_exo_ic_audiotrack = 0x7f08009d;
    public static final int applovin_exo_ic_check = 0x7f08009e;
    public static final int applovin_exo_ic_chevron_left = 0x7f08009f;
    public static final int applovin_exo_ic_chevron_right = 0x7f0800a0;
    public static final int applovin_exo_ic_default_album_image = 0x7f0800a1;
    public static final int applovin_exo_ic_forward = 0x7f0800a2;
    public static final int applovin_exo_ic_fullscreen_enter = 0x7f0800a3;
    public static final int applovin_exo_ic_fullscreen_exit = 0x7f0800a4;
    public static final int applovin_exo_ic_pause_circle_filled = 0x7f0800a5;
    public static final int applovin_exo_ic_play_circle_filled = 0x7f0800a6;
    public static final int applovin_exo_ic_rewind = 0x7f0800a7;
    public static final int applovin_exo_ic_settings = 0x7f0800a8;
    public static final int applovin_exo_ic_skip_next = 0x7f0800a9;
    public static final int applovin_exo_ic_skip_previous = 0x7f0800aa;
    public static final int applovin_exo_ic_speed = 0x7f0800ab;
    public static final int applovin_exo_ic_subtitle_off = 0x7f0800ac;
    public static final int applovin_exo_ic_subtitle_on = 0x7f0800ad;
    /**
     * The applovin_exo_ic_ and applovin_exo_icon_ prefixes form two separate sets that share
     * several action words. For example, applovin_exo_ic_fullscreen_enter is 0xa3 while
     * applovin_exo_icon_fullscreen_enter is 0xb0, so a slip of one name part quietly selects a
     * different image.
     */
    public static final int applovin_exo_icon_circular_play = 0x7f0800ae;
    public static final int applovin_exo_icon_fastforward = 0x7f0800af;
    public static final int applovin_exo_icon_fullscreen_enter = 0x7f0800b0;
    public static final int applovin_exo_icon_fullscreen_exit = 0x7f0800b1;
    public static final int applovin_exo_icon_next = 0x7f0800b2;
    public static final int applovin_exo_icon_pause = 0x7f0800b3;
    public static final int applovin_exo_icon_play = 0x7f0800b4;
    public static final int applovin_exo_icon_previous = 0x7f0800b5;
    public static final int applovin_exo_icon_repeat_all = 0x7f0800b6;
    public static final int applovin_exo_icon_repeat_off = 0x7f0800b7;
    public static final int applovin_exo_icon_repeat_one = 0x7f0800b8;
    public static final int applovin_exo_icon_rewind = 0x7f0800b9;
    public static final int applovin_exo_icon_shuffle_off = 0x7f0800ba;
    public static final int applovin_exo_icon_shuffle_on = 0x7f0800bb;
    public static final int applovin_exo_icon_stop = 0x7f0800bc;
    public static final int applovin_exo_icon_vr = 0x7f0800bd;
    public static final int applovin_exo_rounded_rectangle = 0x7f0800be;
    public static final int applovin_ic_check_mark_bordered = 0x7f0800bf;
    public static final int applovin_ic_check_mark_borderless = 0x7f0800c0;
    public static final int applovin_ic_disclosure_arrow = 0x7f0800c1;
    /**
     * The mediation icons are 32 consecutive entries from 0xc2 to 0xe1, sorted by the word after
     * mediation_. applovin_ic_mediation_placeholder sits at 0xd8 only because of where its name
     * falls alphabetically.
     */
    public static final int applovin_ic_mediation_adcolony = 0x7f0800c2;
    public static final int applovin_ic_mediation_admob = 0x7f0800c3;
    public static final int applovin_ic_mediation_amazon_marketplace = 0x7f0800c4;
    public static final int applovin_ic_mediation_amazon_tam = 0x7f0800c5;
    public static final int applovin_ic_mediation_applovin = 0x7f0800c6;
    public static final int applovin_ic_mediation_bidmachine = 0x7f0800c7;
    public static final int applovin_ic_mediation_chartboost = 0x7f0800c8;
    public static final int applovin_ic_mediation_criteo = 0x7f0800c9;
    public static final int applovin_ic_mediation_facebook = 0x7f0800ca;
    public static final int applovin_ic_mediation_fyber = 0x7f0800cb;
    public static final int applovin_ic_mediation_google_ad_manager = 0x7f0800cc;
    public static final int applovin_ic_mediation_hyprmx = 0x7f0800cd;
    public static final int applovin_ic_mediation_inmobi = 0x7f0800ce;
    public static final int applovin_ic_mediation_ironsource = 0x7f0800cf;
    public static final int applovin_ic_mediation_line = 0x7f0800d0;
    public static final int applovin_ic_mediation_maio = 0x7f0800d1;
    public static final int applovin_ic_mediation_mintegral = 0x7f0800d2;
    public static final int applovin_ic_mediation_mopub = 0x7f0800d3;
    public static final int applovin_ic_mediation_mytarget = 0x7f0800d4;
    public static final int applovin_ic_mediation_nend = 0x7f0800d5;
    public static final int applovin_ic_mediation_ogury_presage = 0x7f0800d6;
    public static final int applovin_ic_mediation_pangle = 0x7f0800d7;
    public static final int applovin_ic_mediation_placeholder = 0x7f0800d8;
    public static final int applovin_ic_mediation_smaato = 0x7f0800d9;
    public static final int applovin_ic_mediation_snap = 0x7f0800da;
    public static final int applovin_ic_mediation_tapjoy = 0x7f0800db;
    public static final int applovin_ic_mediation_tiktok = 0x7f0800dc;
    public static final int applovin_ic_mediation_unity = 0x7f0800dd;
    public static final int applovin_ic_mediation_verizon = 0x7f0800de;
    public static final int applovin_ic_mediation_verve = 0x7f0800df;
    public static final int applovin_ic_mediation_vungle = 0x7f0800e0;
    public static final int applovin_ic_mediation_yandex = 0x7f0800e1;
    /**
     * applovin_ic_mute_to_unmute (0xe2) and applovin_ic_unmute_to_mute (0xe6) have mirrored names
     * but values four apart. The three entries privacy_icon, privacy_icon_layered_list and share
     * sort between mute and unmute and take the indexes in between.
     */
    public static final int applovin_ic_mute_to_unmute = 0x7f0800e2;
    public static final int applovin_ic_privacy_icon = 0x7f0800e3;
    public static final int applovin_ic_privacy_icon_layered_list = 0x7f0800e4;
    public static final int applovin_ic_share = 0x7f0800e5;
    public static final int applovin_ic_unmute_to_mute = 0x7f0800e6;
    public static final int applovin_ic_warning = 0x7f0800e7;
    public static final int applovin_ic_white_small = 0x7f0800e8;
    public static final int applovin_ic_x_mark = 0x7f0800e9;
    public static final int applovin_rounded_button = 0x7f0800ea;
    public static final int applovin_rounded_text_view_border = 0x7f0800eb;
    /**
     * The applovin_ run ends at 0xeb after 80 entries. These eight btn_ entries, 0xec to 0xf3,
     * keep static states and the transitions between them as separate ids: btn_radio_off_mtrl is
     * 0xf0, btn_radio_on_mtrl is 0xf2, and each direction of animation has its own entry at 0xf1
     * and 0xf3.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800ec;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800ed;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ee;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800ef;
    public static final int btn_radio_off_mtrl = 0x7f0800f0;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800f1;
    public static final int btn_radio_on_mtrl = 0x7f0800f2;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800f3;
    /**
     * There are 23 com_facebook_ entries, 0xf4 through 0x10a. The index passes 0xff at
     * com_facebook_favicon_blue and continues at 0x100 with no break. The entry part is 16 bits
     * wide, so it can reach 0xffff, and the highest index in this class, 0x264, is far below that
     * limit.
     */
    public static final int com_facebook_auth_dialog_background = 0x7f0800f4;
    public static final int com_facebook_auth_dialog_cancel_background = 0x7f0800f5;
    public static final int com_facebook_auth_dialog_header_background = 0x7f0800f6;
    public static final int com_facebook_button_background = 0x7f0800f7;
    public static final int com_facebook_button_icon = 0x7f0800f8;
    public static final int com_facebook_button_like_background = 0x7f0800f9;
    public static final int com_facebook_button_like_icon_selected = 0x7f0800fa;
    public static final int com_facebook_button_send_background = 0x7f0800fb;
    public static final int com_facebook_button_send_icon_blue = 0x7f0800fc;
    public static final int com_facebook_button_send_icon_white = 0x7f0800fd;
    public static final int com_facebook_close = 0x7f0800fe;
    public static final int com_facebook_favicon_blue = 0x7f0800ff;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f080100;
    public static final int com_facebook_profile_picture_blank_square = 0x7f080101;
    public static final int com_facebook_send_button_icon = 0x7f080102;
    /**
     * Tooltip pieces come in a black set and a blue set of four each (background, bottomnub,
     * topnub and xout), at 0x103–0x106 and 0x107–0x10a. Matching pieces differ by 4 only because
     * of the alphabetical layout.
     */
    public static final int com_facebook_tooltip_black_background = 0x7f080103;
    public static final int com_facebook_tooltip_black_bottomnub = 0x7f080104;
    public static final int com_facebook_tooltip_black_topnub = 0x7f080105;
    public static final int com_facebook_tooltip_black_xout = 0x7f080106;
    public static final int com_facebook_tooltip_blue_background = 0x7f080107;
    public static final int com_facebook_tooltip_blue_bottomnub = 0x7f080108;
    public static final int com_facebook_tooltip_blue_topnub = 0x7f080109;
    public static final int com_facebook_tooltip_blue_xout = 0x7f08010a;
    /**
     * The 19 common_ entries run from 0x10b to 0x11d. Sign-in button images vary by icon or text,
     * by dark, light or disabled, and by focused, normal or normal_background, and each listed
     * combination has its own id. The disabled forms appear here without focused or normal
     * variants.
     */
    public static final int common_full_open_on_phone = 0x7f08010b;
    public static final int common_google_signin_btn_icon_dark = 0x7f08010c;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f08010d;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f08010e;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08010f;
    public static final int common_google_signin_btn_icon_disabled = 0x7f080110;
    public static final int common_google_signin_btn_icon_light = 0x7f080111;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f080112;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f080113;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080114;
    public static final int common_google_signin_btn_text_dark = 0x7f080115;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f080116;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f080117;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080118;
    public static final int common_google_signin_btn_text_disabled = 0x7f080119;
    public static final int common_google_signin_btn_text_light = 0x7f08011a;
    public static final int common_google_signin_btn_text_light_focused = 0x7f08011b;
    public static final int common_google_signin_btn_text_light_normal = 0x7f08011c;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f08011d;
    /**
     * The four emo_web_ entries, 0x11e to 0x121, sit between common_ and googleg_ purely by
     * alphabetical order. They are the only prefix in the class that matches the emo part of the
     * package name.
     */
    public static final int emo_web_ic_close = 0x7f08011e;
    public static final int emo_web_ic_menu = 0x7f08011f;
    public static final int emo_web_normal_bg = 0x7f080120;
    public static final int emo_web_start_bg = 0x7f080121;
    /**
     * googleg_ has two entries, 0x122 and 0x123. The next index in use is 0x126, so 0x124 and
     * 0x125 name no field in this class. This is the second such jump, after the one from 0x99 to
     * 0x9c.
     */
    public static final int googleg_disabled_color_18 = 0x7f080122;
    public static final int googleg_standard_color_18 = 0x7f080123;
    /**
     * With 131 entries from 0x126 to 0x1a8, the mbridge_ run is the second largest after tt_.
     * Several controls come as a base name plus state forms, such as mbridge_cm_backward at 0x12f,
     * _disabled at 0x130, _nor at 0x131 and _selected at 0x132, and each of these is a separate
     * id.
     */
    public static final int mbridge_banner_close = 0x7f080126;
    public static final int mbridge_bottom_media_control = 0x7f080127;
    public static final int mbridge_cm_alertview_bg = 0x7f080128;
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f080129;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f08012a;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f08012b;
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f08012c;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f08012d;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f08012e;
    public static final int mbridge_cm_backward = 0x7f08012f;
    public static final int mbridge_cm_backward_disabled = 0x7f080130;
    public static final int mbridge_cm_backward_nor = 0x7f080131;
    public static final int mbridge_cm_backward_selected = 0x7f080132;
    public static final int mbridge_cm_circle_50black = 0x7f080133;
    public static final int mbridge_cm_end_animation = 0x7f080134;
    public static final int mbridge_cm_exits = 0x7f080135;
    public static final int mbridge_cm_exits_nor = 0x7f080136;
    public static final int mbridge_cm_exits_selected = 0x7f080137;
    public static final int mbridge_cm_feedback_btn_bg = 0x7f080138;
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f080139;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f08013a;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f08013b;
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f08013c;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f08013d;
    public static final int mbridge_cm_forward = 0x7f08013e;
    public static final int mbridge_cm_forward_disabled = 0x7f08013f;
    public static final int mbridge_cm_forward_nor = 0x7f080140;
    public static final int mbridge_cm_forward_selected = 0x7f080141;
    public static final int mbridge_cm_head = 0x7f080142;
    public static final int mbridge_cm_highlight = 0x7f080143;
    public static final int mbridge_cm_progress = 0x7f080144;
    public static final int mbridge_cm_progress_drawable = 0x7f080145;
    public static final int mbridge_cm_progress_icon = 0x7f080146;
    public static final int mbridge_cm_refresh = 0x7f080147;
    public static final int mbridge_cm_refresh_nor = 0x7f080148;
    public static final int mbridge_cm_refresh_selected = 0x7f080149;
    public static final int mbridge_cm_tail = 0x7f08014a;
    public static final int mbridge_demo_star_nor = 0x7f08014b;
    public static final int mbridge_demo_star_sel = 0x7f08014c;
    public static final int mbridge_download_message_dialog_star_sel = 0x7f08014d;
    public static final int mbridge_download_message_dilaog_star_nor = 0x7f08014e;
    public static final int mbridge_finger_media_control = 0x7f08014f;
    public static final int mbridge_icon_click_circle = 0x7f080150;
    public static final int mbridge_icon_click_hand = 0x7f080151;
    public static final int mbridge_icon_play_bg = 0x7f080152;
    public static final int mbridge_interstitial_close = 0x7f080153;
    public static final int mbridge_interstitial_over = 0x7f080154;
    public static final int mbridge_native_bg_loading_camera = 0x7f080155;
    public static final int mbridge_nativex_close = 0x7f080156;
    public static final int mbridge_nativex_cta_land_nor = 0x7f080157;
    public static final int mbridge_nativex_cta_land_pre = 0x7f080158;
    public static final int mbridge_nativex_cta_por_nor = 0x7f080159;
    public static final int mbridge_nativex_cta_por_pre = 0x7f08015a;
    public static final int mbridge_nativex_full_land_close = 0x7f08015b;
    public static final int mbridge_nativex_full_protial_close = 0x7f08015c;
    public static final int mbridge_nativex_fullview_background = 0x7f08015d;
    public static final int mbridge_nativex_pause = 0x7f08015e;
    public static final int mbridge_nativex_play = 0x7f08015f;
    public static final int mbridge_nativex_play_bg = 0x7f080160;
    public static final int mbridge_nativex_play_progress = 0x7f080161;
    /**
     * mbridge_nativex_sound1 through sound8 form one unbroken run from 0x162 to 0x169, so soundN
     * equals 0x7f080161 + N. For example, sound5 = 0x7f080161 + 5 = 0x7f080166. This holds only
     * inside the run, because sound_animation follows at 0x16a.
     */
    public static final int mbridge_nativex_sound1 = 0x7f080162;
    public static final int mbridge_nativex_sound2 = 0x7f080163;
    public static final int mbridge_nativex_sound3 = 0x7f080164;
    public static final int mbridge_nativex_sound4 = 0x7f080165;
    public static final int mbridge_nativex_sound5 = 0x7f080166;
    public static final int mbridge_nativex_sound6 = 0x7f080167;
    public static final int mbridge_nativex_sound7 = 0x7f080168;
    public static final int mbridge_nativex_sound8 = 0x7f080169;
    public static final int mbridge_nativex_sound_animation = 0x7f08016a;
    public static final int mbridge_nativex_sound_bg = 0x7f08016b;
    public static final int mbridge_nativex_sound_close = 0x7f08016c;
    public static final int mbridge_nativex_sound_open = 0x7f08016d;
    public static final int mbridge_order_layout_list_bg = 0x7f08016e;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f08016f;
    public static final int mbridge_reward_close = 0x7f080170;
    public static final int mbridge_reward_close_ec = 0x7f080171;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f080172;
    public static final int mbridge_reward_end_land_shape = 0x7f080173;
    public static final int mbridge_reward_end_pager_logo = 0x7f080174;
    public static final int mbridge_reward_end_shape_oval = 0x7f080175;
    public static final int mbridge_reward_flag_cn = 0x7f080176;
    public static final int mbridge_reward_flag_en = 0x7f080177;
    public static final int mbridge_reward_more_offer_default_bg = 0x7f080178;
    public static final int mbridge_reward_notice = 0x7f080179;
    public static final int mbridge_reward_shape_choice = 0x7f08017a;
    public static final int mbridge_reward_shape_choice_rl = 0x7f08017b;
    public static final int mbridge_reward_shape_end_pager = 0x7f08017c;
    public static final int mbridge_reward_shape_mf_selector = 0x7f08017d;
    public static final int mbridge_reward_shape_mof_like_normal = 0x7f08017e;
    public static final int mbridge_reward_shape_mof_like_pressed = 0x7f08017f;
    public static final int mbridge_reward_shape_order = 0x7f080180;
    public static final int mbridge_reward_shape_order_history = 0x7f080181;
    public static final int mbridge_reward_shape_progress = 0x7f080182;
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f080183;
    public static final int mbridge_reward_sound_close = 0x7f080184;
    public static final int mbridge_reward_sound_open = 0x7f080185;
    /**
     * Each title in this block comes in _land and _por variants, except the zh pair, which splits
     * into zh and zh_trad. The 16 entries run from 0x186 to 0x195 in name order.
     */
    public static final int mbridge_reward_two_title_arabia_land = 0x7f080186;
    public static final int mbridge_reward_two_title_arabia_por = 0x7f080187;
    public static final int mbridge_reward_two_title_en_land = 0x7f080188;
    public static final int mbridge_reward_two_title_en_por = 0x7f080189;
    public static final int mbridge_reward_two_title_france_land = 0x7f08018a;
    public static final int mbridge_reward_two_title_france_por = 0x7f08018b;
    public static final int mbridge_reward_two_title_germany_land = 0x7f08018c;
    public static final int mbridge_reward_two_title_germany_por = 0x7f08018d;
    public static final int mbridge_reward_two_title_japan_land = 0x7f08018e;
    public static final int mbridge_reward_two_title_japan_por = 0x7f08018f;
    public static final int mbridge_reward_two_title_korea_land = 0x7f080190;
    public static final int mbridge_reward_two_title_korea_por = 0x7f080191;
    public static final int mbridge_reward_two_title_russian_land = 0x7f080192;
    public static final int mbridge_reward_two_title_russian_por = 0x7f080193;
    public static final int mbridge_reward_two_title_zh = 0x7f080194;
    public static final int mbridge_reward_two_title_zh_trad = 0x7f080195;
    public static final int mbridge_reward_user = 0x7f080196;
    public static final int mbridge_reward_vast_end_close = 0x7f080197;
    public static final int mbridge_reward_vast_end_ok = 0x7f080198;
    public static final int mbridge_reward_video_icon = 0x7f080199;
    public static final int mbridge_reward_video_progress_bg = 0x7f08019a;
    public static final int mbridge_reward_video_progressbar_bg = 0x7f08019b;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f08019c;
    public static final int mbridge_shape_btn = 0x7f08019d;
    public static final int mbridge_shape_line = 0x7f08019e;
    public static final int mbridge_shape_splash_corners_14 = 0x7f08019f;
    public static final int mbridge_splash_adchoice = 0x7f0801a0;
    public static final int mbridge_splash_button_bg_gray = 0x7f0801a1;
    public static final int mbridge_splash_button_bg_gray_55 = 0x7f0801a2;
    public static final int mbridge_splash_button_bg_green = 0x7f0801a3;
    public static final int mbridge_splash_close_bg = 0x7f0801a4;
    public static final int mbridge_splash_notice = 0x7f0801a5;
    /**
     * Three star images close the mbridge_ run at 0x1a6 to 0x1a8. full_while_star sorts before
     * half_star, which is why the half star has the highest index of the three.
     */
    public static final int mbridge_video_common_full_star = 0x7f0801a6;
    public static final int mbridge_video_common_full_while_star = 0x7f0801a7;
    public static final int mbridge_video_common_half_star = 0x7f0801a8;
    /**
     * The nine messenger_ entries, 0x1a9 to 0x1b1, fall into a bubble family and a button family,
     * each with blue and white forms. Large and small bubbles are separate ids, as are the round
     * and selector button backgrounds.
     */
    public static final int messenger_bubble_large_blue = 0x7f0801a9;
    public static final int messenger_bubble_large_white = 0x7f0801aa;
    public static final int messenger_bubble_small_blue = 0x7f0801ab;
    public static final int messenger_bubble_small_white = 0x7f0801ac;
    public static final int messenger_button_blue_bg_round = 0x7f0801ad;
    public static final int messenger_button_blue_bg_selector = 0x7f0801ae;
    public static final int messenger_button_send_round_shadow = 0x7f0801af;
    public static final int messenger_button_white_bg_round = 0x7f0801b0;
    public static final int messenger_button_white_bg_selector = 0x7f0801b1;
    /**
     * The notification_ and notify_ entries form one contiguous run of 12, from 0x1b2 to 0x1bd.
     * Low and normal backgrounds each have their own normal and pressed ids inside it.
     */
    public static final int notification_action_background = 0x7f0801b2;
    public static final int notification_bg = 0x7f0801b3;
    public static final int notification_bg_low = 0x7f0801b4;
    public static final int notification_bg_low_normal = 0x7f0801b5;
    public static final int notification_bg_low_pressed = 0x7f0801b6;
    public static final int notification_bg_normal = 0x7f0801b7;
    public static final int notification_bg_normal_pressed = 0x7f0801b8;
    public static final int notification_icon_background = 0x7f0801b9;
    public static final int notification_template_icon_bg = 0x7f0801ba;
    public static final int notification_template_icon_low_bg = 0x7f0801bb;
    public static final int notification_tile_bg = 0x7f0801bc;
    public static final int notify_panel_notification_icon_bg = 0x7f0801bd;
    /**
     * After notify_panel_notification_icon_bg at 0x1bd, the next index is 0x1c5, a jump of 8, so
     * the seven values 0x1be through 0x1c4 are used by no field in this class. The four ungrouped
     * names from here to tooltip_frame_light fill 0x1c5 to 0x1c8.
     */
    public static final int test_level_drawable = 0x7f0801c5;
    public static final int toast_custom_common_bg = 0x7f0801c6;
    public static final int tooltip_frame_dark = 0x7f0801c7;
    public static final int tooltip_frame_light = 0x7f0801c8;
    /**
     * The tt_ run is the largest, with 156 entries from 0x1c9 to 0x264, and it ends the class. Its
     * name groups (tt_ad_, tt_pangle_, tt_splash_, tt_titlebar_ and others) are interleaved
     * strictly alphabetically, so related images are not always close together. For example,
     * tt_mute is 0x20b while tt_unmute is 0x258.
     */
    public static final int tt_ad_arrow_backward = 0x7f0801c9;
    public static final int tt_ad_arrow_forward = 0x7f0801ca;
    public static final int tt_ad_closed_background_300_250 = 0x7f0801cb;
    public static final int tt_ad_closed_background_320_50 = 0x7f0801cc;
    public static final int tt_ad_closed_logo_red = 0x7f0801cd;
    public static final int tt_ad_cover_btn_begin_bg = 0x7f0801ce;
    public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f0801cf;
    public static final int tt_ad_download_progress_bar_horizontal = 0x7f0801d0;
    public static final int tt_ad_feedback = 0x7f0801d1;
    /**
     * The three-part loading image has two sets, landing and plain, each with left, mid and right
     * parts at 0x1d2–0x1d4 and 0x1d7–0x1d9. The two sets are split by tt_ad_link and
     * tt_ad_loading_rect, which sort between them.
     */
    public static final int tt_ad_landing_loading_three_left = 0x7f0801d2;
    public static final int tt_ad_landing_loading_three_mid = 0x7f0801d3;
    public static final int tt_ad_landing_loading_three_right = 0x7f0801d4;
    public static final int tt_ad_link = 0x7f0801d5;
    public static final int tt_ad_loading_rect = 0x7f0801d6;
    public static final int tt_ad_loading_three_left = 0x7f0801d7;
    public static final int tt_ad_loading_three_mid = 0x7f0801d8;
    public static final int tt_ad_loading_three_right = 0x7f0801d9;
    public static final int tt_ad_logo = 0x7f0801da;
    public static final int tt_ad_logo_new = 0x7f0801db;
    public static final int tt_ad_logo_reward_full = 0x7f0801dc;
    public static final int tt_ad_refresh = 0x7f0801dd;
    public static final int tt_ad_report_info_bg = 0x7f0801de;
    public static final int tt_ad_report_info_button_bg = 0x7f0801df;
    public static final int tt_ad_skip_btn_bg = 0x7f0801e0;
    public static final int tt_ad_skip_btn_bg2 = 0x7f0801e1;
    public static final int tt_ad_threedots = 0x7f0801e2;
    public static final int tt_ad_xmark = 0x7f0801e3;
    public static final int tt_app_open_top_bg = 0x7f0801e4;
    public static final int tt_back_video = 0x7f0801e5;
    /**
     * tt_backup_btn_1 and tt_backup_btn_2 are 0x1e6 and 0x1e7. They have no link in value to
     * tt_reward_full_video_backup_btn_bg at 0x229, which sorts under reward.
     */
    public static final int tt_backup_btn_1 = 0x7f0801e6;
    public static final int tt_backup_btn_2 = 0x7f0801e7;
    public static final int tt_browser_download_selector = 0x7f0801e8;
    public static final int tt_browser_progress_style = 0x7f0801e9;
    public static final int tt_button_back = 0x7f0801ea;
    public static final int tt_circle_solid_mian = 0x7f0801eb;
    public static final int tt_close_move_detail = 0x7f0801ec;
    public static final int tt_close_move_details_normal = 0x7f0801ed;
    public static final int tt_close_move_details_pressed = 0x7f0801ee;
    public static final int tt_custom_dialog_bg = 0x7f0801ef;
    public static final int tt_detail_video_btn_bg = 0x7f0801f0;
    public static final int tt_dislike_bottom_seletor = 0x7f0801f1;
    public static final int tt_dislike_cancle_bg_selector = 0x7f0801f2;
    public static final int tt_dislike_dialog_bg = 0x7f0801f3;
    public static final int tt_dislike_icon = 0x7f0801f4;
    public static final int tt_dislike_icon2 = 0x7f0801f5;
    public static final int tt_dislike_middle_seletor = 0x7f0801f6;
    public static final int tt_dislike_top_bg = 0x7f0801f7;
    public static final int tt_dislike_top_seletor = 0x7f0801f8;
    public static final int tt_download_corner_bg = 0x7f0801f9;
    public static final int tt_enlarge_video = 0x7f0801fa;
    public static final int tt_forward_video = 0x7f0801fb;
    public static final int tt_full_reward_loading_progress_style = 0x7f0801fc;
    public static final int tt_interact_circle = 0x7f0801fd;
    public static final int tt_interact_four_transparent_round_rect = 0x7f0801fe;
    public static final int tt_interact_oval = 0x7f0801ff;
    public static final int tt_interact_round_rect = 0x7f080200;
    public static final int tt_item_background_material = 0x7f080201;
    public static final int tt_landingpage_loading_1_progress_style = 0x7f080202;
    public static final int tt_landingpage_loading_text_rect = 0x7f080203;
    public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f080204;
    /**
     * The leftback and lefterback names are distinct fields with distinct values. Each one shown
     * here has a _for_dark counterpart at the next index, for example 0x205 and 0x206, or 0x207
     * and 0x208.
     */
    public static final int tt_leftbackicon_selector = 0x7f080205;
    public static final int tt_leftbackicon_selector_for_dark = 0x7f080206;
    public static final int tt_lefterbackicon_titlebar = 0x7f080207;
    public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f080208;
    public static final int tt_lefterbackicon_titlebar_press = 0x7f080209;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f08020a;
    public static final int tt_mute = 0x7f08020b;
    public static final int tt_mute_btn_bg = 0x7f08020c;
    public static final int tt_new_pause_video = 0x7f08020d;
    public static final int tt_new_pause_video_press = 0x7f08020e;
    public static final int tt_new_play_video = 0x7f08020f;
    public static final int tt_normalscreen_loading = 0x7f080210;
    public static final int tt_pangle_ad_close_btn_bg = 0x7f080211;
    public static final int tt_pangle_ad_close_drawable = 0x7f080212;
    public static final int tt_pangle_ad_mute_btn_bg = 0x7f080213;
    public static final int tt_pangle_banner_btn_bg = 0x7f080214;
    public static final int tt_pangle_btn_bg = 0x7f080215;
    public static final int tt_pangle_close_icon = 0x7f080216;
    public static final int tt_pangle_logo_white = 0x7f080217;
    public static final int tt_pangle_star_empty_bg = 0x7f080218;
    public static final int tt_pangle_star_full_bg = 0x7f080219;
    public static final int tt_play_movebar_textpage = 0x7f08021a;
    public static final int tt_playable_btn_bk = 0x7f08021b;
    public static final int tt_playable_progress_style = 0x7f08021c;
    public static final int tt_privacy_back_icon = 0x7f08021d;
    public static final int tt_privacy_bg = 0x7f08021e;
    public static final int tt_privacy_btn_bg = 0x7f08021f;
    public static final int tt_privacy_progress_style = 0x7f080220;
    public static final int tt_privacy_webview_bg = 0x7f080221;
    public static final int tt_refreshing_video_textpage = 0x7f080222;
    public static final int tt_refreshing_video_textpage_normal = 0x7f080223;
    public static final int tt_refreshing_video_textpage_pressed = 0x7f080224;
    public static final int tt_reward_countdown_bg = 0x7f080225;
    public static final int tt_reward_dislike_icon = 0x7f080226;
    public static final int tt_reward_full_new_bar_bg = 0x7f080227;
    public static final int tt_reward_full_new_bar_btn_bg = 0x7f080228;
    public static final int tt_reward_full_video_backup_btn_bg = 0x7f080229;
    public static final int tt_reward_video_download_btn_bg = 0x7f08022a;
    /**
     * The seek thumb has plain, normal and press forms plus a fullscreen set with its own press
     * and selector forms. All six fall between 0x22c and 0x231, and fullscreen sorts before
     * normal.
     */
    public static final int tt_seek_progress = 0x7f08022b;
    public static final int tt_seek_thumb = 0x7f08022c;
    public static final int tt_seek_thumb_fullscreen = 0x7f08022d;
    public static final int tt_seek_thumb_fullscreen_press = 0x7f08022e;
    public static final int tt_seek_thumb_fullscreen_selector = 0x7f08022f;
    public static final int tt_seek_thumb_normal = 0x7f080230;
    public static final int tt_seek_thumb_press = 0x7f080231;
    public static final int tt_shadow_btn_back = 0x7f080232;
    public static final int tt_shadow_btn_back_withoutnight = 0x7f080233;
    public static final int tt_shadow_fullscreen_top = 0x7f080234;
    public static final int tt_shadow_lefterback_titlebar = 0x7f080235;
    public static final int tt_shadow_lefterback_titlebar_press = 0x7f080236;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f080237;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f080238;
    public static final int tt_shrink_fullscreen = 0x7f080239;
    public static final int tt_shrink_video = 0x7f08023a;
    public static final int tt_splash_brush_bg = 0x7f08023b;
    public static final int tt_splash_hand = 0x7f08023c;
    public static final int tt_splash_hand2 = 0x7f08023d;
    public static final int tt_splash_hand3 = 0x7f08023e;
    public static final int tt_splash_mute = 0x7f08023f;
    public static final int tt_splash_rock = 0x7f080240;
    public static final int tt_splash_slide_right_bg = 0x7f080241;
    public static final int tt_splash_slide_right_circle = 0x7f080242;
    public static final int tt_splash_slide_up_arrow = 0x7f080243;
    public static final int tt_splash_slide_up_bg = 0x7f080244;
    public static final int tt_splash_slide_up_circle = 0x7f080245;
    public static final int tt_splash_slide_up_finger = 0x7f080246;
    public static final int tt_splash_twist = 0x7f080247;
    public static final int tt_splash_unlock_btn_bg = 0x7f080248;
    public static final int tt_splash_unlock_icon_empty = 0x7f080249;
    public static final int tt_splash_unlock_image_arrow = 0x7f08024a;
    public static final int tt_splash_unlock_image_go = 0x7f08024b;
    public static final int tt_splash_unmute = 0x7f08024c;
    public static final int tt_star = 0x7f08024d;
    public static final int tt_star_thick = 0x7f08024e;
    public static final int tt_stop_movebar_textpage = 0x7f08024f;
    public static final int tt_suggestion_logo = 0x7f080250;
    /**
     * tt_titlebar_close has seven entries from 0x251 to 0x257: the base, drawable, press and
     * seletor forms. The base, press and seletor forms each have a _for_dark counterpart directly
     * after them.
     */
    public static final int tt_titlebar_close = 0x7f080251;
    public static final int tt_titlebar_close_drawable = 0x7f080252;
    public static final int tt_titlebar_close_for_dark = 0x7f080253;
    public static final int tt_titlebar_close_press = 0x7f080254;
    public static final int tt_titlebar_close_press_for_dark = 0x7f080255;
    public static final int tt_titlebar_close_seletor = 0x7f080256;
    public static final int tt_titlebar_close_seletor_for_dark = 0x7f080257;
    public static final int tt_unmute = 0x7f080258;
    public static final int tt_up_slide = 0x7f080259;
    public static final int tt_user = 0x7f08025a;
    public static final int tt_user_info = 0x7f08025b;
    public static final int tt_video_black_desc_gradient = 0x7f08025c;
    public static final int tt_video_close = 0x7f08025d;
    public static final int tt_video_close_drawable = 0x7f08025e;
    public static final int tt_video_loading_progress_bar = 0x7f08025f;
    public static final int tt_video_progress = 0x7f080260;
    public static final int tt_video_progress_drawable = 0x7f080261;
    public static final int tt_white_lefterbackicon_titlebar = 0x7f080262;
    public static final int tt_white_lefterbackicon_titlebar_press = 0x7f080263;
    /**
     * This is the last and highest value, entry 0x264 = 612, so its decimal form is 2131230720 +
     * 612 = 2131231332. No field in this class has a value above 0x7f080264.
     */
    public static final int tt_white_righterbackicon_titlebar = 0x7f080264;
}
