package com.tencent.imsdk.webview.qq.library;

public final class R {
	public static final class anim {
		public static final int thrdcall_activity_push_in = 0x7f040002;
		public static final int thrdcall_activity_push_out = 0x7f040003;
		public static final int thrdcall_more_dialog_enter = 0x7f040004;
		public static final int thrdcall_more_dialog_exit = 0x7f040005;
		public static final int com_tencent_msdk_webview_more_dialog_enter = 0x7f040000;
		public static final int com_tencent_msdk_webview_more_dialog_exit = 0x7f040001;

	}

	public static final class array {
		public static final int google_play_item = 0x7f0a0000;
	}

	public static final class attr {
		public static final int imageAspectRatioAdjust = 0x7f010000;

		public static final int imageAspectRatio = 0x7f010001;

		public static final int circleCrop = 0x7f010002;

		public static final int foreground_color = 0x7f010003;

		public static final int object_id = 0x7f010004;

		public static final int object_type = 0x7f010005;

		public static final int style = 0x7f010006;

		public static final int auxiliary_view_position = 0x7f010007;

		public static final int horizontal_alignment = 0x7f010008;

		public static final int confirm_logout = 0x7f010009;

		public static final int login_text = 0x7f01000a;

		public static final int logout_text = 0x7f01000b;

		public static final int tooltip_mode = 0x7f01000c;

		public static final int preset_size = 0x7f01000d;

		public static final int is_cropped = 0x7f01000e;

	}

	public static final class color {
		public static final int thrdcall_transparent = 0x7f050000;
		public static final int thrdcall_white = 0x7f050002;
		public static final int thrdcall_black = 0x7f050001;
		public static final int thrdcall_sharetext_color = 0x7f050003;
		public static final int thrdcall_theme_page_bkg_normal = 0x7f050004;
		public static final int thrdcall_more_text_shadow_color = 0x7f050005;
		public static final int thrdcall_menu_text_shadow_color = 0x7f050006;
		public static final int thrdcall_menu_text_color = 0x7f050007;
		public static final int thrdcall_menu_pressed = 0x7f050008;
		public static final int thrdcall_menu_normal = 0x7f050009;
		public static final int transparent = 0x7f05000a;
		public static final int blue = 0x7f05002f;
		public static final int white = 0x7f05000c;
		public static final int black = 0x7f05000b;
		public static final int account_manager_text_color = 0x7f050033;
		public static final int com_facebook_button_background_color = 0x7f050023;
		public static final int common_action_bar_splitter = 0x7f050021;
		public static final int com_facebook_button_background_color_pressed = 0x7f050025;
		public static final int com_facebook_button_background_color_disabled = 0x7f050024;
		public static final int com_facebook_button_send_background_color_pressed = 0x7f05002a;
		public static final int com_facebook_button_send_background_color = 0x7f050029;
		public static final int com_facebook_button_login_silver_background_color_pressed = 0x7f050028;
		public static final int com_facebook_button_login_silver_background_color = 0x7f050027;
		public static final int com_facebook_button_like_background_color_selected = 0x7f050026;
		public static final int com_facebook_blue = 0x7f050022;
		public static final int notice_title_text_color = 0x7f050010;
		public static final int notice_content_text_color = 0x7f050011;
		public static final int notice_main_bg_color = 0x7f05000d;
		public static final int notice_line_color = 0x7f050012;
		public static final int notice_btn_bg_color = 0x7f050013;
		public static final int notice_btn_text_color = 0x7f050014;
		public static final int com_facebook_likeboxcountview_border_color = 0x7f05002b;
		public static final int com_facebook_likeboxcountview_text_color = 0x7f05002c;
		public static final int com_facebook_likeview_text_color = 0x7f05002d;
		public static final int com_facebook_share_button_text_color = 0x7f05002e;
		public static final int common_signin_btn_default_background = 0x7f050020;
		public static final int common_signin_btn_light_text_disabled = 0x7f05001e;
		public static final int common_signin_btn_light_text_pressed = 0x7f05001d;
		public static final int common_signin_btn_light_text_default = 0x7f05001c;
		public static final int common_signin_btn_light_text_focused = 0x7f05001f;
		public static final int common_signin_btn_dark_text_pressed = 0x7f050019;
		public static final int common_signin_btn_dark_text_focused = 0x7f05001b;
		public static final int common_signin_btn_dark_text_disabled = 0x7f05001a;
		public static final int common_signin_btn_dark_text_default = 0x7f050018;
		public static final int notice_web_loading = 0x7f050016;
		public static final int notice_web_failed = 0x7f050017;
		public static final int wb_login_text = 0x7f050030;
		public static final int notice_bg_color = 0x7f05000f;
		public static final int wb_separator_line = 0x7f050031;
		public static final int wb_list_item_pressed = 0x7f050032;
		public static final int interaction_nav_background = 0x7f050034;
		public static final int invite_text = 0x7f050037;
		public static final int gift_text = 0x7f050036;
		public static final int gift_background = 0x7f050035;
		public static final int award_text = 0x7f050038;
		public static final int color_000000= 0x7f050046;
		public static final int color_ffffff= 0x7f050045;
		public static final int color_59000000 = 0x7f050049;
		public static final int color_99000000 = 0x7f05004a;
		public static final int color_0dffffff = 0x7f05004b;
		public static final int color_7f26a8d8 = 0x7f05004c;
		public static final int color_2d6980 = 0x7f05004d;
		public static final int color_154e64 = 0x7f05004e;
		public static final int color_7fc74949 = 0x7f050048;
		public static final int color_7ffd8282= 0x7f050047;
		public static final int color_32ffffff= 0x7f050043;
		public static final int color_aaaaaa= 0x7f050044;
		public static final int color_20ffffff= 0x7f050042;
		public static final int color_7f5ad2ff= 0x7f050041;
		public static final int dialog_gift_foreground = 0x7f05003b;
		public static final int dialog_gift_background = 0x7f05003a;
		public static final int lv_award_background = 0x7f05003c;
		public static final int tv_rule_color = 0x7f050040;
		public static final int btn_cannot_click = 0x7f05003f;
		public static final int award_tip_color = 0x7f05003e;
		public static final int common_signin_btn_text_light = 0x7f050050;
		public static final int common_signin_btn_text_dark = 0x7f05004f;
		public static final int inveraction_background = 0x7f050039;
		public static final int lv_award_text_color = 0x7f05003d;
		public static final int notice_main_title_text_color = 0x7f05000e;
		public static final int notice_theme_page_bkg_normal = 0x7f050015;
	}

