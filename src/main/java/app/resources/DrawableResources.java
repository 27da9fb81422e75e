/*
 * Holds named int ids as public static final fields on one final class, read by name and never
 * reassigned. Fields with an initializer are compile-time constants whose literal the Java
 * compiler copies into each reading class, while blank fields are filled by the static block at
 * the end and read through the field at run time, which first initializes this class. Values rise
 * with declaration order, and the static block supplies the numbers the initialized fields skip,
 * such as 2131165190 just below abc_action_bar_item_background_material at 2131165191.
 */
package app.resources;

/**
 * No methods or instance state; the static block below is the only executable code in the class.
 */
public final class DrawableResources {

    /**
     * Blank and set to 2131165190 by the static block, the lowest value here; because it is not a
     * constant expression it cannot appear as a switch case label.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;

    public static final int abc_action_bar_item_background_material = 2131165191;

    /**
     * Three blank fields in a row, filled with 2131165192, 2131165193 and 2131165194; the static
     * block lists them in the same order as these declarations.
     */
    public static final int abc_btn_borderless_material;

    public static final int abc_btn_check_material;

    public static final int abc_btn_check_material_anim;

    /**
     * Initialized with a literal, so readers in other classes get 2131165195 fixed at compile
     * time; editing it here only reaches them after they are recompiled.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;

    /**
     * Four blank fields, 2131165197 through 2131165200, between abc_btn_check_to_on_mtrl_015 at
     * 2131165196 and abc_btn_radio_to_on_mtrl_000 at 2131165201.
     */
    public static final int abc_btn_colored_material;

    public static final int abc_btn_default_mtrl_shape;

    public static final int abc_btn_radio_material;

    public static final int abc_btn_radio_material_anim;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;

    /**
     * Blank run of three taking 2131165205 to 2131165207; the initialized
     * abc_control_background_material after it continues at 2131165208.
     */
    public static final int abc_cab_background_internal_bg;

    public static final int abc_cab_background_top_material;

    public static final int abc_cab_background_top_mtrl_alpha;

    public static final int abc_control_background_material = 2131165208;

    /**
     * Three more blank fields, 2131165209 to 2131165211, so the sequence keeps moving by one
     * across the switch between blank and initialized fields.
     */
    public static final int abc_dialog_material_background;

    public static final int abc_edit_text_material;

    public static final int abc_ic_ab_back_material;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;

    public static final int abc_ic_clear_material = 2131165213;

    /**
     * A single blank field, 2131165214, between two initialized ones; the same pattern repeats for
     * abc_list_divider_mtrl_alpha at 2131165233.
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha;

    public static final int abc_ic_go_search_api_material = 2131165215;

    /**
     * Blank pair 2131165216 and 2131165217, followed by the initialized
     * abc_ic_menu_overflow_material and then a blank trio from 2131165219 to 2131165221.
     */
    public static final int abc_ic_menu_copy_mtrl_am_alpha;

    public static final int abc_ic_menu_cut_mtrl_alpha;

    public static final int abc_ic_menu_overflow_material = 2131165218;

    public static final int abc_ic_menu_paste_mtrl_am_alpha;

    public static final int abc_ic_menu_selectall_mtrl_alpha;

    public static final int abc_ic_menu_share_mtrl_alpha;

    public static final int abc_ic_search_api_material = 2131165222;

    public static final int abc_ic_star_black_16dp = 2131165223;

    public static final int abc_ic_star_black_36dp = 2131165224;

    public static final int abc_ic_star_black_48dp = 2131165225;

    public static final int abc_ic_star_half_black_16dp = 2131165226;

    public static final int abc_ic_star_half_black_36dp = 2131165227;

    public static final int abc_ic_star_half_black_48dp = 2131165228;

    public static final int abc_ic_voice_search_api_material = 2131165229;

    public static final int abc_item_background_holo_dark = 2131165230;

    public static final int abc_item_background_holo_light = 2131165231;

    public static final int abc_list_divider_material = 2131165232;

    public static final int abc_list_divider_mtrl_alpha;

    public static final int abc_list_focused_holo = 2131165234;

    public static final int abc_list_longpressed_holo = 2131165235;

    public static final int abc_list_pressed_holo_dark = 2131165236;

    public static final int abc_list_pressed_holo_light = 2131165237;

    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;

    public static final int abc_list_selector_background_transition_holo_light = 2131165239;

    public static final int abc_list_selector_disabled_holo_dark = 2131165240;

    public static final int abc_list_selector_disabled_holo_light = 2131165241;

    public static final int abc_list_selector_holo_dark = 2131165242;

    public static final int abc_list_selector_holo_light = 2131165243;

    /**
     * Five blank fields, 2131165244 to 2131165248, after the initialized run from 2131165222 to
     * 2131165243 whose one blank exception is abc_list_divider_mtrl_alpha.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;

    public static final int abc_popup_background_mtrl_mult;

    public static final int abc_ratingbar_indicator_material;

    public static final int abc_ratingbar_material;

    public static final int abc_ratingbar_small_material;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;

    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;

    /**
     * Eight blank fields, 2131165254 to 2131165261, then abc_tab_indicator_mtrl_alpha at
     * 2131165262 with an initializer.
     */
    public static final int abc_seekbar_thumb_material;

    public static final int abc_seekbar_tick_mark_material;

    public static final int abc_seekbar_track_material;

    public static final int abc_spinner_mtrl_am_alpha;

    public static final int abc_spinner_textfield_background_material;

    public static final int abc_switch_thumb_material;

    public static final int abc_switch_track_mtrl_alpha;

