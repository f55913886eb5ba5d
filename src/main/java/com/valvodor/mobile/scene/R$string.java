/*
 * Maps each string-resource name to the integer ID under which the app's compiled resource table
 * stores that text, so callers can pass a named constant to resource lookups such as getString
 * instead of a bare number. Every member is a public static final int with a literal value.
 * Nothing is computed or shared at runtime. Declaration order and the blank-line grouping have no
 * effect, since lookups go only by value. A value must equal the ID that the resource table gives
 * that name. Changing one by hand makes the lookup return another entry's text, or throw
 * Resources.NotFoundException if no entry has that ID.
 */
package com.valvodor.mobile.scene;

/**
 * The class is final and holds only constants, so callers never need an instance and write
 * R$string.name. Each field is a compile-time constant, so javac copies its value into every class
 * that reads it, and those classes need not load this one at runtime. A new value here therefore
 * reaches a caller only after that caller is recompiled as well.
 */
public final class R$string {
	/**
	 * Although it sits at the top, outside the alphabetical run, its value 2131361809 is just one
	 * above ga_trackingId's 2131361808. Where a field appears in this file says nothing about
	 * where its ID falls.
	 */
	public static final int com_valvodor_mobile_scene_activity_login_LoginValvoDorActivity = 2131361809;        
    public static final int ga_trackingId = 2131361808;
    
	/**
	 * The abc_ entries fill the bottom of the range without gaps. abc_action_mode_done holds
	 * 2131361792, the smallest value in the class, and abc_shareactionprovider_share_with ends the
	 * run at 2131361807.
	 */
	public static final int abc_action_bar_home_description = 2131361793;
	public static final int abc_action_bar_home_description_format = 2131361797;
	public static final int abc_action_bar_home_subtitle_description_format = 2131361798;
	public static final int abc_action_bar_up_description = 2131361794;
	public static final int abc_action_menu_overflow_description = 2131361795;
	public static final int abc_action_mode_done = 2131361792;
	public static final int abc_activity_chooser_view_see_all = 2131361805;
	public static final int abc_activitychooserview_choose_application = 2131361804;
	public static final int abc_searchview_description_clear = 2131361801;
	public static final int abc_searchview_description_query = 2131361800;
	public static final int abc_searchview_description_search = 2131361799;
	public static final int abc_searchview_description_submit = 2131361802;
	public static final int abc_searchview_description_voice = 2131361803;
	public static final int abc_shareactionprovider_share_with = 2131361807;
	public static final int abc_shareactionprovider_share_with_application = 2131361806;
	public static final int abc_toolbar_collapse_description = 2131361796;
	public static final int about_us = 2131362021;
	/**
	 * alert_dialog_ok (2131362000) and alert_dialog_cancel (2131362001) have different IDs from ok
	 * (2131361994) and cancel (2131361833), so each pair can be given different text without
	 * affecting the other.
	 */
	public static final int alert_dialog_cancel = 2131362001;
	public static final int alert_dialog_ok = 2131362000;
	public static final int app_name = 2131361906;
	public static final int back = 2131361982;
	
	/**
	 * The IDs follow the order of the resource table, not this grouping. button_login_text is
	 * 2131361934 and button_confirm_login_text is 2131361937, with warning_not_open and
	 * warning_filename taking 2131361935 and 2131361936 in between.
	 */
	public static final int button_confirm_login_text = 2131361937;
	public static final int button_login_text = 2131361934;
	public static final int button_reg_text = 2131361979;
	
	public static final int cache_liked_song_after_login = 2131362016;
	public static final int cache_songdex_list_menu_cache = 2131362051;
	public static final int cache_songdex_list_menu_delete = 2131362050;
	public static final int cancel = 2131361833;
	/**
	 * The change_cache_folder_ entries run contiguously from 2131362027 (title) to 2131362031
	 * (reset_sdcard). The set_folder_ entries follow at 2131362032 to 2131362036, and the
	 * player_needlogindialog_ entries come next at 2131362037 to 2131362039.
	 */
	public static final int change_cache_folder_local = 2131362029;
	public static final int change_cache_folder_msg = 2131362028;
	public static final int change_cache_folder_reset_sdcard = 2131362031;
	public static final int change_cache_folder_sdcard = 2131362030;
	public static final int change_cache_folder_title = 2131362027;
	public static final int close_function = 2131362054;
	public static final int closed = 2131361999;
	
