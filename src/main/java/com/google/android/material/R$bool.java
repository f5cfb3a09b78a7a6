/*
 * Holds fixed int IDs for three boolean resources, passed to Android resource lookups by value.
 */
package com.google.android.material;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int mtrl_btn_textappearance_all_caps = 2131034127;

    private R$bool() {
    }
}
