package unnamed;

public final class R {

    public static final class Array {
        public static final int bg_list = 0x7f010000;
        public static final int bg_list_val = 0x7f010001;
        public static final int fps_list = 0x7f010002;
        public static final int fps_list_val = 0x7f010003;
    }

    public static final class Attr {
        public static final int AppMaxValue = 0x7f020000;
        public static final int AppMinValue = 0x7f020001;
        public static final int adSize = 0x7f020002;
        public static final int adSizes = 0x7f020003;
        public static final int adUnitId = 0x7f020004;
        public static final int bar_length = 0x7f020005;
        public static final int bar_orientation_horizontal = 0x7f020006;
        public static final int bar_pointer_halo_radius = 0x7f020007;
        public static final int bar_pointer_radius = 0x7f020008;
        public static final int bar_thickness = 0x7f020009;
        public static final int buttonSize = 0x7f02000a;
        public static final int circleCrop = 0x7f02000b;
        public static final int colorScheme = 0x7f02000c;
        public static final int color_center_halo_radius = 0x7f02000d;
        public static final int color_center_radius = 0x7f02000e;
        public static final int color_pointer_halo_radius = 0x7f02000f;
        public static final int color_pointer_radius = 0x7f020010;
        public static final int color_wheel_radius = 0x7f020011;
        public static final int color_wheel_thickness = 0x7f020012;
        public static final int font = 0x7f020013;
        public static final int fontProviderAuthority = 0x7f020014;
        public static final int fontProviderCerts = 0x7f020015;
        public static final int fontProviderFetchStrategy = 0x7f020016;
        public static final int fontProviderFetchTimeout = 0x7f020017;
        public static final int fontProviderPackage = 0x7f020018;
        public static final int fontProviderQuery = 0x7f020019;
        public static final int fontStyle = 0x7f02001a;
        public static final int fontWeight = 0x7f02001b;
        public static final int imageAspectRatio = 0x7f02001c;
        public static final int imageAspectRatioAdjust = 0x7f02001d;
        public static final int scopeUris = 0x7f02001e;
    }

    public static final class Bool {
        public static final int abc_action_bar_embed_tabs = 0x7f030000;
    }

    public static final class Color2 {
        public static final int black = 0x7f040000;
        public static final int blue = 0x7f040001;
        public static final int colorAccent = 0x7f040002;
        public static final int colorPrimary = 0x7f040003;
        public static final int colorPrimaryDark = 0x7f040004;
        public static final int common_google_signin_btn_text_dark = 0x7f040005;
        public static final int common_google_signin_btn_text_dark_default = 0x7f040006;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f040007;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f040008;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f040009;
        public static final int common_google_signin_btn_text_light = 0x7f04000a;
        public static final int common_google_signin_btn_text_light_default = 0x7f04000b;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f04000c;
        public static final int common_google_signin_btn_text_light_focused = 0x7f04000d;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f04000e;
        public static final int common_google_signin_btn_tint = 0x7f04000f;
        public static final int gray = 0x7f040010;
        public static final int green = 0x7f040011;
        public static final int notification_action_color_filter = 0x7f040012;
        public static final int notification_icon_bg_color = 0x7f040013;
        public static final int notification_material_background_media_default_color = 0x7f040014;
        public static final int orange = 0x7f040015;
        public static final int primary_text_default_material_dark = 0x7f040016;
        public static final int purple = 0x7f040017;
        public static final int red = 0x7f040018;
        public static final int ripple_material_light = 0x7f040019;
        public static final int secondary_text_default_material_dark = 0x7f04001a;
        public static final int secondary_text_default_material_light = 0x7f04001b;
        public static final int seek_bar_preference_gray_color = 0x7f04001c;
        public static final int seek_bar_preference_white_color = 0x7f04001d;
        public static final int white = 0x7f04001e;
    }