	/**
	 * These activity-named entries are ordinary string IDs, taking 2131361827 (LaunchActivity)
	 * through 2131361832 (NotifyListActivity). Nothing in this class connects them to the classes
	 * whose names they repeat.
	 */
	public static final int com_valvodor_mobile_scene_activity_LaunchActivity = 2131361827;
	public static final int com_valvodor_mobile_scene_activity_NotifyListActivity = 2131361832;
	public static final int com_valvodor_mobile_scene_activity_SceneListXActivity = 2131361828;
	public static final int com_valvodor_mobile_scene_activity_ShareActivity = 2131361829;
	public static final int com_valvodor_mobile_scene_activity_SongdexDetailActivity = 2131361830;
	public static final int com_valvodor_mobile_scene_activity_SongdexDetailShareActivity = 2131361831;
	
	/**
	 * Together with the entry at the top of the class, the login_ names take three consecutive
	 * IDs: 2131361809, 2131361810 and 2131361811.
	 */
	public static final int com_valvodor_mobile_scene_activity_login_GuideActivity = 2131361810;
	public static final int com_valvodor_mobile_scene_activity_login_LoginActivity = 2131361811;
	
	/**
	 * The profile_ names run contiguously from 2131361812 (MyValvodorActivity) to 2131361817
	 * (RecentSongdexListActivity), which is why the values do not follow the alphabetical order of
	 * the lines.
	 */
	public static final int com_valvodor_mobile_scene_activity_profile_FeedListActivity = 2131361813;
	public static final int com_valvodor_mobile_scene_activity_profile_LikedSongsActivity = 2131361816;
	public static final int com_valvodor_mobile_scene_activity_profile_MyValvodorActivity = 2131361812;
	public static final int com_valvodor_mobile_scene_activity_profile_PubSongdexListActivity = 2131361815;
	public static final int com_valvodor_mobile_scene_activity_profile_RecentSongdexListActivity = 2131361817;
	public static final int com_valvodor_mobile_scene_activity_profile_UpSongdexListActivity = 2131361814;
	
	/**
	 * The setting_ names take 2131361818 (AboutActivity) through 2131361826
	 * (OfflineSongdexActivity2_3). This range sits directly below the main activity names, which
	 * start at 2131361827.
	 */
	public static final int com_valvodor_mobile_scene_activity_setting_AboutActivity = 2131361818;
	public static final int com_valvodor_mobile_scene_activity_setting_AutoStartTimePickerActivity = 2131361824;
	public static final int com_valvodor_mobile_scene_activity_setting_BindActivity = 2131361820;
	public static final int com_valvodor_mobile_scene_activity_setting_FeedbackActivity = 2131361821;
	public static final int com_valvodor_mobile_scene_activity_setting_HowToWriteSongdex = 2131361819;
	public static final int com_valvodor_mobile_scene_activity_setting_OfflineActivity = 2131361823;
	public static final int com_valvodor_mobile_scene_activity_setting_OfflineSongdexActivity = 2131361825;
	public static final int com_valvodor_mobile_scene_activity_setting_OfflineSongdexActivity2_3 = 2131361826;
	public static final int com_valvodor_mobile_scene_activity_setting_SettingActivity = 2131361822;
	
	public static final int comments = 2131361995;
	public static final int comments_comma = 2131362018;
	public static final int current_is_latest_version = 2131361945;

	public static final int delete = 2131361997;
	public static final int douban = 2131361881;
	public static final int dropbox = 2131361891;
	
	public static final int email = 2131361876;
	public static final int err_get_songs = 2131361952;
	public static final int evernote = 2131361883;
	
	public static final int facebook = 2131361872;
	public static final int feedback = 2131362022;
	public static final int finish = 2131361834;
	public static final int flickr = 2131361889;
	public static final int foursquare = 2131361886;
	