	public static final class dimen {
		public static final int thrdcall_textsize_10 = 0x7f060000;
		public static final int thrdcall_textsize_16 = 0x7f060001;

		public static final int thrdcall_more_cancel_margin = 0x7f060035;
		public static final int thrdcall_more_cancel_margin_land = 0x7f060034;
		public static final int thrdcall_cus_height = 0x7f060033;

		public static final int thrdcall_menu_item_icon_left_padding = 0x7f060030;
		public static final int thrdcall_menu_item_height_base = 0x7f060032;
		public static final int thrdcall_grid_item_icon_height = 0x7f06002d;
		public static final int thrdcall_menu_window_width = 0x7f06002e;
		public static final int share_dialog_icon_width = 0x7f060047;
		public static final int thrdcall_dialog_content_margin = 0x7f060008;
		public static final int activity_horizontal_margin = 0x7f060036;

		public static final int thrdcall_titlebar_btn_margine = 0x7f06000d;

		public static final int thrdcall_menu_btn_inner_margin = 0x7f060028;
		public static final int thrdcall_folder_chooser_title_image_margin_right = 0x7f060007;

		public static final int thrdcall_textsize_18 = 0x7f060003;

		public static final int thrdcall_grid_item_height = 0x7f06002c;
		public static final int image_height_h = 0x7f06003c;
		public static final int thrdcall_menu_item_icon_top_padding = 0x7f06002f;
		public static final int thrdcall_toolbar_plusbtn_size = 0x7f06000e;

		public static final int notice_title = 0x7f06003a;
		public static final int thrdcall_more_item_height = 0x7f060015;
		public static final int notice_content = 0x7f060038;
		public static final int share_to_item_margin = 0x7f06004a;
		public static final int thrdcall_more_text_leftmargin = 0x7f060019;
		public static final int image_width_h = 0x7f06003d;
		public static final int white_list_body_size = 0x7f06004c;
		public static final int notice_width = 0x7f060037;

		public static final int white_list_button_corner_radius = 0x7f06004e;
		public static final int image_width_v = 0x7f06003f;
		public static final int title = 0x7f060039;
		public static final int share_dialog_icon_height = 0x7f060048;
		public static final int thrdcall_titlebar_btn_padding = 0x7f06002a;

		public static final int confirm_textsize = 0x7f06003b;
		public static final int thrdcall_more_icon_size = 0x7f060016;
		public static final int thrdcall_list_divider_height = 0x7f06001e;
		public static final int image_height_v = 0x7f06003e;
		public static final int thrdcall_more_text_size = 0x7f06001a;
		public static final int white_list_title_size = 0x7f06004b;
		public static final int folder_chooser_title_height = 0x7f060043;
		public static final int roll_dialog_height = 0x7f060040;
		public static final int thrdcall_menu_btn_inner_cancel_margin = 0x7f060029;

		public static final int thrdcall_textsize_20 = 0x7f060004;

		public static final int thrdcall_search_engine_dialog_item_height = 0x7f06000b;

		public static final int thrdcall_more_icon_leftpadding = 0x7f060018;
		public static final int white_list_button_text_size = 0x7f06004d;

		public static final int thrdcall_list_header_height = 0x7f06001c;
		public static final int roll_height = 0x7f060042;
		public static final int thrdcall_menu_item_text_left_padding = 0x7f060031;

		public static final int thrdcall_textsize_17 = 0x7f060002;