    public static final int abc_tab_indicator_material;

    public static final int abc_tab_indicator_mtrl_alpha = 2131165262;

    /**
     * Twelve blank fields, 2131165263 to 2131165274, the longest such run here; each needs its
     * matching line in the static block.
     */
    public static final int abc_text_cursor_material;

    public static final int abc_text_select_handle_left_mtrl_dark;

    public static final int abc_text_select_handle_left_mtrl_light;

    public static final int abc_text_select_handle_middle_mtrl_dark;

    public static final int abc_text_select_handle_middle_mtrl_light;

    public static final int abc_text_select_handle_right_mtrl_dark;

    public static final int abc_text_select_handle_right_mtrl_light;

    public static final int abc_textfield_activated_mtrl_alpha;

    public static final int abc_textfield_default_mtrl_alpha;

    public static final int abc_textfield_search_activated_mtrl_alpha;

    public static final int abc_textfield_search_default_mtrl_alpha;

    public static final int abc_textfield_search_material;

    /**
     * End of the first contiguous stretch at 2131165275; the next field jumps to 2131165290, so
     * the ids here do not form one unbroken range.
     */
    public static final int abc_vector_test = 2131165275;

    public static final int btn_checkbox_checked_mtrl = 2131165290;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165291;

    public static final int btn_checkbox_unchecked_mtrl = 2131165292;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165293;

    public static final int btn_radio_off_mtrl = 2131165294;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131165295;

    public static final int btn_radio_on_mtrl = 2131165296;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131165297;

    /**
     * Another jump, from 2131165297 to 2131165382, starting a contiguous run of twelve initialized
     * fields that ends at 2131165393.
     */
    public static final int notification_action_background = 2131165382;

    public static final int notification_bg = 2131165383;

    public static final int notification_bg_low = 2131165384;

    public static final int notification_bg_low_normal = 2131165385;

    public static final int notification_bg_low_pressed = 2131165386;

    public static final int notification_bg_normal = 2131165387;

    public static final int notification_bg_normal_pressed = 2131165388;

    public static final int notification_icon_background = 2131165389;

    public static final int notification_template_icon_bg = 2131165390;

    public static final int notification_template_icon_low_bg = 2131165391;

    public static final int notification_tile_bg = 2131165392;

    public static final int notify_panel_notification_icon_bg = 2131165393;

    /**
     * The last two fields, 2131165416 and 2131165417, are the highest values in this class and
     * both have initializers.
     */
    public static final int tooltip_frame_dark = 2131165416;

    public static final int tooltip_frame_light = 2131165417;

    // These ids are assigned at class initialization, not as compile-time constants.
    static {
        // Runs once, on first initialization of the class; it assigns each blank final declared
        // above exactly once, in ascending value order, and a blank field left out here stops the
        // class from compiling.
        abc_ab_share_pack_mtrl_alpha = 2131165190;
        abc_btn_borderless_material = 2131165192;
        abc_btn_check_material = 2131165193;
        abc_btn_check_material_anim = 2131165194;
        abc_btn_colored_material = 2131165197;
        abc_btn_default_mtrl_shape = 2131165198;
        abc_btn_radio_material = 2131165199;
        abc_btn_radio_material_anim = 2131165200;
        abc_cab_background_internal_bg = 2131165205;
        abc_cab_background_top_material = 2131165206;
        abc_cab_background_top_mtrl_alpha = 2131165207;
        abc_dialog_material_background = 2131165209;
        abc_edit_text_material = 2131165210;
        abc_ic_ab_back_material = 2131165211;
        abc_ic_commit_search_api_mtrl_alpha = 2131165214;
        abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
        abc_ic_menu_cut_mtrl_alpha = 2131165217;
        abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
        abc_ic_menu_selectall_mtrl_alpha = 2131165220;
        abc_ic_menu_share_mtrl_alpha = 2131165221;
        abc_list_divider_mtrl_alpha = 2131165233;
        abc_menu_hardkey_panel_mtrl_mult = 2131165244;
        abc_popup_background_mtrl_mult = 2131165245;
        abc_ratingbar_indicator_material = 2131165246;
        abc_ratingbar_material = 2131165247;
        abc_ratingbar_small_material = 2131165248;
        abc_seekbar_thumb_material = 2131165254;
        abc_seekbar_tick_mark_material = 2131165255;
        abc_seekbar_track_material = 2131165256;
        abc_spinner_mtrl_am_alpha = 2131165257;
        abc_spinner_textfield_background_material = 2131165258;
        abc_switch_thumb_material = 2131165259;
        abc_switch_track_mtrl_alpha = 2131165260;
        abc_tab_indicator_material = 2131165261;
        abc_text_cursor_material = 2131165263;
        abc_text_select_handle_left_mtrl_dark = 2131165264;
        abc_text_select_handle_left_mtrl_light = 2131165265;
        abc_text_select_handle_middle_mtrl_dark = 2131165266;
        abc_text_select_handle_middle_mtrl_light = 2131165267;
        abc_text_select_handle_right_mtrl_dark = 2131165268;
        abc_text_select_handle_right_mtrl_light = 2131165269;
        abc_textfield_activated_mtrl_alpha = 2131165270;
        abc_textfield_default_mtrl_alpha = 2131165271;
        abc_textfield_search_activated_mtrl_alpha = 2131165272;
        abc_textfield_search_default_mtrl_alpha = 2131165273;
        // Last assignment, 2131165274; once the block finishes, no code in this class writes these
        // fields again.
        abc_textfield_search_material = 2131165274;
    }
}