	public static final int genre = 2131362004;
	public static final int google_plus_client_inavailable = 2131361858;
	public static final int googleplus = 2131361885;
	
	public static final int i_am_doing = 2131361932;
	public static final int instagram = 2131361893;
	public static final int instagram_client_inavailable = 2131361861;
	
	public static final int kaixin = 2131361875;
	public static final int kakaostory = 2131361898;
	public static final int kakaostory_client_inavailable = 2131361865;
	public static final int kakaotalk = 2131361897;
	public static final int kakaotalk_client_inavailable = 2131361864;
	
	/**
	 * left_menu_open (2131362052) and left_menu_close (2131362053) sit just below close_function
	 * (2131362054), which is the largest value in the class.
	 */
	public static final int left_menu_close = 2131362053;
	public static final int left_menu_open = 2131362052;
	public static final int like = 2131362017;
	public static final int liked_songdex_title = 2131362025;
	public static final int liked_songs_title = 2131362024;
	public static final int liked_users = 2131361996;
	public static final int line = 2131361899;
	public static final int line_client_inavailable = 2131361863;
	public static final int linkedin = 2131361884;
	public static final int list_friends = 2131361842;
	/**
	 * The load_ states form a contiguous block in the order more, ing, full, empty, error, from
	 * 2131361987 to 2131361991.
	 */
	public static final int load_empty = 2131361990;
	public static final int load_error = 2131361991;
	public static final int load_full = 2131361989;
	public static final int load_ing = 2131361988;
	public static final int load_more = 2131361987;
	public static final int login_required_when_like = 2131361969;
	public static final int login_required_when_share = 2131361971;
	public static final int logout = 2131361981;
	
	/**
	 * The market_ names occupy 2131361908 (market_xiaomi) to 2131361918 (market_net_easy). They
	 * directly follow meta_data_market_name at 2131361907 and app_name at 2131361906.
	 */
	public static final int market_360 = 2131361910;
	public static final int market_91 = 2131361915;
	public static final int market_android_shi_chang = 2131361914;
	public static final int market_appchina = 2131361913;
	public static final int market_google = 2131361909;
	public static final int market_jf = 2131361917;
	public static final int market_valvodor = 2131361911;
	public static final int market_net_easy = 2131361918;
	public static final int market_tencent = 2131361916;
	public static final int market_wandoujia = 2131361912;
	public static final int market_xiaomi = 2131361908;
	/**
	 * The menu_ entries span 2131361919 (menu_usermsg) to 2131361931 (menu_more). playing takes
	 * 2131361930 between menu_cache (2131361929) and menu_more, so the block is not made of menu_
	 * names alone.
	 */
	public static final int menu_cache = 2131361929;
	public static final int menu_channel = 2131361921;
	public static final int menu_exit = 2131361926;
	public static final int menu_hotfeeds = 2131361922;
	public static final int menu_like = 2131361927;
	public static final int menu_login = 2131361928;
	public static final int menu_more = 2131361931;
	public static final int menu_notify = 2131361925;
	public static final int menu_profile = 2131361923;
	public static final int menu_setting = 2131361924;
	public static final int menu_scene = 2131361920;
	public static final int menu_usermsg = 2131361919;
	
	public static final int meta_data_market_name = 2131361907;
	public static final int mingdao = 2131361896;
	public static final int mingdao_share_content = 2131361902;
	public static final int multi_share = 2131361838;
	public static final int music_alarm = 2131362026;
	
	public static final int neteasemicroblog = 2131361880;
	/**
	 * The three network_disabled_ entries take 2131361983 to 2131361985, with only_offline_channel
	 * first. system_updating follows at 2131361986.
	 */
	public static final int network_disabled_do_not_click_again = 2131361984;
	public static final int network_disabled_never_click_again = 2131361985;
	public static final int network_disabled_only_offline_channel = 2131361983;
	public static final int network_require = 2131361970;
	public static final int network_required_when_refresh = 2131361973;
	public static final int network_required_when_share = 2131361972;
	public static final int network_warning = 2131362002;
	public static final int new_data_toast_message = 2131361992;
	public static final int new_version_ticker_text = 2131361974;
	public static final int newversion_info_text = 2131361975;
	public static final int no_lyric = 2131361977;
	