		public static final int thrdcall_share_dialog_icon_width = 0x7f060009;
		public static final int thrdcall_share_dialog_icon_height = 0x7f06000a;
		public static final int roll_textsize = 0x7f060041;
		public static final int thrdcall_more_item_widht = 0x7f060014;
		public static final int thrdcall_menu_btn_height = 0x7f060027;
		public static final int folder_chooser_title_image_margin_left = 0x7f060044;
		public static final int thrdcall_more_divider_text_size = 0x7f060022;
		public static final int thrdcall_menu_padding_lr = 0x7f060025;
		public static final int award_button_textsize = 0x7f06006a;
		public static final int button_text_size = 0x7f06006c;
		public static final int com_facebook_likeboxcountview_border_radius = 0x7f06004f;
		public static final int com_facebook_likeboxcountview_border_width = 0x7f060050;
		public static final int com_facebook_likeboxcountview_caret_height = 0x7f060051;
		public static final int com_facebook_likeboxcountview_caret_width = 0x7f060052;
		public static final int com_facebook_likeboxcountview_text_padding = 0x7f060053;
		public static final int com_facebook_likeboxcountview_text_size = 0x7f060054;
		public static final int com_facebook_likeview_edge_padding = 0x7f060055;
		public static final int com_facebook_likeview_internal_padding = 0x7f060056;
		public static final int com_facebook_likeview_text_size = 0x7f060057;
		public static final int com_facebook_profilepictureview_preset_size_large = 0x7f060058;
		public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f060059;
		public static final int com_facebook_profilepictureview_preset_size_small = 0x7f06005a;
		public static final int com_facebook_share_button_compound_drawable_padding = 0x7f06005b;
		public static final int com_facebook_share_button_padding_bottom = 0x7f06005c;
		public static final int com_facebook_share_button_padding_left = 0x7f06005d;
		public static final int com_facebook_share_button_padding_right = 0x7f06005e;
		public static final int com_facebook_share_button_padding_top = 0x7f06005f;
		public static final int com_facebook_share_button_text_size = 0x7f060060;
		public static final int com_facebook_tooltip_horizontal_padding = 0x7f060061;
		public static final int dialog_button_textsize = 0x7f06006f;
		public static final int dialog_content_margin = 0x7f060046;
		public static final int edittext_marginleft = 0x7f06006e;
		public static final int edittext_margintop = 0x7f06006d;
		public static final int folder_chooser_title_image_margin_right = 0x7f060045;
		public static final int inveration_btn_text = 0x7f060069;
		public static final int main_text = 0x7f06006b;
		public static final int main_text_title = 0x7f060064;
		public static final int manager_account_row_height = 0x7f060066;
		public static final int manager_account_textleft = 0x7f060065;
		public static final int search_engine_dialog_item_height = 0x7f060049;
		public static final int thrdcall_back_btn_height = 0x7f06002b;
		public static final int thrdcall_back_text_size = 0x7f06001b;
		public static final int thrdcall_folder_chooser_title_height = 0x7f060005;
		public static final int thrdcall_folder_chooser_title_image_margin_left = 0x7f060006;
		public static final int thrdcall_list_header_item_margine = 0x7f060020;
		public static final int thrdcall_list_header_item_padding = 0x7f06001f;
		public static final int thrdcall_list_header_item_size = 0x7f06001d;
		public static final int thrdcall_menu_padding_bottom = 0x7f060026;
		public static final int thrdcall_menu_padding_top = 0x7f060024;
		public static final int thrdcall_more_header_text_size = 0x7f060021;
		public static final int thrdcall_more_icon_margin = 0x7f060017;
		public static final int thrdcall_more_window_height = 0x7f060023;
		public static final int thrdcall_share_to_item_margin = 0x7f06000c;
		public static final int thrdcall_toolbar_btn_height = 0x7f060012;
		public static final int thrdcall_toolbar_btn_margin = 0x7f060013;
		public static final int thrdcall_toolbar_btn_width = 0x7f060011;
		public static final int thrdcall_toolbar_height = 0x7f06000f;
		public static final int thrdcall_toolbar_land_height = 0x7f060010;
		public static final int title_center_text_size = 0x7f060062;
		public static final int title_margin_left_right = 0x7f060063;
		public static final int wb_dialog_content_size = 0x7f060068;
		public static final int wb_dialog_title_size = 0x7f060067;
	}

	public static final class drawable {
		public static final int thrdcall_delete_bg = 0x7f020090;
		public static final int thrdcall_transparent = 0x7f02008f;
		public static final int thrdcall_shareitems_bg = 0x7f020091;
		public static final int user_icon_white = 0x7f02008e;
		public static final int user_icon_blue = 0x7f02008d;
		public static final int thrdcall_sheet_cancel_btn_normal = 0x7f020092;
		public static final int thrdcall_sheet_cancel_btn_click = 0x7f020093;
		public static final int help_icon_gray = 0x7f020064;
		public static final int help_icon_blue = 0x7f020063;
		public static final int game37_logo = 0x7f020062;
		public static final int fb_icon = 0x7f020061;
		public static final int transparent = 0x7f020094;
		public static final int dialog_btn_press= 0x7f020095;
		public static final int dialog_btn_normal= 0x7f020096;

