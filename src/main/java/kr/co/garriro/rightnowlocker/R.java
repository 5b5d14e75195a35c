package kr.co.garriro.rightnowlocker;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int setting_initpages=0x7f090000;
        public static final int setting_menus=0x7f090001;
    }
    public static final class attr {
        /**  Specifies whether to show pictures for results.
         <p>This is a boolean.</p>
         */
        public static final int show_pictures=0x7f010000;
        /**  Specifies additional fields to retrieve for results.
         <p>This must be a type: string.</p>
         */
        public static final int extra_fields=0x7f010001;
        /**  Specifies whether to show the title bar.
         <p>This is a boolean.</p>
         */
        public static final int show_title_bar=0x7f010002;
        /**  Specifies the text to display for the title bar.
         <p>This must be a type: string.</p>
         */
        public static final int title_text=0x7f010003;
        /**  Specifies the text to display for the "Done" button.
         <p>This must be a type: string.</p>
         */
        public static final int done_button_text=0x7f010004;
        /**  Specifies the drawable background to use for the title bar.
         <p>This must be a type: reference.</p>
         */
        public static final int title_bar_background=0x7f010005;
        /**  Specifies the drawable background to use for the "Done" button.
         <p>This must be a type: reference.</p>
         */
        public static final int done_button_background=0x7f010006;
        /**  Specifies whether multi-select is enabled.
         <p>This is a boolean.</p>
         */
        public static final int multi_select=0x7f010007;
        /** 
        Specifies the radius in meters within which to search.
         Ignored if the specified value is not greater than zero.
         */
        public static final int radius_in_meters=0x7f010008;
        /** 
        Specifies the maximum number of results to display.
         Ignored if the specified value is not greater than zero.
         */
        public static final int results_limit=0x7f010009;
        /**  Specifies the search text for the query
         <p>This must be a type: string.</p>
         */
        public static final int search_text=0x7f01000a;
        /**  Specifies whether to show the search box.
        <p>This is a boolean.</p>
         */
        public static final int show_search_box=0x7f01000b;
        /**  Determines the user's logged in/logged out state. If a session is active at construction
        time, this is set to true. You can change this to log in or out.
        <p>This is a boolean.</p>
        */
        public static final int confirm_logout=0x7f01000c;
        /**  Determines if and when user's info should be fetched from the Facebook and stored for
        later access. Possible values are 'started', 'stopped', 'resumed', 'paused', 'created',
        'destroyed'.
        <p>This must be a type: reference.</p>
        */
        public static final int fetch_user_info=0x7f01000d;
        /**  The text displayed on the button when in the logged out state.
        <p>This must be a type: string.</p>
        */
        public static final int login_text=0x7f01000e;
        /**  The text displayed on the button when in the logged in state.
        <p>This must be a type: string.</p>
        */
        public static final int logout_text=0x7f01000f;
        /**  Specifies whether this profile picture should be represented as a cropped circle.
        <p>This is a boolean.</p>
        */
        public static final int is_cropped=0x7f010011;
        /**  Specifies the size preset for this profile picture.
        <p>Must be one of the following constant values.</p>
        */
        public static final int preset_size=0x7f010010;
        public static final int text=0x7f010012;
        public static final int textColor=0x7f010013;
        public static final int textSize=0x7f010014;
        public static final int indentWidth=0x7f010015;
        public static final int indentedLines=0x7f010016;
        public static final int lineHeight=0x7f010017;
    }
    public static final class color {
        public static final int com_facebook_picker_search_bar_background=0x7f060000;
        public static final int com_facebook_picker_search_bar_text=0x7f060001;
        public static final int com_facebook_blue=0x7f060002;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f060003;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f060004;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f060005;
        public static final int com_facebook_loginview_text_color=0x7f060006;
        public static final int grid_state_pressed=0x7f060007;
        public static final int grid_state_focused=0x7f060008;
        public static final int likeit_off=0x7f060009;
        public static final int likeit_on=0x7f06000a;
        public static final int ondrag_bg=0x7f06000b;
        public static final int setting_text_color=0x7f06000c;
        public static final int setting_bg_color=0x7f06000d;
    }
    public static final class dimen {
        public static final int com_facebook_picker_place_image_size=0x7f050000;
        public static final int com_facebook_picker_divider_width=0x7f050001;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f050002;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f050003;
        public static final int com_facebook_loginview_padding_left=0x7f050004;
        public static final int com_facebook_loginview_padding_right=0x7f050005;
        public static final int com_facebook_loginview_padding_top=0x7f050006;
        public static final int com_facebook_loginview_padding_bottom=0x7f050007;
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f050008;
        public static final int com_facebook_loginview_text_size=0x7f050009;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f05000a;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f05000b;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f05000c;
        public static final int image_thumbnail_size=0x7f05000d;
        public static final int image_thumbnail_spacing=0x7f05000e;
        public static final int image_detail_pager_margin=0x7f05000f;
        public static final int video_thumb_width_margin=0x7f050010;
        public static final int video_thumb_height=0x7f050011;
        public static final int empty_view_height=0x7f050012;
        public static final int news_thumb_size=0x7f050013;
        public static final int news_gold_thumb_height=0x7f050014;
        public static final int scroll_delta=0x7f050015;
        public static final int news_content_height=0x7f050016;
        public static final int news_content_height_1=0x7f050017;
    }
    public static final class drawable {
        public static final int btn_like_on=0x7f020009;
        public static final int btn_cam=0x7f020003;
        public static final int btn_bg_start=0x7f020002;
        public static final int bg_panel=0x7f020001;
        public static final int btn_fb_login=0x7f020006;
        public static final int btn_orig=0x7f02000a;
        public static final int btn_cam_b=0x7f020004;
        public static final int btn_cam_c=0x7f020005;
        public static final int btn_fb_logout=0x7f020007;
        public static final int btn_update=0x7f020013;
        public static final int btn_unlock=0x7f02000e;
        public static final int btn_unlock_b=0x7f02000f;
        public static final int btn_unlock_c=0x7f020010;
        public static final int bg_bottom=0x7f020000;
        public static final int btn_like_off=0x7f020008;
        public static final int btn_setting_b=0x7f02000c;
        public static final int com_facebook_button_check=0x7f020018;
        public static final int com_facebook_list_divider=0x7f020020;
        public static final int com_facebook_picker_list_longpressed=0x7f020026;
        public static final int btn_unlocker=0x7f020011;
        public static final int btn_unlocker_b=0x7f020012;
        public static final int btn_setting_c=0x7f02000d;
        public static final int com_facebook_loginbutton_silver=0x7f020022;
        public static final int com_facebook_list_section_header_background=0x7f020021;
        public static final int com_facebook_button_grey_pressed=0x7f02001d;
        public static final int com_facebook_button_grey_normal=0x7f02001c;
        public static final int com_facebook_button_grey_focused=0x7f02001b;
        public static final int btn_play=0x7f02000b;
        public static final int com_facebook_button_blue_pressed=0x7f020017;
        public static final int com_facebook_button_blue_normal=0x7f020016;
        public static final int com_facebook_button_blue_focused=0x7f020015;
        public static final int com_facebook_button_blue=0x7f020014;
        public static final int indicator_on=0x7f020046;
        public static final int ic_r9=0x7f020042;
        public static final int ic_r7=0x7f020040;
        public static final int com_facebook_logo=0x7f020023;
        public static final int logo_tdod=0x7f020048;
        public static final int com_facebook_picker_list_pressed=0x7f020027;
        public static final int empty=0x7f020034;
        public static final int com_facebook_profile_picture_blank_square=0x7f020030;
        public static final int com_facebook_button_check_on=0x7f02001a;
        public static final int com_facebook_picker_top_button=0x7f02002c;
        public static final int com_facebook_picker_list_focused=0x7f020025;
        public static final int ic_launcher=0x7f020038;
        public static final int photogrid_list_selector=0x7f020049;
        public static final int setting_menu_bg_pressed=0x7f020056;
        public static final int ic_setting=0x7f020043;
        public static final int indicator_off=0x7f020045;
        public static final int ic_r2=0x7f02003b;
        public static final int line1=0x7f020047;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f020029;
        public static final int ic_r8=0x7f020041;
        public static final int com_facebook_picker_list_selector_disabled=0x7f02002a;
        public static final int com_facebook_close=0x7f02001e;
        public static final int com_facebook_picker_item_background=0x7f020024;
        public static final int icon=0x7f020044;
        public static final int help2=0x7f020037;
        public static final int ic_r10=0x7f02003a;
        public static final int com_facebook_button_check_off=0x7f020019;
        public static final int com_facebook_inverse_icon=0x7f02001f;
        public static final int com_facebook_place_default_icon=0x7f02002d;
        public static final int textlines=0x7f02004b;
        public static final int empty_photo=0x7f020035;
        public static final int ic_r6=0x7f02003f;
        public static final int ic_r4=0x7f02003d;
        public static final int tutorial2=0x7f02004d;
        public static final int com_facebook_picker_magnifier=0x7f02002b;
        public static final int tutorial1=0x7f02004c;
        public static final int help1=0x7f020036;
        public static final int com_facebook_picker_list_selector=0x7f020028;
        public static final int tutorial4=0x7f02004f;
        public static final int tutorial_bg=0x7f020053;
        public static final int tutorial3=0x7f02004e;
        public static final int tutorial6=0x7f020051;
        public static final int com_facebook_profile_default_icon=0x7f02002e;
        public static final int tutorial5=0x7f020050;
        public static final int com_facebook_top_background=0x7f020031;
        public static final int setting_menu_bg=0x7f02004a;
        public static final int ic_r5=0x7f02003e;
        public static final int com_facebook_picker_default_separator_color=0x7f020054;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f02002f;
        public static final int tutorial7=0x7f020052;
        public static final int ic_r1=0x7f020039;
        public static final int ic_r3=0x7f02003c;
        public static final int com_facebook_top_button=0x7f020032;
        public static final int setting_menu_bg_normal=0x7f020055;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020033;
    }
    public static final class id {
        public static final int item=0x7f040008;
        public static final int submit=0x7f04000b;
        public static final int rightnowtext=0x7f040011;
        public static final int picker_subtitle=0x7f040021;
        public static final int com_facebook_picker_done_button=0x7f04001d;
        public static final int com_facebook_picker_divider=0x7f04001e;
        public static final int com_facebook_picker_title_bar=0x7f040020;
        public static final int com_facebook_picker_title_bar_stub=0x7f04001f;
        public static final int com_facebook_picker_profile_pic_stub=0x7f040018;
        public static final int com_facebook_picker_title=0x7f040019;
        public static final int com_facebook_picker_search_text=0x7f040023;
        public static final int com_facebook_picker_checkbox=0x7f040016;
        public static final int com_facebook_picker_checkbox_stub=0x7f04001a;
        public static final int com_facebook_picker_list_section_header=0x7f04001b;
        public static final int com_facebook_picker_top_bar=0x7f04001c;
        public static final int com_facebook_picker_image=0x7f040017;
        public static final int com_facebook_picker_activity_circle=0x7f040013;
        public static final int com_facebook_picker_row_activity_circle=0x7f040015;
        public static final int com_facebook_picker_list_view=0x7f040012;
        public static final int com_facebook_login_activity_progress_bar=0x7f040014;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f040026;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f040024;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f040025;
        public static final int com_facebook_search_bar_view=0x7f040022;
        public static final int help_pager=0x7f040027;
        public static final int indicator_layout=0x7f040028;
        public static final int start_button=0x7f040029;
        public static final int imageView=0x7f04002a;
        public static final int pager=0x7f04002b;
        public static final int gridView=0x7f04002c;
        public static final int listView=0x7f04002d;
        public static final int top_layout=0x7f04002e;
        public static final int main_layout=0x7f04002f;
        public static final int bg_image=0x7f040030;
        public static final int bottom_button_layout=0x7f040032;
        public static final int bg_bottom=0x7f040033;
        public static final int ondrag_bg=0x7f040031;
        public static final int padding=0x7f040034;
        public static final int unlocker_image=0x7f040035;
        public static final int unlocker_image_b=0x7f040036;
        public static final int setting_image=0x7f040037;
        public static final int camera_image=0x7f040038;
        public static final int unlock_image=0x7f040039;
        public static final int webview_layout=0x7f04003a;
        public static final int webView=0x7f04003b;
        public static final int progressBar=0x7f04003c;
        public static final int rankImage=0x7f04003d;
        public static final int newsImage_dummy=0x7f04003e;
        public static final int keywordText=0x7f04003f;
        public static final int contentText=0x7f040040;
        public static final int newsImage=0x7f040041;
        public static final int viewlink=0x7f040042;
        public static final int writerText=0x7f040043;
        public static final int imageView1=0x7f040044;
        public static final int text_setting_title=0x7f040045;
        public static final int text_setting_wifionly=0x7f040046;
        public static final int checkBox1=0x7f040047;
        public static final int text_setting_initpage=0x7f040048;
        public static final int spinner1=0x7f040049;
        public static final int text_setting_nouse=0x7f04004a;
        public static final int checkBox2=0x7f04004b;
        public static final int text_setting_facebook=0x7f04004c;
        public static final int image_fb_login=0x7f04004d;
        public static final int button_fb_logout=0x7f04004e;
        public static final int text_fb_login=0x7f04004f;
        public static final int text_setting_info=0x7f040050;
        public static final int setting_menu_help=0x7f040051;
        public static final int text_setting_help=0x7f040052;
        public static final int setting_menu_qna=0x7f040053;
        public static final int text_setting_qna=0x7f040054;
        public static final int text_setting_help_email=0x7f040055;
        public static final int setting_menu_notice=0x7f040056;
        public static final int text_setting_notice=0x7f040057;
        public static final int setting_menu_partner=0x7f040058;
        public static final int text_setting_partner=0x7f040059;
        public static final int text_setting_email=0x7f04005a;
        public static final int text_setting_version=0x7f04005b;
        public static final int versionText=0x7f04005d;
        public static final int versionTextPref=0x7f04005c;
        public static final int versionTextSuff=0x7f04005e;
        public static final int clear_cache=0x7f040071;
        public static final int logoImage=0x7f040060;
        public static final int updateText=0x7f04005f;
        public static final int copyrightText=0x7f040061;
        public static final int image_update_available=0x7f040062;
        public static final int relativeLayout1=0x7f040063;
        public static final int relativeLayout2=0x7f040067;
        public static final int profileImage=0x7f040065;
        public static final int snsitem_rankImage=0x7f040064;
        public static final int createdtimeText=0x7f040066;
        public static final int contentImage=0x7f040068;
        public static final int likeText=0x7f04006a;
        public static final int likeit_btn=0x7f04006b;
        public static final int play_image=0x7f040069;
        public static final int likeit_image=0x7f04006c;
        public static final int likeit_text=0x7f04006d;
        public static final int videoTitle=0x7f04006e;
        public static final int videoImage=0x7f04006f;
        public static final int videoInfo=0x7f040070;
        public static final int large=0x7f040002;
        public static final int normal=0x7f040001;
        public static final int small=0x7f040000;
        public static final int link=0x7f040003;
        public static final int view_holder=0x7f040004;
        public static final int post_id=0x7f040005;
        public static final int image_width=0x7f040006;
        public static final int likeit_status=0x7f040007;
        public static final int message=0x7f04000d;
        public static final int image_banner=0x7f04000e;
        public static final int imgView=0x7f04000a;
        public static final int keyword=0x7f040009;
        public static final int ScrollView01=0x7f04000c;
        public static final int timeText=0x7f04000f;
        public static final int dateText=0x7f040010;
    }
    public static final class layout {
        public static final int helper_layout=0x7f030011;
        public static final int list_fragment=0x7f030015;
        public static final int news_item=0x7f030017;
        public static final int image_grid_fragment=0x7f030014;
        public static final int image_detail_pager=0x7f030013;
        public static final int com_facebook_picker_list_section_header=0x7f030009;
        public static final int com_facebook_search_bar_layout=0x7f03000f;
        public static final int image_detail_fragment=0x7f030012;
        public static final int com_facebook_picker_checkbox=0x7f030006;
        public static final int com_facebook_picker_title_bar=0x7f03000b;
        public static final int com_facebook_placepickerfragment_list_row=0x7f03000e;
        public static final int com_facebook_picker_activity_circle_row=0x7f030005;
        public static final int com_facebook_picker_list_row=0x7f030008;
        public static final int com_facebook_placepickerfragment=0x7f03000d;
        public static final int alertdialog=0x7f030000;
        public static final int banner=0x7f030001;
        public static final int clock_view=0x7f030002;
        public static final int com_facebook_login_activity_layout=0x7f030004;
        public static final int main_layout=0x7f030016;
        public static final int setting_layout=0x7f030019;
        public static final int com_facebook_usersettingsfragment=0x7f030010;
        public static final int com_facebook_picker_title_bar_stub=0x7f03000c;
        public static final int com_facebook_picker_image=0x7f030007;
        public static final int com_facebook_picker_search_box=0x7f03000a;
        public static final int sns_item=0x7f03001a;
        public static final int video_item=0x7f03001b;
        public static final int news_item_1=0x7f030018;
        public static final int com_facebook_friendpickerfragment=0x7f030003;
    }
    public static final class menu {
        public static final int main_menu=0x7f0a0000;
    }
    public static final class string {
        public static final int app_name=0x7f070019;
        public static final int clear_cache_menu=0x7f07001a;
        public static final int clear_cache_complete_toast=0x7f07001b;
        public static final int imageview_description=0x7f07001c;
        public static final int no_network_connection_toast=0x7f07001d;
        public static final int rightnow_news=0x7f07001e;
        public static final int rightnow_video=0x7f07001f;
        public static final int rightnow_sns=0x7f070020;
        public static final int setting_title=0x7f070021;
        public static final int setting_wifionly=0x7f070022;
        public static final int setting_wifionly_on=0x7f070023;
        public static final int setting_wifionly_off=0x7f070024;
        public static final int setting_initpage=0x7f070025;
        public static final int setting_nouse=0x7f070026;
        public static final int setting_facebook=0x7f070027;
        public static final int setting_info=0x7f070028;
        public static final int setting_help=0x7f070029;
        public static final int setting_qna=0x7f07002a;
        public static final int setting_help_email=0x7f07002b;
        public static final int setting_notice=0x7f07002c;
        public static final int setting_partner=0x7f07002d;
        public static final int setting_partner_email=0x7f07002e;
        public static final int setting_version=0x7f07002f;
        public static final int app_id=0x7f070030;
        public static final int facebook_login_needed=0x7f070031;
        public static final int likeit=0x7f070032;
        public static final int loading=0x7f070033;
        public static final int nothing_to_show=0x7f070034;
        public static final int sns_createdtime_format=0x7f070035;
        public static final int no_update_available=0x7f070036;
        public static final int update_available=0x7f070037;
        public static final int version_suffix=0x7f070038;
        public static final int copyright=0x7f070039;
        public static final int start_button=0x7f07003a;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f070000;
        public static final int com_facebook_loginview_log_out_button=0x7f070001;
        public static final int com_facebook_loginview_log_in_button=0x7f070002;
        public static final int com_facebook_loginview_logged_in_as=0x7f070003;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f070004;
        public static final int com_facebook_loginview_log_out_action=0x7f070005;
        public static final int com_facebook_loginview_cancel_action=0x7f070006;
        public static final int com_facebook_logo_content_description=0x7f070007;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f070008;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f070009;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f07000a;
        public static final int com_facebook_placepicker_subtitle_format=0x7f07000b;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f07000c;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f07000d;
        public static final int com_facebook_picker_done_button_text=0x7f07000e;
        public static final int com_facebook_choose_friends=0x7f07000f;
        public static final int com_facebook_nearby=0x7f070010;
        public static final int com_facebook_loading=0x7f070011;
        public static final int com_facebook_internet_permission_error_title=0x7f070012;
        public static final int com_facebook_internet_permission_error_message=0x7f070013;
        public static final int com_facebook_requesterror_web_login=0x7f070014;
        public static final int com_facebook_requesterror_relogin=0x7f070015;
        public static final int com_facebook_requesterror_password_changed=0x7f070016;
        public static final int com_facebook_requesterror_reconnect=0x7f070017;
        public static final int com_facebook_requesterror_permissions=0x7f070018;
    }
    public static final class style {
        public static final int AppTheme=0x7f080002;
        public static final int com_facebook_loginview_default_style=0x7f080000;
        public static final int com_facebook_loginview_silver_style=0x7f080001;
        public static final int PhotoGridLayout=0x7f080003;
        public static final int setting_text_style = 0x7f080004;
        public static final int setting_layout_style = 0x7f080005;
        public static final int setting_layout_divider_style = 0x7f080006;
        public static final int setting_layout_style2 = 0x7f080007;
        public static final int setting_layout_style3 = 0x7f080008;
        public static final int TranslucentDarkActionBar	 = 0x7f080009;
    }
    public static final class styleable {
        /** 
        <br>Attributes:</br>
        <li><code><a href="#IndentedTextView_text">IndentedTextView_text</a></code></li>
        <li><code><a href="#IndentedTextView_textColor">IndentedTextView_textColor</a></code></li>
        <li><code><a href="#IndentedTextView_textSize">IndentedTextView_textSize</a></code></li>
        <li><code><a href="#IndentedTextView_indentWidth">IndentedTextView_indentWidth</a></code></li>
        <li><code><a href="#IndentedTextView_indentedLines">IndentedTextView_indentedLines</a></code></li>
        <li><code><a href="#IndentedTextView_lineHeight">IndentedTextView_lineHeight</a></code></li>
         */
        public static final int[] IndentedTextView = {
            0x7f010012,
            0x7f010013,
            0x7f010014,
            0x7f010015,
            0x7f010016,
            0x7f010017
        };
        /** 
             Attributes that can be used with a FriendPickerFragment.
             <p>
             These attributes can be specified to the friend picker fragment in either
             an xml layout or when programmatically creating the fragment.
             </p>
             
        <br>Attributes:</br>
        <li><code><a href="#com_facebook_friend_picker_fragment_multi_select">com_facebook_friend_picker_fragment_multi_select</a></code></li>
        @see #com_facebook_friend_picker_fragment_multi_select
         */
        public static final int[] com_facebook_friend_picker_fragment = {
            0x7f010007
        };
        /** 
        <br>Attributes:</br>
        <li><code><a href="#com_facebook_login_view_confirm_logout">com_facebook_login_view_confirm_logout</a></code></li>
        <li><code><a href="#com_facebook_login_view_fetch_user_info">com_facebook_login_view_fetch_user_info</a></code></li>
        <li><code><a href="#com_facebook_login_view_login_text">com_facebook_login_view_login_text</a></code></li>
        <li><code><a href="#com_facebook_login_view_logout_text">com_facebook_login_view_logout_text</a></code></li>
        @see #com_facebook_login_view_confirm_logout
        @see #com_facebook_login_view_fetch_user_info
        @see #com_facebook_login_view_login_text
        @see #com_facebook_login_view_logout_text
         */
        public static final int[] com_facebook_login_view = {
            0x7f01000c,
            0x7f01000d,
            0x7f01000e,
            0x7f01000f
        };
        /** 
              Attributes that can be used with a PickerFragment.
              <p>
              These attributes can be specified to the picker fragment in either
              an xml layout or when programmatically creating the fragment.  All
              attributes are optional.
              </p>
         <br>Attributes:</br>
         <li><code><a href="#com_facebook_picker_fragment_done_button_background">com_facebook_picker_fragment_done_button_background</a></code></li>
         <li><code><a href="#com_facebook_picker_fragment_done_button_text">com_facebook_picker_fragment_done_button_text</a></code></li>
         <li><code><a href="#com_facebook_picker_fragment_extra_fields">com_facebook_picker_fragment_extra_fields</a></code></li>
         <li><code><a href="#com_facebook_picker_fragment_show_pictures">com_facebook_picker_fragment_show_pictures</a></code></li>
         <li><code><a href="#com_facebook_picker_fragment_show_title_bar">com_facebook_picker_fragment_show_title_bar</a></code></li>
         <li><code><a href="#com_facebook_picker_fragment_title_bar_background">com_facebook_picker_fragment_title_bar_background</a></code></li>
         <li><code><a href="#com_facebook_picker_fragment_title_text">com_facebook_picker_fragment_title_text</a></code></li>
         @see #com_facebook_picker_fragment_done_button_background
         @see #com_facebook_picker_fragment_done_button_text
         @see #com_facebook_picker_fragment_extra_fields
         @see #com_facebook_picker_fragment_show_pictures
         @see #com_facebook_picker_fragment_show_title_bar
         @see #com_facebook_picker_fragment_title_bar_background
         @see #com_facebook_picker_fragment_title_text
         */
        public static final int[] com_facebook_picker_fragment = {
            0x7f010000,
            0x7f010001,
            0x7f010002,
            0x7f010003,
            0x7f010004,
            0x7f010005,
            0x7f010006
        };
        /** 
             Attributes that can be used with a PlacePickerFragment.
             <p>
             These attributes can be specified to the place picker fragment in
             either an xml layout or when programmatically creating the fragment.
             All attributes are optional.
             </p>
         <br>Attributes:</br>
         <li><code><a href="#com_facebook_place_picker_fragment_radius_in_meters">com_facebook_place_picker_fragment_radius_in_meters</a></code></li>
         <li><code><a href="#com_facebook_place_picker_fragment_results_limit">com_facebook_place_picker_fragment_results_limit</a></code></li>
         <li><code><a href="#com_facebook_place_picker_fragment_search_text">com_facebook_place_picker_fragment_search_text</a></code></li>
         <li><code><a href="#com_facebook_place_picker_fragment_show_search_box">com_facebook_place_picker_fragment_show_search_box</a></code></li>
         @see #com_facebook_place_picker_fragment_radius_in_meters
         @see #com_facebook_place_picker_fragment_results_limit
         @see #com_facebook_place_picker_fragment_search_text
         @see #com_facebook_place_picker_fragment_show_search_box
         */
        public static final int[] com_facebook_place_picker_fragment = {
            0x7f010008,
            0x7f010009,
            0x7f01000a,
            0x7f01000b
        };
        /** 
             Attributes that can be used with a ProfilePictureView.
             <p>
             These attributes can be specified to the {@link com.facebook.widget.ProfilePictureView}
                in either an xml layout or when programmatically creating the view.
             </p>
         <br>Attributes:</br>
         <li><code><a href="#com_facebook_profile_picture_view_is_cropped">com_facebook_profile_picture_view_is_cropped</a></code></li>
         <li><code><a href="#com_facebook_profile_picture_view_preset_size">com_facebook_profile_picture_view_preset_size</a></code></li>
         @see #com_facebook_profile_picture_view_is_cropped
         @see #com_facebook_profile_picture_view_preset_size
         */
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010010,
            0x7f010011
        };
        /**
         * Specifies whether this profile picture should be represented as a cropped circle.
         * @attr name: is_cropped
         */
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        /**
         * Specifies the size preset for this profile picture.
         *         Must be one of the following constant values.
         * @attr name: preset_size
         * @constant: small
         * @constant: normal
         * @constant: large
         */
        public static final int com_facebook_profile_picture_view_preset_size = 0;
        public static final int IndentedTextView_text = 0;
        public static final int IndentedTextView_textColor = 1;
        public static final int IndentedTextView_textSize = 2;
        public static final int IndentedTextView_indentWidth = 3;
        public static final int IndentedTextView_indentedLines = 4;
        public static final int IndentedTextView_lineHeight = 5;
        /**
         * Specifies whether multi-select is enabled.
         *            
        <p>This is a boolean.</p>
         * @attr name: multi_select
         */
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        /**
         * Determines the user's logged in/logged out state. If a session is active at construction
         * time, this is set to true. You can change this to log in or out.
         *            
        <p>This is a boolean.</p>
         * @attr name: confirm_logout
         */
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**
         * Determines if and when user's info should be fetched from the Facebook and stored for
         * later access. Possible values are 'started', 'stopped', 'resumed', 'paused', 'created', 'destroyed'.
         *            
        <p>This must be a type: reference.</p>
         * @attr name: fetch_user_info
         */
        public static final int com_facebook_login_view_fetch_user_info = 1;
        /**
         * The text displayed on the button when in the logged out state.
         *            
        <p>This must be a type: string.</p>
         * @attr name: login_text
         */
        public static final int com_facebook_login_view_login_text = 2;
        /**
         * The text displayed on the button when in the logged in state.
         *            
        <p>This must be a type: string.</p>
         * @attr name: logout_text
         */
        public static final int com_facebook_login_view_logout_text = 3;
        /**
         * Specifies whether to show pictures for results.
         *            
        <p>This is a boolean.</p>
         * @attr name: show_pictures
         */
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        /**
         * Specifies additional fields to retrieve for results.
         *            
        <p>This must be a type: string.</p>
         * @attr name: extra_fields
         */
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        /**
         * Specifies whether to show the title bar.
         *            
        <p>This is a boolean.</p>
         * @attr name: show_title_bar
         */
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        /**
         * Specifies the text to display for the title bar.
         *            
        <p>This must be a type: string.</p>
         * @attr name: title_text
         */
        public static final int com_facebook_picker_fragment_title_text = 3;
        /**
         * Specifies the text to display for the "Done" button.
         *            
        <p>This must be a type: string.</p>
         * @attr name: done_button_text
         */
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        /**
         * Specifies the drawable background to use for the title bar.
         *            
        <p>This must be a type: reference.</p>
         * @attr name: title_bar_background
         */
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        /**
         * Specifies the drawable background to use for the "Done" button.
         *            
        <p>This must be a type: reference.</p>
         * @attr name: done_button_background
         */
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        /**
         * Specifies the radius in meters within which to search.
         * <p>Ignored if the specified value is not greater than zero.
         *            
        <p>This must be a type: integer.</p>
         * @attr name: radius_in_meters
         */
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        /**
         * Specifies the maximum number of results to display.
         * <p>Ignored if the specified value is not greater than zero.
         *            
        <p>This must be a type: integer.</p>
         * @attr name: results_limit
         */
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        /**
         * Specifies the search text for the query
         *            
        <p>This must be a type: string.</p>
         * @attr name: search_text
         */
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        /**
         * Specifies whether to show the search box.
         *            
        <p>This is a boolean.</p>
         * @attr name: show_search_box
         */
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
    }
}