    public static final class Dimen {
        public static final int bar_length = 0x7f050000;
        public static final int bar_pointer_halo_radius = 0x7f050001;
        public static final int bar_pointer_radius = 0x7f050002;
        public static final int bar_thickness = 0x7f050003;
        public static final int color_center_halo_radius = 0x7f050004;
        public static final int color_center_radius = 0x7f050005;
        public static final int color_pointer_halo_radius = 0x7f050006;
        public static final int color_pointer_radius = 0x7f050007;
        public static final int color_wheel_radius = 0x7f050008;
        public static final int color_wheel_thickness = 0x7f050009;
        public static final int compat_button_inset_horizontal_material = 0x7f05000a;
        public static final int compat_button_inset_vertical_material = 0x7f05000b;
        public static final int compat_button_padding_horizontal_material = 0x7f05000c;
        public static final int compat_button_padding_vertical_material = 0x7f05000d;
        public static final int compat_control_corner_material = 0x7f05000e;
        public static final int notification_action_icon_size = 0x7f05000f;
        public static final int notification_action_text_size = 0x7f050010;
        public static final int notification_big_circle_margin = 0x7f050011;
        public static final int notification_content_margin_start = 0x7f050012;
        public static final int notification_large_icon_height = 0x7f050013;
        public static final int notification_large_icon_width = 0x7f050014;
        public static final int notification_main_column_padding_top = 0x7f050015;
        public static final int notification_media_narrow_margin = 0x7f050016;
        public static final int notification_right_icon_size = 0x7f050017;
        public static final int notification_right_side_padding_top = 0x7f050018;
        public static final int notification_small_icon_background_padding = 0x7f050019;
        public static final int notification_small_icon_size_as_large = 0x7f05001a;
        public static final int notification_subtext_size = 0x7f05001b;
        public static final int notification_top_pad = 0x7f05001c;
        public static final int notification_top_pad_large_text = 0x7f05001d;
    }

    public static final class Drawable2 {
        public static final int common_full_open_on_phone = 0x7f060000;
        public static final int common_google_signin_btn_icon_dark = 0x7f060001;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f060002;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f060003;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f060004;
        public static final int common_google_signin_btn_icon_disabled = 0x7f060005;
        public static final int common_google_signin_btn_icon_light = 0x7f060006;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f060007;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f060008;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f060009;
        public static final int common_google_signin_btn_text_dark = 0x7f06000a;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f06000b;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f06000c;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f06000d;
        public static final int common_google_signin_btn_text_disabled = 0x7f06000e;
        public static final int common_google_signin_btn_text_light = 0x7f06000f;
        public static final int common_google_signin_btn_text_light_focused = 0x7f060010;
        public static final int common_google_signin_btn_text_light_normal = 0x7f060011;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f060012;
        public static final int googleg_disabled_color_18 = 0x7f060013;
        public static final int googleg_standard_color_18 = 0x7f060014;
        public static final int ic_launcher_background = 0x7f060015;
        public static final int icon_pro = 0x7f060016;
        public static final int notification_action_background = 0x7f060017;
        public static final int notification_bg = 0x7f060018;
        public static final int notification_bg_low = 0x7f060019;
        public static final int notification_bg_low_normal = 0x7f06001a;
        public static final int notification_bg_low_pressed = 0x7f06001b;
        public static final int notification_bg_normal = 0x7f06001c;
        public static final int notification_bg_normal_pressed = 0x7f06001d;
        public static final int notification_icon_background = 0x7f06001e;
        public static final int notification_template_icon_bg = 0x7f06001f;
        public static final int notification_template_icon_low_bg = 0x7f060020;
        public static final int notification_tile_bg = 0x7f060021;
        public static final int notify_panel_notification_icon_bg = 0x7f060022;
        public static final int qrcode = 0x7f060023;
    }