		public static final int shape_concer = 0x7f02008c;
		public static final int common_signin_btn_text_normal_light = 0x7f02005b;
		public static final int common_signin_btn_text_normal_dark = 0x7f02005a;
		public static final int common_signin_btn_text_focus_light = 0x7f020058;
		public static final int common_signin_btn_text_disabled_light = 0x7f020056;
		public static final int common_signin_btn_text_pressed_dark = 0x7f02005c;
		public static final int common_signin_btn_text_pressed_light = 0x7f02005d;
		public static final int common_signin_btn_text_focus_dark = 0x7f020057;
		public static final int common_signin_btn_text_disabled_focus_light = 0x7f020055;
		public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020054;
		public static final int common_signin_btn_text_disabled_dark = 0x7f020053;
		public static final int common_signin_btn_icon_pressed_light = 0x7f020051;
		public static final int common_signin_btn_icon_pressed_dark = 0x7f020050;
		public static final int common_signin_btn_icon_normal_light = 0x7f02004f;
		public static final int common_signin_btn_icon_normal_dark = 0x7f02004e;
		public static final int common_signin_btn_icon_light = 0x7f02004d;
		public static final int common_signin_btn_icon_focus_light = 0x7f02004c;
		public static final int common_signin_btn_icon_focus_dark = 0x7f02004b;
		public static final int common_signin_btn_icon_disabled_light = 0x7f02004a;
		public static final int notify_panel_notification_icon_bg = 0x7f02008b;
		public static final int close_click = 0x7f020005;
		public static final int dialog_blue_btn = 0x7f02005f;
		public static final int dialog_brown_btn = 0x7f020060;
		public static final int dialog_backgroud = 0x7f02005e;
		public static final int app_icon = 0x7f020000;
		public static final int appfw_home_list_devider = 0x7f020001;
		public static final int blue_btn = 0x7f020002;
		public static final int brown_btn = 0x7f020003;
		public static final int close_btn = 0x7f020004;
		public static final int close_normal = 0x7f020006;
		public static final int com_facebook_button_background = 0x7f020007;
		public static final int com_facebook_button_icon = 0x7f020008;
		public static final int com_facebook_button_like_background = 0x7f020009;
		public static final int com_facebook_button_like_icon_selected = 0x7f02000a;
		public static final int com_facebook_button_login_silver_background = 0x7f02000b;
		public static final int com_facebook_button_send_background = 0x7f02000c;
		public static final int com_facebook_button_send_icon = 0x7f02000d;
		public static final int com_facebook_close = 0x7f02000e;
		public static final int com_facebook_profile_picture_blank_portrait = 0x7f02000f;
		public static final int com_facebook_profile_picture_blank_square = 0x7f020010;
		public static final int com_facebook_tooltip_black_background = 0x7f020011;
		public static final int com_facebook_tooltip_black_bottomnub = 0x7f020012;
		public static final int com_facebook_tooltip_black_topnub = 0x7f020013;
		public static final int com_facebook_tooltip_black_xout = 0x7f020014;
		public static final int com_facebook_tooltip_blue_background = 0x7f020015;
		public static final int com_facebook_tooltip_blue_bottomnub = 0x7f020016;
		public static final int com_facebook_tooltip_blue_topnub = 0x7f020017;
		public static final int com_facebook_tooltip_blue_xout = 0x7f020018;
		public static final int com_tencent_msdk_push_icon = 0x7f020019;
		public static final int com_tencent_msdk_webview_action_sheet_base_9 = 0x7f02001a;
		public static final int com_tencent_msdk_webview_action_sheet_button_cancel_click = 0x7f02001b;
		public static final int com_tencent_msdk_webview_action_sheet_button_cancel_normal = 0x7f02001c;
		public static final int com_tencent_msdk_webview_bg_light = 0x7f02001d;
		public static final int com_tencent_msdk_webview_browser_dialog_btn_cancel_bkg = 0x7f02001e;
		public static final int com_tencent_msdk_webview_close = 0x7f02001f;
		public static final int com_tencent_msdk_webview_delete_fg = 0x7f020020;
		public static final int com_tencent_msdk_webview_fav = 0x7f020021;
		public static final int com_tencent_msdk_webview_left = 0x7f020022;
		public static final int com_tencent_msdk_webview_more = 0x7f020023;
		public static final int com_tencent_msdk_webview_open_by_other_browser = 0x7f020024;
		public static final int com_tencent_msdk_webview_open_by_qq_browser = 0x7f020025;
		public static final int com_tencent_msdk_webview_qqbrowser = 0x7f020026;
		public static final int com_tencent_msdk_webview_refresh = 0x7f020027;
		public static final int com_tencent_msdk_webview_right = 0x7f020028;
		public static final int com_tencent_msdk_webview_share_friend = 0x7f020029;
		public static final int com_tencent_msdk_webview_share_qq = 0x7f02002a;
		public static final int com_tencent_msdk_webview_share_qzone = 0x7f02002b;
		public static final int com_tencent_msdk_webview_share_weixin = 0x7f02002c;
		public static final int com_tencent_msdk_webview_sheet_btn_cancel_bkg = 0x7f02002d;
		public static final int com_tencent_msdk_webview_stop = 0x7f02002e;
		public static final int com_tencent_msdk_webview_titlebar_bkg = 0x7f02002f;
		public static final int com_tencent_msdk_webview_titlebar_btn_back_bkg = 0x7f020030;
		public static final int com_tencent_msdk_webview_titlebar_btn_back_bkg_normal = 0x7f020031;
		public static final int com_tencent_msdk_webview_titlebar_btn_back_bkg_pressed = 0x7f020032;
		public static final int com_tencent_msdk_webview_titlebar_btn_more_bkg = 0x7f020033;
		public static final int com_tencent_msdk_webview_titlebar_btn_more_bkg_normal = 0x7f020034;
		public static final int com_tencent_msdk_webview_titlebar_btn_more_bkg_pressed = 0x7f020035;
		public static final int com_tencent_msdk_webview_toolbar_back_bkg = 0x7f020036;
		public static final int com_tencent_msdk_webview_toolbar_bg = 0x7f020037;
		public static final int com_tencent_msdk_webview_toolbar_btn_fg = 0x7f020038;
		public static final int com_tencent_msdk_webview_toolbar_btn_fg_pressed = 0x7f020039;
		public static final int com_tencent_tmassistant_sdk_button_bg = 0x7f02003a;
		public static final int com_tencent_tmassistant_sdk_button_blue = 0x7f02003b;
		public static final int com_tencent_tmassistant_sdk_button_gray = 0x7f02003c;
		public static final int com_tencent_tmassistant_sdk_button_green = 0x7f02003d;
		public static final int com_tencent_tmassistant_sdk_negtive_btn = 0x7f02003e;
		public static final int com_tencent_tmassistant_sdk_negtive_btn_pressed = 0x7f02003f;
		public static final int com_tencent_tmassistant_sdk_popup_bg = 0x7f020040;
		public static final int com_tencent_tmassistant_sdk_positive_btn = 0x7f020041;
		public static final int com_tencent_tmassistant_sdk_positive_btn_pressed = 0x7f020042;
		public static final int com_tencent_tmassistant_sdk_pregress_button = 0x7f020043;
		public static final int common_full_open_on_phone = 0x7f020044;
		public static final int common_ic_googleplayservices = 0x7f020045;
		public static final int common_signin_btn_icon_dark = 0x7f020046;
		public static final int common_signin_btn_icon_disabled_dark = 0x7f020047;
		public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020048;
		public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020049;
		public static final int common_signin_btn_text_dark = 0x7f020052;
		public static final int common_signin_btn_text_light = 0x7f020059;
		public static final int ic_plusone_medium_off_client = 0x7f020065;
		public static final int ic_plusone_small_off_client = 0x7f020066;
		public static final int ic_plusone_standard_off_client = 0x7f020067;
		public static final int ic_plusone_tall_off_client = 0x7f020068;
		public static final int messenger_bubble_large_blue = 0x7f020069;
		public static final int messenger_bubble_large_white = 0x7f02006a;
		public static final int messenger_bubble_small_blue = 0x7f02006b;
		public static final int messenger_bubble_small_white = 0x7f02006c;
		public static final int messenger_button_blue_bg_round = 0x7f02006d;
		public static final int messenger_button_blue_bg_selector = 0x7f02006e;
		public static final int messenger_button_send_round_shadow = 0x7f02006f;
		public static final int messenger_button_white_bg_round = 0x7f020070;
		public static final int messenger_button_white_bg_selector = 0x7f020071;
		public static final int msdk_open_by_other_browser = 0x7f020072;
		public static final int msdk_open_by_qq_browser = 0x7f020073;
		public static final int msdk_share_friend = 0x7f020074;
		public static final int msdk_share_qq = 0x7f020075;
		public static final int msdk_share_qzone = 0x7f020076;
		public static final int msdk_share_weixin = 0x7f020077;
		public static final int msdk_thrdcall_action_sheet_base_9 = 0x7f020078;
		public static final int msdk_thrdcall_action_sheet_button_cancel_click = 0x7f020079;
		public static final int msdk_thrdcall_action_sheet_button_cancel_normal = 0x7f02007a;
		public static final int msdk_thrdcall_browser_dialog_btn_cancel_bkg = 0x7f02007b;
		public static final int msdk_thrdcall_btn_refresh_bkg_normal = 0x7f02007c;
		public static final int msdk_thrdcall_btn_stop_bkg_normal = 0x7f02007d;
		public static final int msdk_thrdcall_titlebar_bkg = 0x7f02007e;
		public static final int msdk_thrdcall_titlebar_btn_back_bkg = 0x7f02007f;
		public static final int msdk_thrdcall_titlebar_btn_back_bkg_normal = 0x7f020080;
		public static final int msdk_thrdcall_titlebar_btn_back_bkg_pressed = 0x7f020081;
		public static final int msdk_thrdcall_titlebar_btn_more_bkg = 0x7f020082;
		public static final int msdk_thrdcall_titlebar_btn_more_bkg_normal = 0x7f020083;
		public static final int msdk_thrdcall_titlebar_btn_more_bkg_pressed = 0x7f020084;
		public static final int msdk_thrdcall_toolbar_back_bkg = 0x7f020085;
		public static final int msdk_thrdcall_toolbar_btn_back_bkg_normal = 0x7f020086;
		public static final int msdk_thrdcall_toolbar_btn_fg = 0x7f020087;
		public static final int msdk_thrdcall_toolbar_btn_fg_pressed = 0x7f020088;
		public static final int msdk_thrdcall_toolbar_btn_forward_bkg_normal = 0x7f020089;
		public static final int msdk_thrdcall_toolbar_qqbrowser = 0x7f02008a;


	}

