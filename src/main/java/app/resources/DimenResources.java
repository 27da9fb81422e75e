/*
 * Holds named int ids as public static final fields on one final class, read by name and never
 * reassigned. Fields with an initializer are compile-time constants, so the Java compiler copies
 * their literal into each class that reads them, and a caller built against an older value keeps
 * it until recompiled. The blank fields are filled by the static block at the end instead, so each
 * read of them goes through the field and first causes this class to be initialized. Values rise
 * with declaration order, and the static block supplies the numbers the initialized fields skip,
 * such as 2131099684 and 2131099685 between 2131099683 and 2131099686.
 */
package app.resources;

/**
 * Holds only static fields and no methods, so the only run-time behaviour is the static block
 * below running on first use.
 */
public final class DimenResources {

    /**
     * Lowest value in this class; the next eight fields each add one, so
     * abc_action_bar_overflow_padding_start_material ends at 2131099683.
     */
    public static final int abc_action_bar_content_inset_material = 2131099675;

    public static final int abc_action_bar_content_inset_with_nav = 2131099676;

    public static final int abc_action_bar_default_height_material = 2131099677;

    public static final int abc_action_bar_default_padding_end_material = 2131099678;

    public static final int abc_action_bar_default_padding_start_material = 2131099679;

    public static final int abc_action_bar_elevation_material = 2131099680;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131099681;

    public static final int abc_action_bar_overflow_padding_end_material = 2131099682;

    public static final int abc_action_bar_overflow_padding_start_material = 2131099683;

    /**
     * Declared with no initializer, so it is not a constant variable in the Java sense: it gets
     * 2131099684 from the static block, cannot be used as a switch case label or annotation value,
     * and the compiler rejects the class if that single assignment is removed or repeated.
     */
    public static final int abc_action_bar_stacked_max_height;

    /**
     * Same treatment as the field above, with 2131099685, which closes the gap up to
     * abc_action_bar_subtitle_bottom_margin_material at 2131099686.
     */
    public static final int abc_action_bar_stacked_tab_max_width;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099686;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131099687;

    public static final int abc_action_button_min_height_material = 2131099688;

    public static final int abc_action_button_min_width_material = 2131099689;

    public static final int abc_action_button_min_width_overflow_material = 2131099690;

    public static final int abc_alert_dialog_button_bar_height = 2131099691;

    public static final int abc_alert_dialog_button_dimen = 2131099692;

    public static final int abc_button_inset_horizontal_material = 2131099693;

    public static final int abc_button_inset_vertical_material = 2131099694;

    public static final int abc_button_padding_horizontal_material = 2131099695;

    public static final int abc_button_padding_vertical_material = 2131099696;

    /**
     * Blank pair: the static block gives them 2131099697 and 2131099698, the two numbers between
     * abc_button_padding_vertical_material and abc_control_corner_material.
     */
    public static final int abc_cascading_menus_min_smallest_width;

    public static final int abc_config_prefDialogWidth;

    public static final int abc_control_corner_material = 2131099699;

    public static final int abc_control_inset_material = 2131099700;

    public static final int abc_control_padding_material = 2131099701;

    public static final int abc_dialog_corner_radius_material = 2131099702;

    public static final int abc_dialog_fixed_height_major = 2131099703;

    public static final int abc_dialog_fixed_height_minor = 2131099704;

    public static final int abc_dialog_fixed_width_major = 2131099705;

    public static final int abc_dialog_fixed_width_minor = 2131099706;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099707;

    public static final int abc_dialog_list_padding_top_no_title = 2131099708;

    public static final int abc_dialog_min_width_major = 2131099709;

    public static final int abc_dialog_min_width_minor = 2131099710;

    public static final int abc_dialog_padding_material = 2131099711;

    public static final int abc_dialog_padding_top_material = 2131099712;

    public static final int abc_dialog_title_divider_material = 2131099713;

    public static final int abc_disabled_alpha_material_dark = 2131099714;

    public static final int abc_disabled_alpha_material_light = 2131099715;

    /**
     * Another blank pair, 2131099716 and 2131099717, placed before
     * abc_dropdownitem_text_padding_right at 2131099718; renaming either field means renaming its
     * assignment in the static block too.
     */
    public static final int abc_dropdownitem_icon_width;

    public static final int abc_dropdownitem_text_padding_left;

    public static final int abc_dropdownitem_text_padding_right = 2131099718;

    public static final int abc_edit_text_inset_bottom_material = 2131099719;

    public static final int abc_edit_text_inset_horizontal_material = 2131099720;

    public static final int abc_edit_text_inset_top_material = 2131099721;

    public static final int abc_floating_window_z = 2131099722;

    public static final int abc_list_item_height_large_material = 2131099723;

    public static final int abc_list_item_height_material = 2131099724;

    public static final int abc_list_item_height_small_material = 2131099725;

    public static final int abc_list_item_padding_horizontal_material = 2131099726;

    public static final int abc_panel_menu_list_width = 2131099727;

    public static final int abc_progress_bar_height_material = 2131099728;

    /**
     * Blank pair filled with 2131099729 and 2131099730; the first read of either runs the static
     * block, which sets all twelve blank fields of this class at once.
     */
    public static final int abc_search_view_preferred_height;

    public static final int abc_search_view_preferred_width;

    public static final int abc_seekbar_track_background_height_material = 2131099731;

    public static final int abc_seekbar_track_progress_height_material = 2131099732;

    public static final int abc_select_dialog_padding_start_material = 2131099733;