    public static final class Id {
        public static final int LinearLayout2 = 0x7f070000;
        public static final int action0 = 0x7f070001;
        public static final int action_container = 0x7f070002;
        public static final int action_divider = 0x7f070003;
        public static final int action_image = 0x7f070004;
        public static final int action_text = 0x7f070005;
        public static final int actions = 0x7f070006;
        public static final int adjust_height = 0x7f070007;
        public static final int adjust_width = 0x7f070008;
        public static final int async = 0x7f070009;
        public static final int auto = 0x7f07000a;
        public static final int blocking = 0x7f07000b;
        public static final int button_cancel = 0x7f07000c;
        public static final int button_ok = 0x7f07000d;
        public static final int cancel_action = 0x7f07000e;
        public static final int chronometer = 0x7f07000f;
        public static final int current_value = 0x7f070010;
        public static final int dark = 0x7f070011;
        public static final int end_padder = 0x7f070012;
        public static final int forever = 0x7f070013;
        public static final int icon = 0x7f070014;
        public static final int icon_group = 0x7f070015;
        public static final int icon_only = 0x7f070016;
        public static final int info = 0x7f070017;
        public static final int italic = 0x7f070018;
        public static final int light = 0x7f070019;
        public static final int line1 = 0x7f07001a;
        public static final int line3 = 0x7f07001b;
        public static final int max_value = 0x7f07001c;
        public static final int media_actions = 0x7f07001d;
        public static final int min_value = 0x7f07001e;
        public static final int none = 0x7f07001f;
        public static final int normal = 0x7f070020;
        public static final int notification_background = 0x7f070021;
        public static final int notification_main_column = 0x7f070022;
        public static final int notification_main_column_container = 0x7f070023;
        public static final int picker = 0x7f070024;
        public static final int right_icon = 0x7f070025;
        public static final int right_side = 0x7f070026;
        public static final int saturationbar = 0x7f070027;
        public static final int seek_bar = 0x7f070028;
        public static final int standard = 0x7f070029;
        public static final int status_bar_latest_event_content = 0x7f07002a;
        public static final int text = 0x7f07002b;
        public static final int text2 = 0x7f07002c;
        public static final int textView1 = 0x7f07002d;
        public static final int time = 0x7f07002e;
        public static final int title = 0x7f07002f;
        public static final int valuebar = 0x7f070030;
        public static final int wide = 0x7f070031;
    }

    public static final class Integer {
        public static final int app_themeid = 0x7f080000;
        public static final int cancel_button_image_alpha = 0x7f080001;
        public static final int google_play_services_version = 0x7f080002;
        public static final int status_bar_notification_info_maxnum = 0x7f080003;
    }

    public static final class Layout {
        public static final int color_picker_dialog = 0x7f090000;
        public static final int dialog_slider = 0x7f090001;
        public static final int main = 0x7f090002;
        public static final int notification_action = 0x7f090003;
        public static final int notification_action_tombstone = 0x7f090004;
        public static final int notification_media_action = 0x7f090005;
        public static final int notification_media_cancel_action = 0x7f090006;
        public static final int notification_template_big_media = 0x7f090007;
        public static final int notification_template_big_media_custom = 0x7f090008;
        public static final int notification_template_big_media_narrow = 0x7f090009;
        public static final int notification_template_big_media_narrow_custom = 0x7f09000a;
        public static final int notification_template_custom_big = 0x7f09000b;
        public static final int notification_template_icon_group = 0x7f09000c;
        public static final int notification_template_lines_media = 0x7f09000d;
        public static final int notification_template_media = 0x7f09000e;
        public static final int notification_template_media_custom = 0x7f09000f;
        public static final int notification_template_part_chronometer = 0x7f090010;
        public static final int notification_template_part_time = 0x7f090011;
        public static final int qrcode = 0x7f090012;
    }

    public static final class Mipmap {
        public static final int ic_launcher = 0x7f0a0000;
        public static final int ic_launcher_foreground = 0x7f0a0001;
        public static final int ic_launcher_round = 0x7f0a0002;
    }

