/*
 * Groups 16 int identifiers for arrays, using each value from 2131492864 to 2131492879 once, but
 * not in name order: auto_stop_array_value is the lowest at 2131492864, one below
 * auto_stop_array_display.
 */
package com.valvodor.mobile.scene;

public final class R$array {
    public static final int auto_stop_array_display = 2131492865;
    public static final int auto_stop_array_value = 2131492864;
    /**
     * The txt and value entries sit side by side at 2131492869 and 2131492870, as do
     * songdex_detail_options_menu and its nolist variant at 2131492875 and 2131492876.
     */
    public static final int auto_stop_minutes_txt = 2131492869;
    public static final int auto_stop_minutes_value = 2131492870;
    public static final int auto_stop_scenes = 2131492878;
    public static final int max_cache_songs = 2131492868;
    public static final int options_act = 2131492879;
    public static final int player_options_menu = 2131492877;
    public static final int profile_sub_menu = 2131492867;
    public static final int scene_list_banner_menu = 2131492872;
    public static final int shareapp_menu = 2131492874;
    public static final int songdex_detail_menu = 2131492871;
    public static final int songdex_detail_options_menu = 2131492875;
    public static final int songdex_detail_options_menu_nolist = 2131492876;
    public static final int songdex_detail_opts = 2131492866;
    public static final int songdex_detail_share_menu = 2131492873;

    public R$array() {
    }
}