	public static final class id {
		public static final int com_facebook_body_frame = 0x7f0b001d;
		public static final int com_facebook_fragment_container = 0x7f0b001b;
		public static final int com_facebook_login_activity_progress_bar = 0x7f0b001c;
		public static final int com_facebook_button_xout = 0x7f0b001f;
		public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0b001e;
		public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0b0020;
		public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0b0021;
		public static final int wlayout = 0x7f0b0022;
		public static final int webview = 0x7f0b0023;
		public static final int itemImage = 0x7f0b0024;
		public static final int itemText = 0x7f0b0025;
		public static final int dlg_gridview = 0x7f0b0026;
		public static final int dlg_btn_cancel = 0x7f0b0027;
		public static final int r_toolbar = 0x7f0b002f;
		public static final int toolbar_holder = 0x7f0b002e;
		public static final int webview_framelayout = 0x7f0b002d;
		public static final int playout = 0x7f0b0028;
		public static final int titlebar = 0x7f0b0029;
		public static final int fav = 0x7f0b002a;
		public static final int more = 0x7f0b002c;
		public static final int open_by_qq_browser = 0x7f0b002b;
		public static final int s_back = 0x7f0b0030;
		public static final int return_app = 0x7f0b0031;
		public static final int toolbar = 0x7f0b0032;
		public static final int back = 0x7f0b0033;
		public static final int forward = 0x7f0b0034;
		public static final int refresh = 0x7f0b0036;
		public static final int stop = 0x7f0b0035;
		public static final int land_open_by_qq_browser = 0x7f0b0037;
		public static final int land_fav = 0x7f0b0038;
		public static final int land_more = 0x7f0b0039;
		public static final int dlg_title_tv = 0x7f0b003b;
		public static final int LinearLayout1 = 0x7f0b003a;
		public static final int line = 0x7f0b003c;
		public static final int content = 0x7f0b003d;
		public static final int scrollView1 = 0x7f0b003e;
		public static final int dlg_body_tv = 0x7f0b003f;
		public static final int ButtonLayout = 0x7f0b0040;
		public static final int positive_btn_frame_layout= 0x7f0b0042;
		public static final int positive_btn = 0x7f0b0043;
		public static final int negtive_btn = 0x7f0b0041;
		public static final int progress_txt_tv = 0x7f0b0045;
		public static final int download_pb = 0x7f0b0044;
		public static final int appIcon = 0x7f0b0059;
		public static final int notificationLayout = 0x7f0b0058;
		public static final int progress = 0x7f0b0057;
		public static final int right_widget= 0x7f0b0055;