    public static final class String {
        public static final int app_name = 0x7f0b0000;
        public static final int common_google_play_services_enable_button = 0x7f0b0001;
        public static final int common_google_play_services_enable_text = 0x7f0b0002;
        public static final int common_google_play_services_enable_title = 0x7f0b0003;
        public static final int common_google_play_services_install_button = 0x7f0b0004;
        public static final int common_google_play_services_install_text = 0x7f0b0005;
        public static final int common_google_play_services_install_title = 0x7f0b0006;
        public static final int common_google_play_services_notification_channel_name = 0x7f0b0007;
        public static final int common_google_play_services_notification_ticker = 0x7f0b0008;
        public static final int common_google_play_services_unknown_issue = 0x7f0b0009;
        public static final int common_google_play_services_unsupported_text = 0x7f0b000a;
        public static final int common_google_play_services_update_button = 0x7f0b000b;
        public static final int common_google_play_services_update_text = 0x7f0b000c;
        public static final int common_google_play_services_update_title = 0x7f0b000d;
        public static final int common_google_play_services_updating_text = 0x7f0b000e;
        public static final int common_google_play_services_wear_update_text = 0x7f0b000f;
        public static final int common_open_on_phone = 0x7f0b0010;
        public static final int common_signin_button_text = 0x7f0b0011;
        public static final int common_signin_button_text_long = 0x7f0b0012;
        public static final int default_web_client_id = 0x7f0b0013;
        public static final int description = 0x7f0b0014;
        public static final int firebase_database_url = 0x7f0b0015;
        public static final int fps_limit_preference_summary = 0x7f0b0016;
        public static final int fps_limit_title = 0x7f0b0017;
        public static final int gcm_defaultSenderId = 0x7f0b0018;
        public static final int google_api_key = 0x7f0b0019;
        public static final int google_app_id = 0x7f0b001a;
        public static final int google_crash_reporting_api_key = 0x7f0b001b;
        public static final int google_storage_bucket = 0x7f0b001c;
        public static final int interstitial_ad_unit_id = 0x7f0b001d;
        public static final int preference_app_pro = 0x7f0b001e;
        public static final int preference_app_title = 0x7f0b001f;
        public static final int preference_color_in_motion_appwebpage_url = 0x7f0b0020;
        public static final int preference_edit_mode = 0x7f0b0021;
        public static final int preference_info_about_appwebpage_title = 0x7f0b0022;
        public static final int preference_info_about_appwebpage_url = 0x7f0b0023;
        public static final int preference_info_about_color_in_motion_url = 0x7f0b0024;
        public static final int preference_info_about_developer_name = 0x7f0b0025;
        public static final int preference_info_about_developer_title = 0x7f0b0026;
        public static final int preference_info_about_developer_url = 0x7f0b0027;
        public static final int preference_info_about_email_subtitle = 0x7f0b0028;
        public static final int preference_info_about_email_title = 0x7f0b0029;
        public static final int preference_info_about_moreapp_title = 0x7f0b002a;
        public static final int preference_info_about_moreapp_url = 0x7f0b002b;
        public static final int preference_info_about_share_title = 0x7f0b002c;
        public static final int preference_info_about_version_title = 0x7f0b002d;
        public static final int preference_info_app_shortcut_title = 0x7f0b002e;
        public static final int preference_info_app_title = 0x7f0b002f;
        public static final int preference_info_app_url = 0x7f0b0030;
        public static final int preference_info_color_in_motion_title = 0x7f0b0031;
        public static final int preference_info_rating_msg = 0x7f0b0032;
        public static final int preference_info_rating_title = 0x7f0b0033;
        public static final int preference_info_version_title = 0x7f0b0034;
        public static final int preference_main_color_tf = 0x7f0b0035;
        public static final int preference_main_color_tg = 0x7f0b0036;
        public static final int preference_main_color_th = 0x7f0b0037;
        public static final int preference_main_color_tj = 0x7f0b0038;
        public static final int preference_main_color_tk = 0x7f0b0039;
        public static final int preference_main_color_tl = 0x7f0b003a;
        public static final int preference_main_color_tz = 0x7f0b003b;
        public static final int preference_reset_all_message = 0x7f0b003c;
        public static final int preference_reset_all_summary = 0x7f0b003d;
        public static final int preference_reset_all_title = 0x7f0b003e;
        public static final int preference_wallpaper_gallery = 0x7f0b003f;
        public static final int project_id = 0x7f0b0040;
        public static final int qrcode_title = 0x7f0b0041;
        public static final int s1 = 0x7f0b0042;
        public static final int s2 = 0x7f0b0043;
        public static final int s3 = 0x7f0b0044;
        public static final int s4 = 0x7f0b0045;
        public static final int s5 = 0x7f0b0046;
        public static final int s6 = 0x7f0b0047;
        public static final int s7 = 0x7f0b0048;
        public static final int seek_bar_preference_dialog_title = 0x7f0b0049;
        public static final int seek_bar_preference_main_color = 0x7f0b004a;
        public static final int seek_bar_preference_main_color_t = 0x7f0b004b;
        public static final int seek_bar_preference_main_msg = 0x7f0b004c;
        public static final int seek_bar_preference_summary = 0x7f0b004d;
        public static final int settings_button_otherAppsTitle = 0x7f0b004e;
        public static final int settings_button_supportTitle = 0x7f0b004f;
        public static final int settings_extraTitle = 0x7f0b0050;
        public static final int settings_general_title = 0x7f0b0051;
        public static final int shortcut_label = 0x7f0b0052;
        public static final int status_bar_notification_info_overflow = 0x7f0b0053;
    }

