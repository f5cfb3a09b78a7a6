/*
 * Holds fixed int IDs for drawable resources, so code can pass a single int to Android resource
 * lookups instead of a resource name. Each field is a static final primitive constant, so the Java
 * compiler copies its value into any class that reads it, and a changed value reaches those
 * callers only after they are recompiled. The values rise in the same order as the alphabetically
 * sorted names but leave gaps, so no ID may be worked out from another by arithmetic.
 */
package com.google.android.material;

/**
 * Final with only a private constructor, the class serves purely as a namespace for its constants
 * and carries no state or behaviour.
 */
public final class R$drawable {
    /**
     * Android resource IDs pack a package byte, a type byte and a 16-bit entry index: 2131230916
     * is 0x7F0800C4, giving package 0x7F, type 0x08 and entry 0xC4, which is 196. With 0x7F as the
     * top byte the sign bit stays clear, so each value here is a positive int.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230916;
    /**
     * Adjacent fields often differ by exactly one: 2131230917 is 0x7F0800C5, entry 197, directly
     * after the previous field.
     */
    public static final int abc_action_bar_item_background_material = 2131230917;
    public static final int abc_btn_borderless_material = 2131230918;
    public static final int abc_btn_check_material = 2131230919;
    public static final int abc_btn_check_material_anim = 2131230920;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230921;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230922;
    public static final int abc_btn_colored_material = 2131230923;
    public static final int abc_btn_default_mtrl_shape = 2131230924;
    public static final int abc_btn_radio_material = 2131230925;
    public static final int abc_btn_radio_material_anim = 2131230926;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230927;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230928;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230929;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230930;
    public static final int abc_cab_background_internal_bg = 2131230931;
    public static final int abc_cab_background_top_material = 2131230932;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230933;
    public static final int abc_control_background_material = 2131230934;
    public static final int abc_dialog_material_background = 2131230935;
    public static final int abc_edit_text_material = 2131230936;
    public static final int abc_ic_ab_back_material = 2131230937;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230938;
    public static final int abc_ic_clear_material = 2131230939;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230940;
    public static final int abc_ic_go_search_api_material = 2131230941;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230942;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230943;
    public static final int abc_ic_menu_overflow_material = 2131230944;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230945;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230946;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230947;
    public static final int abc_ic_search_api_material = 2131230948;
    public static final int abc_ic_voice_search_api_material = 2131230949;
    public static final int abc_item_background_holo_dark = 2131230950;
    public static final int abc_item_background_holo_light = 2131230951;
    public static final int abc_list_divider_material = 2131230952;
    public static final int abc_list_divider_mtrl_alpha = 2131230953;
    public static final int abc_list_focused_holo = 2131230954;
    public static final int abc_list_longpressed_holo = 2131230955;
    public static final int abc_list_pressed_holo_dark = 2131230956;
    public static final int abc_list_pressed_holo_light = 2131230957;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230958;
    public static final int abc_list_selector_background_transition_holo_light = 2131230959;
    public static final int abc_list_selector_disabled_holo_dark = 2131230960;
    public static final int abc_list_selector_disabled_holo_light = 2131230961;
    public static final int abc_list_selector_holo_dark = 2131230962;
    public static final int abc_list_selector_holo_light = 2131230963;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230964;
    public static final int abc_popup_background_mtrl_mult = 2131230965;
    public static final int abc_ratingbar_indicator_material = 2131230966;
    public static final int abc_ratingbar_material = 2131230967;
    public static final int abc_ratingbar_small_material = 2131230968;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230969;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230970;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230971;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230972;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230973;
    public static final int abc_seekbar_thumb_material = 2131230974;
    public static final int abc_seekbar_tick_mark_material = 2131230975;
    public static final int abc_seekbar_track_material = 2131230976;
    public static final int abc_spinner_mtrl_am_alpha = 2131230977;
    public static final int abc_spinner_textfield_background_material = 2131230978;
    public static final int abc_star_black_48dp = 2131230979;
    public static final int abc_star_half_black_48dp = 2131230980;
    public static final int abc_switch_thumb_material = 2131230981;
    public static final int abc_switch_track_mtrl_alpha = 2131230982;
    public static final int abc_tab_indicator_material = 2131230983;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230984;
    public static final int abc_text_cursor_material = 2131230985;
    public static final int abc_text_select_handle_left_mtrl = 2131230986;
    public static final int abc_text_select_handle_middle_mtrl = 2131230987;
    public static final int abc_text_select_handle_right_mtrl = 2131230988;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230989;
    public static final int abc_textfield_default_mtrl_alpha = 2131230990;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230991;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230992;
    public static final int abc_textfield_search_material = 2131230993;
    public static final int abc_vector_test = 2131230994;
    /**
     * Numbering jumps here from 2131230994 to 2131231092, skipping 97 values that no field in this
     * class names, which is why an ID must never be found by adding an offset to a neighbour.
     */
    public static final int avd_hide_password = 2131231092;
    public static final int avd_show_password = 2131231093;
    /**
     * Another jump, from 2131231093 to 2131231296, passing over 202 unnamed values between the
     * previous field and this one.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231296;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231297;
    public static final int btn_checkbox_unchecked_mtrl = 2131231298;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231299;
    public static final int btn_radio_off_mtrl = 2131231300;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231301;
    public static final int btn_radio_on_mtrl = 2131231302;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231303;
    /**
     * Skips 38 values after 2131231303 before this field.
     */
    public static final int design_fab_background = 2131231342;
    public static final int design_ic_visibility = 2131231343;
    public static final int design_ic_visibility_off = 2131231344;
    public static final int design_password_eye = 2131231345;
    public static final int design_snackbar_background = 2131231346;
    /**
     * This is entry 749, since 2131231469 minus the type base 0x7F080000, which is 2131230720,
     * leaves 749; it follows a skip of 122 values after 2131231346.
     */
    public static final int ic_arrow_back_black_24 = 2131231469;
    /**
     * Entry 781, after a gap of 31 unnamed values from the field above.
     */
    public static final int ic_clear_black_24 = 2131231501;
    public static final int ic_clock_black_24dp = 2131231502;
    /**
     * Skips 77 values after 2131231502, and the next field skips 11 more.
     */
    public static final int ic_keyboard_black_24dp = 2131231580;
    public static final int ic_m3_chip_check = 2131231592;
    public static final int ic_m3_chip_checked_circle = 2131231593;
    public static final int ic_m3_chip_close = 2131231594;
    /**
     * Follows a gap of 18 values after 2131231594.
     */
    public static final int ic_mtrl_checked_circle = 2131231613;
    public static final int ic_mtrl_chip_checked_black = 2131231614;
    public static final int ic_mtrl_chip_checked_circle = 2131231615;
    public static final int ic_mtrl_chip_close_circle = 2131231616;
    /**
     * Gaps of 49 values before this field and 65 after it separate it from its neighbours.
     */
    public static final int ic_search_black_24 = 2131231666;
    public static final int m3_appbar_background = 2131231732;
    public static final int m3_avd_hide_password = 2131231733;
    public static final int m3_avd_show_password = 2131231734;
    public static final int m3_password_eye = 2131231735;
    public static final int m3_popupmenu_background_overlay = 2131231736;
    public static final int m3_radiobutton_ripple = 2131231737;
    public static final int m3_selection_control_ripple = 2131231738;
    public static final int m3_tabs_background = 2131231739;
    public static final int m3_tabs_line_indicator = 2131231740;
    public static final int m3_tabs_rounded_line_indicator = 2131231741;
    public static final int m3_tabs_transparent_background = 2131231742;
    /**
     * Only the single value 2131231743 is skipped before this field, so even one-step gaps occur
     * and neighbouring IDs cannot be assumed consecutive.
     */
    public static final int material_cursor_drawable = 2131231744;
    public static final int material_ic_calendar_black_24dp = 2131231745;
    public static final int material_ic_clear_black_24dp = 2131231746;
    public static final int material_ic_edit_black_24dp = 2131231747;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231748;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231749;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231750;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231751;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231752;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231753;
    /**
     * The widest gap in the class: the field above is entry 1033 and this one is entry 1305, so
     * 271 values in between go unnamed here.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131232025;
    public static final int mtrl_checkbox_button = 2131232026;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131232027;
    public static final int mtrl_checkbox_button_icon = 2131232028;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131232029;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131232030;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131232031;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131232032;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131232033;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131232034;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131232035;
    public static final int mtrl_dialog_background = 2131232036;
    public static final int mtrl_dropdown_arrow = 2131232037;
    public static final int mtrl_ic_arrow_drop_down = 2131232038;
    public static final int mtrl_ic_arrow_drop_up = 2131232039;
    public static final int mtrl_ic_cancel = 2131232040;
    public static final int mtrl_ic_check_mark = 2131232041;
    public static final int mtrl_ic_checkbox_checked = 2131232042;
    public static final int mtrl_ic_checkbox_unchecked = 2131232043;
    public static final int mtrl_ic_error = 2131232044;
    public static final int mtrl_ic_indeterminate = 2131232045;
    public static final int mtrl_navigation_bar_item_background = 2131232046;
    public static final int mtrl_popupmenu_background = 2131232047;
    public static final int mtrl_popupmenu_background_overlay = 2131232048;
    public static final int mtrl_switch_thumb = 2131232049;
    public static final int mtrl_switch_thumb_checked = 2131232050;
    public static final int mtrl_switch_thumb_checked_pressed = 2131232051;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131232052;
    public static final int mtrl_switch_thumb_pressed = 2131232053;
    public static final int mtrl_switch_thumb_pressed_checked = 2131232054;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131232055;
    public static final int mtrl_switch_thumb_unchecked = 2131232056;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131232057;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131232058;
    public static final int mtrl_switch_track = 2131232059;
    public static final int mtrl_switch_track_decoration = 2131232060;
    public static final int mtrl_tabs_default_indicator = 2131232061;
    /**
     * Skips exactly one value, 2131232062, after the field above.
     */
    public static final int navigation_empty_icon = 2131232063;
    public static final int notification_action_background = 2131232073;
    public static final int notification_bg = 2131232074;
    public static final int notification_bg_low = 2131232075;
    public static final int notification_bg_low_normal = 2131232076;
    public static final int notification_bg_low_pressed = 2131232077;
    public static final int notification_bg_normal = 2131232078;
    public static final int notification_bg_normal_pressed = 2131232079;
    public static final int notification_icon_background = 2131232080;
    /**
     * Skips exactly one value, 2131232081, after the field above.
     */
    public static final int notification_template_icon_bg = 2131232082;
    public static final int notification_template_icon_low_bg = 2131232083;
    public static final int notification_tile_bg = 2131232084;
    public static final int notify_panel_notification_icon_bg = 2131232085;
    /**
     * Follows a gap of 12 values, 2131232086 through 2131232097.
     */
    public static final int test_level_drawable = 2131232098;
    public static final int tooltip_frame_dark = 2131232099;
    /**
     * Highest drawable ID in the class, 2131232100, which is entry 1380 above the type base
     * 2131230720.
     */
    public static final int tooltip_frame_light = 2131232100;

    /**
     * Private and empty, so no instance can be created outside the class and the fields are
     * reached only through the class name.
     */
    private R$drawable() {
    }
}