	public static final int noplayer_hasnetwork = 2131362040;
	public static final int noplayer_nonetwork = 2131362041;
	public static final int nothing = 2131362005;
	public static final int notify_login_fail = 2131361944;
	public static final int notify_login_succ = 2131361943;
	public static final int notify_logout_succ = 2131361948;
	public static final int notify_no_result = 2131361998;
	public static final int notify_rate_fail = 2131361950;
	public static final int notify_start_timer = 2131361942;
	public static final int notify_stop_timer = 2131361941;
	public static final int notify_unbind_share = 2131361978;
	
	public static final int ok = 2131361994;
	public static final int pinterest = 2131361888;
	public static final int pinterest_client_inavailable = 2131361860;
	public static final int player_needlogindialog_msg = 2131362038;
	public static final int player_needlogindialog_title = 2131362037;
	public static final int player_needlogindialog_yes = 2131362039;
	
	public static final int playing = 2131361930;
	public static final int prevent_duplicate = 2131362042;
	public static final int publish = 2131361980;
	
	public static final int published_songdex = 2131362023;
	/**
	 * The pull-to-refresh texts run from 2131361844 to 2131361853. shake2share at 2131361847 falls
	 * inside that run, between refreshing (2131361846) and pull_to_refresh_pull_label
	 * (2131361848).
	 */
	public static final int pull_to_refresh = 2131361844;
	public static final int pull_to_refresh_from_bottom_pull_label = 2131361851;
	public static final int pull_to_refresh_from_bottom_refreshing_label = 2131361853;
	public static final int pull_to_refresh_from_bottom_release_label = 2131361852;
	public static final int pull_to_refresh_pull_label = 2131361848;
	public static final int pull_to_refresh_refreshing_label = 2131361850;
	public static final int pull_to_refresh_release_label = 2131361849;
	
	public static final int qq = 2131361887;
	public static final int qq_client_inavailable = 2131361859;
	public static final int qzone = 2131361868;
	
	/**
	 * The radio_ entries span 2131361953 to 2131361968. text_shake_accuracy takes 2131361954
	 * inside that span, directly after radio_shake.
	 */
	public static final int radio_auto_close_1 = 2131361965;
	public static final int radio_auto_close_2 = 2131361966;
	public static final int radio_camera_button = 2131361959;
	public static final int radio_camera_button_1 = 2131361960;
	public static final int radio_enable_start_timer = 2131361968;
	public static final int radio_enable_stop_timer = 2131361967;
	public static final int radio_media_button = 2131361955;
	public static final int radio_media_button_long = 2131361956;
	public static final int radio_media_button_long_1 = 2131361957;
	public static final int radio_media_button_long_2 = 2131361958;
	public static final int radio_shake = 2131361953;
	public static final int radio_shutdown_on_idle_1 = 2131361962;
	public static final int radio_shutdown_on_idle_2 = 2131361963;
	public static final int radio_shutdown_on_idle_3 = 2131361964;
	public static final int radio_volume_button = 2131361961;
	
	public static final int recent_songdex_list_title = 2131362020;
	public static final int recommendation = 2131361993;
	public static final int refreshing = 2131361846;
	public static final int release_to_refresh = 2131361845;
	public static final int renren = 2131361874;
	