    public static final int abc_switch_padding = 2131099734;

    public static final int abc_text_size_body_1_material = 2131099735;

    public static final int abc_text_size_body_2_material = 2131099736;

    public static final int abc_text_size_button_material = 2131099737;

    public static final int abc_text_size_caption_material = 2131099738;

    public static final int abc_text_size_display_1_material = 2131099739;

    public static final int abc_text_size_display_2_material = 2131099740;

    public static final int abc_text_size_display_3_material = 2131099741;

    public static final int abc_text_size_display_4_material = 2131099742;

    public static final int abc_text_size_headline_material = 2131099743;

    public static final int abc_text_size_large_material = 2131099744;

    public static final int abc_text_size_medium_material = 2131099745;

    public static final int abc_text_size_menu_header_material = 2131099746;

    public static final int abc_text_size_menu_material = 2131099747;

    public static final int abc_text_size_small_material = 2131099748;

    public static final int abc_text_size_subhead_material = 2131099749;

    public static final int abc_text_size_subtitle_material_toolbar = 2131099750;

    public static final int abc_text_size_title_material = 2131099751;

    public static final int abc_text_size_title_material_toolbar = 2131099752;

    /**
     * Values jump here from 2131099752 to 2131099762, so code that steps through ids by adding
     * one, or tests that an id lies between this class's lowest and highest value, cannot count on
     * every number in between being declared here.
     */
    public static final int compat_button_inset_horizontal_material = 2131099762;

    public static final int compat_button_inset_vertical_material = 2131099763;

    public static final int compat_button_padding_horizontal_material = 2131099764;

    public static final int compat_button_padding_vertical_material = 2131099765;

    public static final int compat_control_corner_material = 2131099766;

    public static final int compat_notification_large_icon_max_height = 2131099767;

    public static final int compat_notification_large_icon_max_width = 2131099768;

    /**
     * Another jump, from 2131099768 to 2131099814; the runs that follow are each contiguous but
     * separated by further gaps, for instance 2131099815 to 2131099819.
     */
    public static final int disabled_alpha_material_dark = 2131099814;

    public static final int disabled_alpha_material_light = 2131099815;

    public static final int highlight_alpha_material_colored = 2131099819;

    public static final int highlight_alpha_material_dark = 2131099820;

    public static final int highlight_alpha_material_light = 2131099821;

    public static final int hint_alpha_material_dark = 2131099822;

    public static final int hint_alpha_material_light = 2131099823;

    public static final int hint_pressed_alpha_material_dark = 2131099824;

    public static final int hint_pressed_alpha_material_light = 2131099825;

    /**
     * Contiguous run from 2131099877 through 2131099891 across the fifteen fields ending at
     * notification_top_pad_large_text.
     */
    public static final int notification_action_icon_size = 2131099877;

    public static final int notification_action_text_size = 2131099878;

    public static final int notification_big_circle_margin = 2131099879;

    public static final int notification_content_margin_start = 2131099880;

    public static final int notification_large_icon_height = 2131099881;

    public static final int notification_large_icon_width = 2131099882;

    public static final int notification_main_column_padding_top = 2131099883;

    public static final int notification_media_narrow_margin = 2131099884;

    public static final int notification_right_icon_size = 2131099885;

    public static final int notification_right_side_padding_top = 2131099886;

    public static final int notification_small_icon_background_padding = 2131099887;

    public static final int notification_small_icon_size_as_large = 2131099888;

    public static final int notification_subtext_size = 2131099889;

    public static final int notification_top_pad = 2131099890;

    public static final int notification_top_pad_large_text = 2131099891;

    /**
     * Start of the final run, 2131099902 to 2131099909, in which four fields are blank and get
     * their values from the static block.
     */
    public static final int tooltip_corner_radius = 2131099902;

    public static final int tooltip_horizontal_padding = 2131099903;

    public static final int tooltip_margin = 2131099904;

    /**
     * Blank, given 2131099905 in the static block; with tooltip_precise_anchor_threshold at
     * 2131099906 it fills the space between tooltip_margin and tooltip_vertical_padding.
     */
    public static final int tooltip_precise_anchor_extra_offset;

    public static final int tooltip_precise_anchor_threshold;

    public static final int tooltip_vertical_padding = 2131099907;

    /**
     * The last two fields are blank and receive 2131099908 and 2131099909, the highest values in
     * this class.
     */
    public static final int tooltip_y_offset_non_touch;

    public static final int tooltip_y_offset_touch;

    // These ids are assigned at class initialization, not as compile-time constants.
    static {
        // Runs once, when the class is first initialized; assignments follow ascending value
        // order, each must target a blank final declared above exactly once, and a new blank field
        // not assigned here makes the class fail to compile.
        abc_action_bar_stacked_max_height = 2131099684;
        abc_action_bar_stacked_tab_max_width = 2131099685;
        abc_cascading_menus_min_smallest_width = 2131099697;
        abc_config_prefDialogWidth = 2131099698;
        abc_dropdownitem_icon_width = 2131099716;
        abc_dropdownitem_text_padding_left = 2131099717;
        abc_search_view_preferred_height = 2131099729;
        abc_search_view_preferred_width = 2131099730;
        tooltip_precise_anchor_extra_offset = 2131099905;
        tooltip_precise_anchor_threshold = 2131099906;
        // These two end the block; no other code in this class writes the fields, so their values
        // stay fixed from here on for the loaded class.
        tooltip_y_offset_non_touch = 2131099908;
        tooltip_y_offset_touch = 2131099909;
    }
}