		public static final int title = 0x7f0b0056;
		public static final int time_remaining = 0x7f0b005b;
		public static final int progress_bar_frame = 0x7f0b005c;
		public static final int progress_text = 0x7f0b005a;
		public static final int progress_bar = 0x7f0b005d;
		public static final int account_text = 0x7f0b004c;
		public static final int btn_plogin = 0x7f0b004d;
		public static final int light_line_left = 0x7f0b004e;
		public static final int btn_fblogin = 0x7f0b004b;
		public static final int light_line_right = 0x7f0b004f;
		public static final int account_view = 0x7f0b0051;
		public static final int btn_account = 0x7f0b0050;
		public static final int btn_help = 0x7f0b0052;
		public static final int help_view = 0x7f0b0053;
		public static final int dialog_title = 0x7f0b0015;
		public static final int dialog_title_text = 0x7f0b0016;
		public static final int dialog_close_btn = 0x7f0b0017;
		public static final int dialog_content = 0x7f0b0018;
		public static final int dialog_btn_left = 0x7f0b0019;
		public static final int dialog_btn_right = 0x7f0b001a;
		public static final int adjust_height = 0x7f0b0000;
		public static final int adjust_width = 0x7f0b0001;
		public static final int automatic = 0x7f0b000f;
		public static final int bottom = 0x7f0b0009;
		public static final int box_count = 0x7f0b0006;
		public static final int button = 0x7f0b0007;
		public static final int center = 0x7f0b000c;
		public static final int description = 0x7f0b005e;
		public static final int display_always = 0x7f0b0010;
		public static final int header = 0x7f0b0047;
		public static final int header_center = 0x7f0b0049;
		public static final int header_left = 0x7f0b0048;
		public static final int header_right = 0x7f0b004a;
		public static final int inline = 0x7f0b000a;
		public static final int large = 0x7f0b0012;
		public static final int left = 0x7f0b000d;
		public static final int messenger_send_button = 0x7f0b0054;
		public static final int never_display = 0x7f0b0011;
		public static final int none = 0x7f0b0002;
		public static final int normal = 0x7f0b0013;
		public static final int open_graph = 0x7f0b0003;
		public static final int page = 0x7f0b0004;
		public static final int right = 0x7f0b000e;
		public static final int small = 0x7f0b0014;
		public static final int standard = 0x7f0b0008;
		public static final int top = 0x7f0b000b;
		public static final int unknown = 0x7f0b0005;
		public static final int webview_content = 0x7f0b0046;
	}

	public static final class integer {
		public static final int google_play_services_version = 0x7f090001;
		public static final int thrdcall_more_gridview_num = 0x7f090000;
	}

	public static final class layout {
		public static final int msdk_thrdcall_window = 0x7f030015;
		public static final int msdk_thrdcall_dlg_sheet = 0x7f030014;
		public static final int msdk_thrdcall_dlg_griditem = 0x7f030013;
		public static final int com_facebook_login_fragment = 0x7f030002;
		public static final int com_facebook_tooltip_bubble = 0x7f030003;
		public static final int com_tencent_msdk_webview = 0x7f030004;
		public static final int com_tencent_msdk_webview_strings = 0x7f030009;
		public static final int com_tencent_msdk_webview_dimens = 0x7f030006;
		public static final int com_tencent_msdk_webview_colors = 0x7f030005;
		public static final int com_tencent_msdk_webview_window = 0x7f03000a;
		public static final int com_tencent_msdk_webview_dlg_sheet = 0x7f030008;
		public static final int com_tencent_msdk_webview_dlg_griditem = 0x7f030007;
		public static final int com_tencent_tmassistant_sdk_white_list_dlg = 0x7f03000b;
		public static final int alert_dialog = 0x7f030000;
		public static final int com_facebook_activity_layout = 0x7f030001;
		public static final int games37_window_login = 0x7f03000c;
		public static final int messenger_button_send_blue_large = 0x7f03000d;
		public static final int messenger_button_send_blue_round = 0x7f03000e;
		public static final int messenger_button_send_blue_small = 0x7f03000f;
		public static final int messenger_button_send_white_large = 0x7f030010;
		public static final int messenger_button_send_white_round = 0x7f030011;
		public static final int messenger_button_send_white_small = 0x7f030012;
		public static final int status_bar_ongoing_event_progress_bar = 0x7f030016;
	}

