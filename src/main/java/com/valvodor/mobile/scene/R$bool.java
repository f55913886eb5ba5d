/*
 * Eight int identifiers for boolean entries, using every value from 2131034112 to 2131034119. The
 * three abc_config names run in reverse value order: showMenuShortcutsWhenKeyboardPresent at
 * 2131034115 comes before allowActionMenuItemTextWithIcon and actionMenuItemAllCaps.
 */
package com.valvodor.mobile.scene;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_action_bar_embed_tabs_pre_jb = 2131034113;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131034114;
    public static final int abc_config_actionMenuItemAllCaps = 2131034117;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131034116;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034115;
    public static final int ga_autoActivityTracking = 2131034118;
    public static final int ga_reportUncaughtExceptions = 2131034119;

    public R$bool() {
    }
}