    public static final class Style {
        public static final int GdxTheme = 0x7f0c0000;
        public static final int TextAppearance_Compat_Notification = 0x7f0c0001;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0c0002;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0c0003;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0c0004;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0c0005;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0c0006;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0c0007;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0c0008;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0c0009;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0c000a;
        public static final int Theme_IAPTheme = 0x7f0c000b;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0c000c;
        public static final int Widget_Compat_NotificationActionText = 0x7f0c000d;
    }

    public static final class Styleable {
        // Each *_name constant is an index into the attribute array above it.
        public static final int[] AdsAttrs = { 0x7f020002, 0x7f020003, 0x7f020004 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] ColorBars = { 0x7f020005, 0x7f020006, 0x7f020007, 0x7f020008, 0x7f020009 };
        public static final int ColorBars_bar_length = 0;
        public static final int ColorBars_bar_orientation_horizontal = 1;
        public static final int ColorBars_bar_pointer_halo_radius = 2;
        public static final int ColorBars_bar_pointer_radius = 3;
        public static final int ColorBars_bar_thickness = 4;
        public static final int[] ColorPicker = { 0x7f02000d, 0x7f02000e, 0x7f02000f, 0x7f020010, 0x7f020011, 0x7f020012 };
        public static final int ColorPicker_color_center_halo_radius = 0;
        public static final int ColorPicker_color_center_radius = 1;
        public static final int ColorPicker_color_pointer_halo_radius = 2;
        public static final int ColorPicker_color_pointer_radius = 3;
        public static final int ColorPicker_color_wheel_radius = 4;
        public static final int ColorPicker_color_wheel_thickness = 5;
        public static final int[] FontFamily = { 0x7f020014, 0x7f020015, 0x7f020016, 0x7f020017, 0x7f020018, 0x7f020019 };
        public static final int[] FontFamilyFont = { 0x7f020013, 0x7f02001a, 0x7f02001b };
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] LoadingImageView = { 0x7f02000b, 0x7f02001c, 0x7f02001d };
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = { 0x7f02000a, 0x7f02000c, 0x7f02001e };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] mGallery = { 0x0101004c };
        public static final int mGallery_android_galleryItemBackground = 0;
        public static final int[] ru_garvarix_qled_livewallpaper_Settings_SeekBarPreference = { 0x7f020000, 0x7f020001 };
        public static final int ru_garvarix_qled_livewallpaper_Settings_SeekBarPreference_AppMaxValue = 0;
        public static final int ru_garvarix_qled_livewallpaper_Settings_SeekBarPreference_AppMinValue = 1;
    }

    public static final class Xml {
        public static final int daydream = 0x7f0e0000;
        public static final int preferences = 0x7f0e0001;
        public static final int wallpaper = 0x7f0e0002;
    }
}