	public static final class string {
		public static final int thrdcall_back = 0x7f070000;
		public static final int thrdcall_copy_sucsess = 0x7f070001;
		public static final int thrdcall_sharepage_find_app_fail = 0x7f070002;
		public static final int thrdcall_confirm = 0x7f070003;
		public static final int thrdcall_image_viewer_save_failed = 0x7f070005;
		public static final int thrdcall_fav = 0x7f070009;
		public static final int thrdcall_ss = 0x7f07000a;
		public static final int thrdcall_fitscreen = 0x7f07000b;
		public static final int thrdcall_openbrowser = 0x7f07000e;
		public static final int thrdcall_openqbx = 0x7f07000f;
		public static final int thrdcall_share_qq = 0x7f07000d;
		public static final int thrdcall_save_pic_item = 0x7f070011;
		public static final int thrdcall_save_pic_title = 0x7f070010;
		public static final int thrdcall_recom_mtt_title = 0x7f070017;
		public static final int thrdcall_recom_mtt_content = 0x7f070018;
		public static final int thrdcall_menu_bookmark = 0x7f070015;
		public static final int thrdcall_menu_fav = 0x7f070016;
		public static final int thrdcall_unfetch_url = 0x7f070013;
		public static final int thrdcall_menu_saveflow = 0x7f070019;
		public static final int app_name = 0x7f070099;
		public static final int ADVERTISER = 0x7f07008e;
		public static final int Adwords_app_id = 0x7f070092;
		public static final int Adwords_app_label = 0x7f070093;
		public static final int AppFlyer_key = 0x7f070094;
		public static final int GameCode = 0x7f07008c;
		public static final int Inmobi_app_id = 0x7f070091;
		public static final int PTCODE = 0x7f07008d;
		public static final int ThirdPlatform = 0x7f07008f;
		public static final int auth_google_play_services_client_facebook_display_name = 0x7f070054;
		public static final int auth_google_play_services_client_google_display_name = 0x7f070053;
		public static final int com_facebook_image_download_unknown_error = 0x7f070075;
		public static final int com_facebook_internet_permission_error_message = 0x7f070076;
		public static final int com_facebook_internet_permission_error_title = 0x7f070077;
		public static final int com_facebook_like_button_liked = 0x7f070078;
		public static final int com_facebook_like_button_not_liked = 0x7f070079;
		public static final int com_facebook_loading = 0x7f07007a;
		public static final int com_facebook_loginview_cancel_action = 0x7f07007b;
		public static final int com_facebook_loginview_log_in_button = 0x7f07007c;
		public static final int com_facebook_loginview_log_in_button_long = 0x7f07007d;
		public static final int com_facebook_loginview_log_out_action = 0x7f07007e;
		public static final int com_facebook_loginview_log_out_button = 0x7f07007f;
		public static final int com_facebook_loginview_logged_in_as = 0x7f070080;
		public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f070081;
		public static final int com_facebook_send_button_text = 0x7f070082;
		public static final int com_facebook_share_button_text = 0x7f070083;
		public static final int com_facebook_tooltip_default = 0x7f070084;
		public static final int common_android_wear_notification_needs_update_text = 0x7f070057;
		public static final int common_android_wear_update_text = 0x7f070064;
		public static final int common_android_wear_update_title = 0x7f070062;
		public static final int common_google_play_services_api_unavailable_text = 0x7f070072;
		public static final int common_google_play_services_enable_button = 0x7f070060;
		public static final int common_google_play_services_enable_text = 0x7f07005f;
		public static final int common_google_play_services_enable_title = 0x7f07005e;
		public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f070059;
		public static final int common_google_play_services_install_button = 0x7f07005d;
		public static final int common_google_play_services_install_text_phone = 0x7f07005b;
		public static final int common_google_play_services_install_text_tablet = 0x7f07005c;
		public static final int common_google_play_services_install_title = 0x7f07005a;
		public static final int common_google_play_services_invalid_account_text = 0x7f07006a;
		public static final int common_google_play_services_invalid_account_title = 0x7f070069;
		public static final int common_google_play_services_needs_enabling_title = 0x7f070058;
		public static final int common_google_play_services_network_error_text = 0x7f070068;
		public static final int common_google_play_services_network_error_title = 0x7f070067;
		public static final int common_google_play_services_notification_needs_update_title = 0x7f070056;
		public static final int common_google_play_services_notification_ticker = 0x7f070055;
		public static final int common_google_play_services_sign_in_failed_text = 0x7f070074;
		public static final int common_google_play_services_sign_in_failed_title = 0x7f070073;
		public static final int common_google_play_services_unknown_issue = 0x7f07006b;
		public static final int common_google_play_services_unsupported_text = 0x7f07006d;
		public static final int common_google_play_services_unsupported_title = 0x7f07006c;
		public static final int common_google_play_services_update_button = 0x7f07006e;
		public static final int common_google_play_services_update_text = 0x7f070063;
		public static final int common_google_play_services_update_title = 0x7f070061;
		public static final int common_google_play_services_updating_text = 0x7f070066;
		public static final int common_google_play_services_updating_title = 0x7f070065;
		public static final int common_open_on_phone = 0x7f070071;
		public static final int common_signin_button_text = 0x7f07006f;
		public static final int common_signin_button_text_long = 0x7f070070;
		public static final int facebook_app_id = 0x7f070090;
		public static final int fb_bind_info = 0x7f070086;
		public static final int fb_bound_info = 0x7f070087;
		public static final int ga_user_id = 0x7f070098;
		public static final int google_play_key = 0x7f070095;
		public static final int kilobytes_per_second = 0x7f07003c;
		public static final int messenger_send_button_text = 0x7f070085;
		public static final int msdk_more_shareToQQ = 0x7f07001c;
		public static final int msdk_more_shareToQQ_url_too_long = 0x7f07001e;
		public static final int msdk_more_shareToQzone = 0x7f07001a;
		public static final int msdk_more_shareToWx = 0x7f07001d;
		public static final int msdk_more_shareToWxFriend = 0x7f07001b;
		public static final int msdk_uninstall_qq = 0x7f070020;
		public static final int msdk_uninstall_wx = 0x7f070021;
		public static final int msdk_untitle_share = 0x7f070022;
		public static final int msdk_upload_file_title = 0x7f07001f;
		public static final int network_connect_fail = 0x7f07008b;
		public static final int network_error_notice = 0x7f07008a;
		public static final int network_unstable_notice = 0x7f070089;
		public static final int notice_action_settings = 0x7f070025;
		public static final int notice_btn_confirm = 0x7f070026;
		public static final int notice_btn_more = 0x7f070027;
		public static final int notice_roll_notice = 0x7f070024;
		public static final int notice_system_notice = 0x7f070023;
		public static final int notice_web_failed = 0x7f070029;
		public static final int notice_web_loading = 0x7f070028;
		public static final int notification_download_complete = 0x7f07003d;
		public static final int notification_download_failed = 0x7f07003e;
		public static final int passportKey = 0x7f070097;
		public static final int secretKey = 0x7f070096;
		public static final int state_completed = 0x7f07003f;
		public static final int state_connecting = 0x7f070040;
		public static final int state_downloading = 0x7f070041;
		public static final int state_failed = 0x7f070042;
		public static final int state_failed_cancelled = 0x7f070043;
		public static final int state_failed_fetching_url = 0x7f070044;
		public static final int state_failed_sdcard_full = 0x7f070045;
		public static final int state_failed_unlicensed = 0x7f070046;
		public static final int state_fetching_url = 0x7f070047;
		public static final int state_idle = 0x7f070048;
		public static final int state_paused_by_request = 0x7f070049;
		public static final int state_paused_network_setup_failure = 0x7f07004a;
		public static final int state_paused_network_unavailable = 0x7f07004b;
		public static final int state_paused_roaming = 0x7f07004c;
		public static final int state_paused_sdcard_unavailable = 0x7f07004d;
		public static final int state_paused_wifi_disabled = 0x7f07004e;
		public static final int state_paused_wifi_unavailable = 0x7f07004f;
		public static final int state_unknown = 0x7f070050;
		public static final int switch_notify = 0x7f070088;
		public static final int thrdcall_cancel = 0x7f070004;
		public static final int thrdcall_copylink = 0x7f07000c;
		public static final int thrdcall_menu_readmode = 0x7f070014;
		public static final int thrdcall_save_success = 0x7f070012;
		public static final int thrdcall_share = 0x7f070008;
		public static final int thrdcall_share_more = 0x7f070007;
		public static final int thrdcall_share_to = 0x7f070006;
		public static final int time_remaining = 0x7f070051;
		public static final int time_remaining_notification = 0x7f070052;
		public static final int white_list_dlg_body = 0x7f07002b;
		public static final int white_list_dlg_title = 0x7f07002a;
		public static final int white_list_download_fail = 0x7f070035;
		public static final int white_list_negtive = 0x7f070034;
		public static final int white_list_negtive_known = 0x7f070039;
		public static final int white_list_network_error = 0x7f07003b;
		public static final int white_list_network_not_connected = 0x7f070037;
		public static final int white_list_positive_continue = 0x7f070032;
		public static final int white_list_positive_download = 0x7f07002e;
		public static final int white_list_positive_downloading = 0x7f07002f;
		public static final int white_list_positive_install = 0x7f070031;
		public static final int white_list_positive_redirect = 0x7f07002d;
		public static final int white_list_positive_retry = 0x7f070033;
		public static final int white_list_positive_retry_again = 0x7f07003a;
		public static final int white_list_positive_update = 0x7f070030;
		public static final int white_list_server_error = 0x7f070038;
		public static final int white_list_submit = 0x7f070036;
		public static final int white_list_title = 0x7f07002c;
	}

