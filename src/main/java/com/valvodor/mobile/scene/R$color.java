/*
 * Assigns int identifiers to 148 color names, from abc_search_url_text_normal, the lowest at
 * 2131099648, to abc_secondary_text_material_light, the highest at 2131099795. The list is sorted
 * by name while the values follow a different order, so names sharing a prefix can sit far apart
 * and a name's position gives no clue to its value. Each one has to be looked up here rather than
 * computed. Every field is a compile-time constant, inlined into the classes that read it.
 */
package com.valvodor.mobile.scene;

public final class R$color {
    /**
     * Nine of the abc names take the top values 2131099787 to 2131099795 in listed order, skipping
     * abc_input_method_navigation_guard and the three abc_search_url_text variants.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099787;
    public static final int abc_background_cache_hint_selector_material_light = 2131099788;
    public static final int abc_input_method_navigation_guard = 2131099651;
    public static final int abc_primary_text_disable_only_material_dark = 2131099789;
    public static final int abc_primary_text_disable_only_material_light = 2131099790;
    public static final int abc_primary_text_material_dark = 2131099791;
    public static final int abc_primary_text_material_light = 2131099792;
    /**
     * abc_search_url_text at 2131099793 is far from its normal, selected and pressed variants at
     * 2131099648 to 2131099650, where selected comes before pressed in value.
     */
    public static final int abc_search_url_text = 2131099793;
    public static final int abc_search_url_text_normal = 2131099648;
    public static final int abc_search_url_text_pressed = 2131099650;
    public static final int abc_search_url_text_selected = 2131099649;
    public static final int abc_secondary_text_material_dark = 2131099794;
    public static final int abc_secondary_text_material_light = 2131099795;
    /**
     * accent_material_dark at 2131099663 lies one above accent_material_light. Most dark and light
     * pairs here put dark first, for example background_material_dark at 2131099652 and
     * background_material_light at 2131099653.
     */
    public static final int accent_material_dark = 2131099663;
    public static final int accent_material_light = 2131099662;
    public static final int activity_backcolor = 2131099722;
    public static final int background_floating_material_dark = 2131099654;
    public static final int background_floating_material_light = 2131099655;
    public static final int background_material_dark = 2131099652;
    public static final int background_material_light = 2131099653;
    public static final int bg_blue = 2131099758;
    public static final int black = 2131099700;
    /**
     * The black_0 names rise in value with their suffix, from 0_4 at 2131099727 through 0_95 at
     * 2131099732, followed by black_trans_2 at 2131099733. black and black_st sit apart at
     * 2131099700 and 2131099701.
     */
    public static final int black_0_4 = 2131099727;
    public static final int black_0_5 = 2131099728;
    public static final int black_0_7 = 2131099729;
    public static final int black_0_8 = 2131099730;
    public static final int black_0_9 = 2131099731;
    public static final int black_0_95 = 2131099732;
    public static final int black_st = 2131099701;
    public static final int black_trans_2 = 2131099733;
    public static final int blue = 2131099702;
    public static final int blue_2 = 2131099703;
    public static final int bright_foreground_disabled_material_dark = 2131099670;
    public static final int bright_foreground_disabled_material_light = 2131099671;
    public static final int bright_foreground_inverse_material_dark = 2131099672;
    public static final int bright_foreground_inverse_material_light = 2131099673;
    public static final int bright_foreground_material_dark = 2131099668;
    public static final int bright_foreground_material_light = 2131099669;
    public static final int button_material_dark = 2131099664;
    public static final int button_material_light = 2131099665;
    public static final int cache_songdexlist_select_color = 2131099780;
    public static final int cachelist_noselectcolor = 2131099783;
    public static final int cachelist_selectcolor = 2131099782;
    public static final int dark_green = 2131099707;
    public static final int dim_foreground_disabled_material_dark = 2131099676;
    public static final int dim_foreground_disabled_material_light = 2131099677;
    public static final int dim_foreground_material_dark = 2131099674;
    public static final int dim_foreground_material_light = 2131099675;
    public static final int general_title_highlight = 2131099771;
    public static final int general_title_highlight_cc = 2131099770;
    public static final int general_title_transparent = 2131099769;
    /**
     * The gray and grey names are not one run: gray is 2131099712, lightGray 2131099713, grey
     * 2131099714, gray_c 2131099715 and grey_tr 2131099716. grey_1 through grey_4 then take
     * 2131099717 to 2131099721, with grey_1st between grey_1 and grey_2.
     */
    public static final int gray = 2131099712;
    public static final int gray_c = 2131099715;
    public static final int green = 2131099704;
    public static final int green_2 = 2131099705;
    public static final int green_3 = 2131099706;
    public static final int grey = 2131099714;
    public static final int grey_1 = 2131099717;
    public static final int grey_1st = 2131099718;
    public static final int grey_2 = 2131099719;
    public static final int grey_3 = 2131099720;
    public static final int grey_4 = 2131099721;
    public static final int grey_tr = 2131099716;
    public static final int highlighted_text_material_dark = 2131099680;
    public static final int highlighted_text_material_light = 2131099681;
    public static final int hint_foreground_material_dark = 2131099678;
    public static final int hint_foreground_material_light = 2131099679;
    /**
     * In the left_menu pairs the selected entry has the lower value:
     * left_menu_list_item_selected_bg is 2131099749 and left_menu_list_item_bg is 2131099750. The
     * setting pair repeats this at 2131099751 and 2131099752, while the login button pair puts the
     * plain entry first at 2131099762.
     */
    public static final int left_menu_list_item_bg = 2131099750;
    public static final int left_menu_list_item_selected_bg = 2131099749;
    public static final int left_menu_login_btn = 2131099762;
    public static final int left_menu_login_btn_pressed = 2131099763;
    public static final int left_menu_setting_bg = 2131099752;
    public static final int left_menu_setting_selected_bg = 2131099751;
    public static final int lightGray = 2131099713;
    public static final int link_text_material_dark = 2131099682;
    public static final int link_text_material_light = 2131099683;
    /**
     * lsb_btn_text_selected at 2131099764 also comes before lsb_btn_text_default at 2131099765,
     * while the two separator line colors sit apart at 2131099772 and 2131099773.
     */
    public static final int lsb_btn_text_default = 2131099765;
    public static final int lsb_btn_text_selected = 2131099764;
    public static final int lsb_separator_line_color_hoz = 2131099772;
    public static final int lsb_separator_line_color_vert = 2131099773;
    public static final int material_blue_grey_800 = 2131099694;
    public static final int material_blue_grey_900 = 2131099695;
    public static final int material_blue_grey_950 = 2131099696;
    public static final int material_deep_teal_200 = 2131099692;
    public static final int material_deep_teal_500 = 2131099693;
    /**
     * md__defaultBackground keeps its double underscore as written, so any lookup by name must
     * match it exactly; its value is 2131099755.
     */
    public static final int md__defaultBackground = 2131099755;
    public static final int notification_press_color = 2131099781;
    /**
     * The notify trio runs error, warning, info in value, 2131099759 to 2131099761, not in the
     * listed order of error, info, warning.
     */
    public static final int notify_error = 2131099759;
    public static final int notify_info = 2131099761;
    public static final int notify_warning = 2131099760;
    public static final int player_red_channel_color = 2131099779;
    public static final int primary_dark_material_dark = 2131099658;
    public static final int primary_dark_material_light = 2131099659;
    public static final int primary_material_dark = 2131099656;
    public static final int primary_material_light = 2131099657;
    /**
     * The primary and secondary text defaults interleave light and dark: primary light 2131099684,
     * secondary light 2131099685, primary dark 2131099686, secondary dark 2131099687. The disabled
     * set repeats this pattern from 2131099688 to 2131099691.
     */
    public static final int primary_text_default_material_dark = 2131099686;
    public static final int primary_text_default_material_light = 2131099684;
    public static final int primary_text_disabled_material_dark = 2131099690;
    public static final int primary_text_disabled_material_light = 2131099688;
    /**
     * profile_item_bg and its _on variant take 2131099735 and 2131099736. pub_songdex_item_bg,
     * songdex_detail_item_bg and profile_songdex_btn_bgColor follow with their own _on partners up
     * to 2131099742, each _on value one above its base.
     */
    public static final int profile_item_bg = 2131099735;
    public static final int profile_item_bg_on = 2131099736;
    public static final int profile_songdex_btn_bgColor = 2131099741;
    public static final int profile_songdex_btn_bgColor_on = 2131099742;
    public static final int pub_songdex_item_bg = 2131099737;
    public static final int pub_songdex_item_bg_on = 2131099738;
    public static final int red = 2131099708;
    public static final int red_logout = 2131099709;
    public static final int red_logout_dark = 2131099710;
    public static final int ripple_material_dark = 2131099660;
    public static final int ripple_material_light = 2131099661;
    public static final int scene_background_color = 2131099776;
    /**
     * scene_btn_push at 2131099774 precedes scene_btn_normal at 2131099775. The scene background,
     * button front color and isplayer entries continue the run to 2131099778, and
     * player_red_channel_color follows at 2131099779.
     */
    public static final int scene_btn_normal = 2131099775;
    public static final int scene_btn_push = 2131099774;
    public static final int scene_button_frontcolor = 2131099777;
    public static final int scene_isplayer = 2131099778;
    /**
     * The six scene_list_selected_item_bg suffixes chain end to start: 5_8, 8_10, 10_14, 14_17,
     * 17_19, then 19_5 back to 5. Their values rise in that chain order from 2131099743 to
     * 2131099748, so the name listing, which puts 10_14 first and 5_8 fifth, does not match value
     * order.
     */
    public static final int scene_list_selected_item_bg_10_14 = 2131099745;
    public static final int scene_list_selected_item_bg_14_17 = 2131099746;
    public static final int scene_list_selected_item_bg_17_19 = 2131099747;
    public static final int scene_list_selected_item_bg_19_5 = 2131099748;
    public static final int scene_list_selected_item_bg_5_8 = 2131099743;
    public static final int scene_list_selected_item_bg_8_10 = 2131099744;
    public static final int sda_divider_line_color = 2131099768;
    public static final int sda_item_info_color = 2131099767;
    public static final int sda_item_title_color = 2131099766;
    public static final int secondary_text_default_material_dark = 2131099687;
    public static final int secondary_text_default_material_light = 2131099685;
    public static final int secondary_text_disabled_material_dark = 2131099691;
    public static final int secondary_text_disabled_material_light = 2131099689;
    /**
     * selector_setting_text_color_selected at 2131099753 again precedes its unselected partner at
     * 2131099754.
     */
    public static final int selector_setting_text_color = 2131099754;
    public static final int selector_setting_text_color_selected = 2131099753;
    /**
     * The cache list colors are spread out: cache_songdexlist_select_color 2131099780,
     * cachelist_selectcolor 2131099782, cachelist_noselectcolor 2131099783,
     * songdex_cachelist_selectcolor 2131099784 and its click variant 2131099785.
     * notification_press_color sits between them at 2131099781.
     */
    public static final int songdex_cachelist_selectcolor = 2131099784;
    public static final int songdex_cachelist_selectcolor_click = 2131099785;
    public static final int songdex_detail_item_bg = 2131099739;
    public static final int songdex_detail_item_bg_on = 2131099740;
    public static final int songdex_list_gray = 2131099756;
    public static final int songdex_list_light_gray = 2131099757;
    public static final int songdex_list_selectcolor = 2131099786;
    public static final int switch_thumb_normal_material_dark = 2131099666;
    public static final int switch_thumb_normal_material_light = 2131099667;
    public static final int transparent = 2131099734;
    public static final int white = 2131099697;
    /**
     * white_0_5 and white_0_8 sit at 2131099698 and 2131099699, beside white at 2131099697.
     * white_0_1 and white_0_2 are at 2131099725 and 2131099726, after white_trans and
     * white_trans_2 at 2131099723 and 2131099724.
     */
    public static final int white_0_1 = 2131099725;
    public static final int white_0_2 = 2131099726;
    public static final int white_0_5 = 2131099698;
    public static final int white_0_8 = 2131099699;
    public static final int white_trans = 2131099723;
    public static final int white_trans_2 = 2131099724;
    public static final int yellow = 2131099711;

    /**
     * Has no body and sets nothing; every color identifier is a static constant reached through
     * the class name.
     */
    public R$color() {
    }
}
