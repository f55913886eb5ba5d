/*
 * Holds one named int constant per animation entry, so callers can pass an int identifier instead
 * of a string. The values rise by exactly one down the list, from 2130968576 for abc_fade_in to
 * 2130968618 for translate_songdex_detail_play_loading, so the 43 names map to 43 consecutive
 * ints. Each field is a static final int with a literal initializer, which makes it a compile-time
 * constant that Java copies into every class that reads it. A changed value reaches those classes
 * only when they are recompiled.
 */
package com.valvodor.mobile.scene;

/**
 * R declares no nested types, so Java source refers to this holder as R$anim, not R.anim.
 */
public final class R$anim {
    public static final int abc_fade_in = 2130968576;
    public static final int abc_fade_out = 2130968577;
    public static final int abc_slide_in_bottom = 2130968578;
    public static final int abc_slide_in_top = 2130968579;
    public static final int abc_slide_out_bottom = 2130968580;
    public static final int abc_slide_out_top = 2130968581;
    public static final int album_lyric_flyout = 2130968582;
    public static final int alpha_image_display = 2130968583;
    public static final int appear_500 = 2130968584;
    public static final int appear_long = 2130968585;
    public static final int disappear = 2130968586;
    public static final int disappear_long = 2130968587;
    public static final int launch_alpha_in = 2130968588;
    public static final int launch_alpha_out = 2130968589;
    public static final int launch_push_top_in = 2130968590;
    public static final int launch_push_top_out = 2130968591;
    /**
     * Worked position: loading is the seventeenth name, at offset 16, and 2130968576 plus 16 gives
     * 2130968592, between launch_push_top_out and login_down.
     */
    public static final int loading = 2130968592;
    public static final int login_down = 2130968593;
    public static final int login_up = 2130968594;
    public static final int player_album_animation = 2130968595;
    public static final int player_alpha_in = 2130968596;
    public static final int player_alpha_out = 2130968597;
    public static final int player_translate_left_top_in = 2130968598;
    public static final int player_translate_left_top_out = 2130968599;
    public static final int player_translate_right_in = 2130968600;
    public static final int player_translate_right_out = 2130968601;
    public static final int profile_rotate = 2130968602;
    public static final int push_bottom_in = 2130968603;
    public static final int push_bottom_out = 2130968604;
    public static final int push_left_in = 2130968605;
    public static final int push_left_in_slow = 2130968606;
    public static final int push_left_in_viewpage = 2130968607;
    public static final int push_left_out = 2130968608;
    public static final int push_right_in = 2130968609;
    public static final int push_right_out = 2130968610;
    public static final int push_top_in = 2130968611;
    public static final int push_top_out = 2130968612;
    public static final int scene_list_rotate = 2130968613;
    public static final int slide_in_from_bottom = 2130968614;
    public static final int slide_in_from_top = 2130968615;
    public static final int slide_out_to_bottom = 2130968616;
    public static final int slide_out_to_top = 2130968617;
    /**
     * Last of the run: 2130968576 plus its offset of 42 gives 2130968618, the highest value in
     * this class.
     */
    public static final int translate_songdex_detail_play_loading = 2130968618;

    /**
     * Instances carry no state, because every member is static; the constants are read through the
     * class name and never need an object.
     */
    public R$anim() {
    }
}