	public static final class style {
		public static final int com_facebook_loginview_default_style = 0x7f080026;
		public static final int com_facebook_loginview_silver_style = 0x7f080027;
		public static final int ActivityTheme = 0x7f08002d;
		public static final int AppBaseTheme = 0x7f080008;
		public static final int AppTheme = 0x7f080009;
		public static final int ButtonBackground = 0x7f08000f;
		public static final int CallActivityAnimationNone = 0x7f080006;
		public static final int CustomDialog = 0x7f080030;
		public static final int DialogBase = 0x7f080005;
		public static final int EditTextAttr = 0x7f08002a;
		public static final int EditTextPasswordAttr = 0x7f08002b;
		public static final int IconDistance = 0x7f080029;
		public static final int MessengerButton = 0x7f080014;
		public static final int MessengerButtonText = 0x7f08001b;
		public static final int MessengerButtonText_Blue = 0x7f08001c;
		public static final int MessengerButtonText_Blue_Large = 0x7f08001d;
		public static final int MessengerButtonText_Blue_Small = 0x7f08001e;
		public static final int MessengerButtonText_White = 0x7f08001f;
		public static final int MessengerButtonText_White_Large = 0x7f080020;
		public static final int MessengerButtonText_White_Small = 0x7f080021;
		public static final int MessengerButton_Blue = 0x7f080015;
		public static final int MessengerButton_Blue_Large = 0x7f080016;
		public static final int MessengerButton_Blue_Small = 0x7f080017;
		public static final int MessengerButton_White = 0x7f080018;
		public static final int MessengerButton_White_Large = 0x7f080019;
		public static final int MessengerButton_White_Small = 0x7f08001a;
		public static final int MyDialog = 0x7f08002e;
		public static final int NoticeAlertTheme = 0x7f08000a;
		public static final int NotificationText = 0x7f080010;
		public static final int NotificationTextSecondary = 0x7f080013;
		public static final int NotificationTextShadow = 0x7f080011;
		public static final int NotificationTitle = 0x7f080012;
		public static final int PopupNoticeActivity = 0x7f080007;
		public static final int SeparatorLine = 0x7f08002c;
		public static final int SheetDialogAnimation = 0x7f08000d;
		public static final int SheetDialogTheme = 0x7f08000b;
		public static final int WebviewDialogStyle = 0x7f08000c;
		public static final int com_facebook_button = 0x7f080022;
		public static final int com_facebook_button_like = 0x7f080023;
		public static final int com_facebook_button_send = 0x7f080024;
		public static final int com_facebook_button_share = 0x7f080025;
		public static final int dialog_style = 0x7f08002f;
		public static final int layout_fix = 0x7f080000;
		public static final int layout_full = 0x7f080001;
		public static final int layout_horizontal = 0x7f080003;
		public static final int layout_vertical = 0x7f080004;
		public static final int layout_wrap = 0x7f080002;
		public static final int tooltip_bubble_text = 0x7f080028;
		public static final int while_list_dialog = 0x7f08000e;
	}

	public static final class styleable {
		public static final int[] LoadingImageView = { 0x7f010000, 0x7f010001, 0x7f010002, };
		public static final int[] com_facebook_like_view = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
				0x7f010007, 0x7f010008, };
		public static final int[] com_facebook_login_view = { 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, };
		public static final int[] com_facebook_profile_picture_view = { 0x7f01000d, 0x7f01000e, };

		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_circleCrop = 2;

		public static final int com_facebook_like_view_foreground_color = 0;
		public static final int com_facebook_like_view_object_id = 1;
		public static final int com_facebook_like_view_object_type = 2;
		public static final int com_facebook_like_view_style = 3;
		public static final int com_facebook_like_view_auxiliary_view_position = 4;
		public static final int com_facebook_like_view_horizontal_alignment = 5;

		public static final int com_facebook_login_view_confirm_logout = 0;
		public static final int com_facebook_login_view_login_text = 1;
		public static final int com_facebook_login_view_logout_text = 2;
		public static final int com_facebook_login_view_tooltip_mode = 3;

		public static final int com_facebook_profile_picture_view_preset_size = 0;
		public static final int com_facebook_profile_picture_view_is_cropped = 1;
	}
}