	/**
	 * sa_confirm_quit_valvodor_scene (2131362013) is followed by sda_extra_tilte (2131362014) and
	 * sda_drag_from_right_to_left (2131362015). The prefixes are used as they stand.
	 */
	public static final int sa_confirm_quit_valvodor_scene = 2131362013;
	public static final int sca_load_previous_comment = 2131362019;
	public static final int scene = 2131362003;
	public static final int sda_drag_from_right_to_left = 2131362015;
	public static final int sda_extra_tilte = 2131362014;
	public static final int select_one_plat_at_least = 2131361841;
	public static final int set_folder_hine_no = 2131362036;
	public static final int set_folder_hine_nosdcard = 2131362034;
	public static final int set_folder_hine_sdcard = 2131362033;
	public static final int set_folder_hine_yes = 2131362035;
	public static final int set_folder_title = 2131362032;
	public static final int shake2share = 2131361847;
	/**
	 * The general sharing texts take 2131361835 (sharing) through 2131361843 (share_failed).
	 * share_failed_error is far away at 2131362043, so the two failure texts are separate entries.
	 */
	public static final int share = 2131361837;
	public static final int share_canceled = 2131361840;
	public static final int share_completed = 2131361839;
	public static final int share_failed = 2131361843;
	public static final int share_failed_error = 2131362043;
	public static final int share_to = 2131361836;
	public static final int share_to_mingdao = 2131361903;
	public static final int share_to_qq = 2131361901;
	public static final int share_to_qzone = 2131361900;
	public static final int share_to_qzone_default = 2131361904;
	public static final int sharing = 2131361835;
	public static final int shortmessage = 2131361877;
	public static final int show_more = 2131362006;
	/**
	 * The platform-name entries form an unbroken block from 2131361866 to 2131361899. The matching
	 * *_client_inavailable texts take 2131361857 to 2131361865, just before it.
	 */
	public static final int sinaweibo = 2131361866;
	public static final int sohumicroblog = 2131361878;
	public static final int sohusuishenkan = 2131361879;
	
	/**
	 * The songdex_ texts run from 2131362044 (songdex_loading_txt1) to 2131362049
	 * (songdex_list_loading). cache_songdex_list_menu_delete and cache_songdex_list_menu_cache
	 * continue the block at 2131362050 and 2131362051.
	 */
	public static final int songdex_list = 2131362046;
	public static final int songdex_list_error1 = 2131362047;
	public static final int songdex_list_error2 = 2131362048;
	public static final int songdex_list_loading = 2131362049;
	public static final int songdex_loading_txt1 = 2131362044;
	public static final int songdex_loading_txt2 = 2131362045;
	public static final int system_updating = 2131361986;
	
	public static final int tencentweibo = 2131361867;
	public static final int text_action_fail_due_to_not_login = 2131361976;
	public static final int text_channel_closing = 2131361940;
	public static final int text_download_cancel = 2131361949;
	public static final int text_killed_for_memory = 2131361951;
	public static final int text_login_email = 2131361938;
	public static final int text_login_idle = 2131361946;
	public static final int text_login_ok = 2131361947;
	public static final int text_login_passwd = 2131361939;
	public static final int text_shake_accuracy = 2131361954;
	public static final int tumblr = 2131361890;
	public static final int twitter = 2131361873;
	
	public static final int use_login_button = 2131361905;
	
	public static final int vkontakte = 2131361892;
	
	public static final int warning_filename = 2131361936;
	public static final int warning_not_open = 2131361935;
	public static final int website = 2131361855;
	public static final int wechat = 2131361869;
	public static final int wechat_client_inavailable = 2131361857;
	public static final int wechatfavorite = 2131361871;
	public static final int wechatmoments = 2131361870;
	public static final int weibo_oauth_regiseter = 2131361854;
	public static final int weibo_upload_content = 2131361856;
	
	/**
	 * The xlistview_ hints take 2131362007 to 2131362012: three header hints, then the last-time
	 * label at 2131362010, then the two footer hints.
	 */
	public static final int xlistview_footer_hint_normal = 2131362011;
	public static final int xlistview_footer_hint_ready = 2131362012;
	public static final int xlistview_header_hint_loading = 2131362009;
	public static final int xlistview_header_hint_normal = 2131362007;
	public static final int xlistview_header_hint_ready = 2131362008;
	public static final int xlistview_header_last_time = 2131362010;
	
	public static final int yixin = 2131361894;
	public static final int yixin_client_inavailable = 2131361862;
	public static final int yixinmoments = 2131361895;
	public static final int you_havenot_logged_on = 2131361933;
	/**
	 * A new constant must carry the ID that the resource table actually assigns to its string. A
	 * number picked by hand may point at another entry's text or at none.
	 */
	public static final int youdao = 2131361882;
	
}
