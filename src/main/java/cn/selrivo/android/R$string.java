/*
 * Maps each string resource name to the int ID that Android's resource system uses to look up that
 * text, so code passes a constant such as app_name to Context.getString or TextView.setText
 * instead of a literal string. The class has no state, and its only method is a no-argument
 * constructor. Every ID is packed as 0xPPTTEEEE: package byte, type byte, then a 16-bit entry
 * index. Each value here sits under the same package and type, and the entries run in name order,
 * with IDs rising by one per line from 0x7F0C0000 to 0x7F0C0157.
 */
package cn.selrivo.android;

/**
 * The class is final, so it cannot be subclassed. All 344 fields are public static final ints,
 * which are compile-time constants. Java inlines such constants into every class that reads them,
 * so changing a value here reaches a caller only after that caller is recompiled.
 */
public final class R$string
{

    /**
     * This first entry fixes the base of the range. 2131492864 is 0x7F0C0000: top byte 0x7F, type
     * byte 0x0C, entry index 0. Every later ID equals this base plus its entry index, and a valid
     * ID here is never zero.
     */
    public static final int abc_action_bar_home_description = 2131492864;
    public static final int abc_action_bar_up_description = 2131492865;
    public static final int abc_action_menu_overflow_description = 2131492866;
    public static final int abc_action_mode_done = 2131492867;
    public static final int abc_activity_chooser_view_see_all = 2131492868;
    public static final int abc_activitychooserview_choose_application = 2131492869;
    public static final int abc_searchview_description_clear = 2131492870;
    public static final int abc_searchview_description_query = 2131492871;
    public static final int abc_searchview_description_search = 2131492872;
    public static final int abc_searchview_description_submit = 2131492873;
    public static final int abc_searchview_description_voice = 2131492874;
    public static final int abc_shareactionprovider_share_with = 2131492875;
    public static final int abc_shareactionprovider_share_with_application = 2131492876;
    /**
     * Worked example: 2131492877 minus the base 2131492864 is 13, so this is entry 0x000D. The one
     * below it is entry 14, because each step down the list adds exactly one.
     */
    public static final int action_login = 2131492877;
    public static final int action_settings = 2131492878;
    /**
     * The activity_ prefix begins a long run of per-screen labels and hints that lasts until
     * app_name. Because the list is ordered by name, these are grouped by screen prefix and not by
     * where they appear on screen. This ID is base plus 15, 0x7F0C000F.
     */
    public static final int activity_add_follow_list_btn_cancel = 2131492879;
    public static final int activity_add_follow_list_btn_save = 2131492880;
    public static final int activity_add_follow_list_content_hint = 2131492881;
    public static final int activity_add_follow_list_switch_off = 2131492882;
    public static final int activity_add_follow_list_switch_on = 2131492883;
    public static final int activity_add_follow_list_title_hint = 2131492884;
    /**
     * The add-teacher entries are grouped by field: grade and property options sit beside their
     * _hint entries. Each option has its own ID, so a chooser must map every option ID to its own
     * text separately.
     */
    public static final int activity_add_teacher_cancel_photo_hint = 2131492885;
    public static final int activity_add_teacher_college_hint = 2131492886;
    public static final int activity_add_teacher_email_hint = 2131492887;
    public static final int activity_add_teacher_grade_academician = 2131492888;
    public static final int activity_add_teacher_grade_associate_professor = 2131492889;
    public static final int activity_add_teacher_grade_hint = 2131492890;
    public static final int activity_add_teacher_grade_other = 2131492891;
    public static final int activity_add_teacher_grade_professor = 2131492892;
    public static final int activity_add_teacher_intro_hint = 2131492893;
    public static final int activity_add_teacher_name_hint = 2131492894;
    public static final int activity_add_teacher_phone_hint = 2131492895;
    public static final int activity_add_teacher_photo_hint = 2131492896;
    public static final int activity_add_teacher_property_hint = 2131492897;
    public static final int activity_add_teacher_property_lecturer = 2131492898;
    public static final int activity_add_teacher_property_master = 2131492899;
    public static final int activity_add_teacher_property_other = 2131492900;
    public static final int activity_add_teacher_property_supervisor = 2131492901;
    public static final int activity_add_teacher_school_hint = 2131492902;
    /**
     * The assert_teacher entries include a pair of switch labels (_switch_off, _switch_on). A
     * toggle that shows one or the other must pick between two distinct IDs, not format a single
     * string.
     */
    public static final int activity_assert_teacher_executing = 2131492903;
    public static final int activity_assert_teacher_rating_bar_hint = 2131492904;
    public static final int activity_assert_teacher_relationship_hint = 2131492905;
    public static final int activity_assert_teacher_set_relation_btn_classed = 2131492906;
    public static final int activity_assert_teacher_set_relation_btn_contacted = 2131492907;
    public static final int activity_assert_teacher_set_relation_btn_disciple = 2131492908;
    public static final int activity_assert_teacher_set_relation_btn_headmaster = 2131492909;
    public static final int activity_assert_teacher_set_relation_btn_listened = 2131492910;
    public static final int activity_assert_teacher_switch_off = 2131492911;
    public static final int activity_assert_teacher_switch_on = 2131492912;
    public static final int activity_assert_teacher_tag_hint = 2131492913;
    public static final int activity_assert_teacher_txt_switch_hint = 2131492914;
    /**
     * The correct_teacher_info hints repeat field names used by the add-teacher screen, but each
     * has its own ID. Editing the text of one does not change the other.
     */
    public static final int activity_correct_teacher_info_btn_submit = 2131492915;
    public static final int activity_correct_teacher_info_college_hint = 2131492916;
    public static final int activity_correct_teacher_info_email_hint = 2131492917;
    public static final int activity_correct_teacher_info_grade_hint = 2131492918;
    public static final int activity_correct_teacher_info_intro_hint = 2131492919;
    public static final int activity_correct_teacher_info_school_hint = 2131492920;
    /**
     * The follow-list button labels come in pairs, such as collect and cancel_collect. A button
     * that flips state must swap between the two IDs.
     */
    public static final int activity_follow_list_btn_add = 2131492921;
    public static final int activity_follow_list_btn_cancel_collect = 2131492922;
    public static final int activity_follow_list_btn_collect = 2131492923;
    public static final int activity_follow_list_btn_edit = 2131492924;
    public static final int activity_follow_list_header_cancel = 2131492925;
    public static final int activity_follow_list_header_intro = 2131492926;
    public static final int activity_follow_list_header_name = 2131492927;
    public static final int activity_follow_list_header_save = 2131492928;
    /**
     * The thumbnail upload button and its uploading status are separate entries, so showing
     * progress means calling setText with the second ID while the work runs.
     */
    public static final int activity_grid_images_thumbnail_btn_upload = 2131492929;
    public static final int activity_grid_images_thumbnail_uploading = 2131492930;
    public static final int activity_login_go_register = 2131492931;
    public static final int activity_login_qq = 2131492932;
    public static final int activity_login_roam = 2131492933;
    public static final int activity_login_weibo = 2131492934;
    public static final int activity_my_follow_list_add_btn = 2131492935;
    public static final int activity_preview_upload_image_btn_cancel = 2131492936;
    public static final int activity_preview_upload_image_btn_confirm = 2131492937;
    public static final int activity_show_features_starting = 2131492938;
    public static final int activity_teacher_add_follow_list_btn = 2131492939;
    public static final int activity_teacher_add_follow_list_btn_cancel = 2131492940;
    public static final int activity_teacher_add_follow_list_btn_save = 2131492941;
    public static final int activity_teacher_assert_hint = 2131492942;
    public static final int activity_teacher_asserts_btn_send = 2131492943;
    public static final int activity_teacher_asserts_footer_btn_assert_hint = 2131492944;
    public static final int activity_teacher_asserts_item_btn_echo = 2131492945;
    public static final int activity_teacher_asserts_item_btn_report = 2131492946;
    public static final int activity_teacher_asserts_item_btn_share = 2131492947;
    /**
     * Three sort-option hints sit next to each other here because they share the sort_by_ prefix.
     * The same split by prefix is used for the sort bar further down.
     */
    public static final int activity_teacher_asserts_sort_by_assert_hint = 2131492948;
    public static final int activity_teacher_asserts_sort_by_time_hint = 2131492949;
    public static final int activity_teacher_asserts_sort_by_up_num_hint = 2131492950;
    public static final int activity_teacher_btn_share = 2131492951;
    public static final int activity_teacher_college_hint = 2131492952;
    public static final int activity_teacher_correct_btn = 2131492953;
    public static final int activity_teacher_email_hint = 2131492954;
    public static final int activity_teacher_follow_btn = 2131492955;
    public static final int activity_teacher_footer_btn_assert_hint = 2131492956;
    public static final int activity_teacher_grade_hint = 2131492957;
    public static final int activity_teacher_intro_hint = 2131492958;
    public static final int activity_teacher_name_hint = 2131492959;
    public static final int activity_teacher_property_hint = 2131492960;
    public static final int activity_teacher_school_hint = 2131492961;
    public static final int activity_teacher_score_hint = 2131492962;
    public static final int activity_teacher_tags_hint = 2131492963;
    public static final int activity_teacher_upload_avatar_hint = 2131492964;
    public static final int activity_teacher_view_more_assert = 2131492965;
    /**
     * Filter labels for the teacher list start here at entry 102 (0x7F0C0066). The grade and
     * property groups each include an _all option alongside the specific choices, plus a _txt
     * heading entry.
     */
    public static final int activity_teachers_filter_btn = 2131492966;
    public static final int activity_teachers_filter_cancel_btn_txt = 2131492967;
    public static final int activity_teachers_filter_grade_academician = 2131492968;
    public static final int activity_teachers_filter_grade_all = 2131492969;
    public static final int activity_teachers_filter_grade_associate_other = 2131492970;
    public static final int activity_teachers_filter_grade_associate_professor = 2131492971;
    public static final int activity_teachers_filter_grade_professor = 2131492972;
    public static final int activity_teachers_filter_grade_txt = 2131492973;
    public static final int activity_teachers_filter_ok_btn_txt = 2131492974;
    public static final int activity_teachers_filter_property_all = 2131492975;
    public static final int activity_teachers_filter_property_master = 2131492976;
    public static final int activity_teachers_filter_property_ph = 2131492977;
    public static final int activity_teachers_filter_property_txt = 2131492978;
    /**
     * The of_region titles include five most_ variants after the base title. A screen that
     * switches its ranking must choose among these six IDs.
     */
    public static final int activity_teachers_of_major_title = 2131492979;
    public static final int activity_teachers_of_popular_title = 2131492980;
    public static final int activity_teachers_of_region_title = 2131492981;
    public static final int activity_teachers_of_region_title_most_beautiful = 2131492982;
    public static final int activity_teachers_of_region_title_most_comment = 2131492983;
    public static final int activity_teachers_of_region_title_most_follow = 2131492984;
    public static final int activity_teachers_of_region_title_most_like = 2131492985;
    public static final int activity_teachers_of_region_title_most_search = 2131492986;
    public static final int activity_teachers_of_school_title = 2131492987;
    public static final int activity_teachers_sort_bar_assert_hint = 2131492988;
    public static final int activity_teachers_sort_bar_name_hint = 2131492989;
    public static final int activity_teachers_title = 2131492990;
    public static final int activity_teachers_txt_go_to_add_teacher = 2131492991;
    /**
     * Worked example: 2131492992 minus the base is 128, so this is entry 0x0080 and the full ID is
     * 0x7F0C0080. Entries 0 to 127 all come before it in name order.
     */
    public static final int app_name = 2131492992;
    /**
     * Platform-name labels used by share features begin here at entry 129 (0x7F0C0081). Where a
     * name is followed by a name_client_inavailable entry, that second entry is always the next
     * ID, so the pair differs by exactly one, as 2131492993 and 2131492994 do.
     */
    public static final int baidutieba = 2131492993;
    public static final int baidutieba_client_inavailable = 2131492994;
    public static final int bluetooth = 2131492995;
    public static final int bottom_load_more_btn = 2131492996;
    /**
     * Generic words such as this one and finish are shared across screens. Changing their text
     * changes every screen that uses these IDs.
     */
    public static final int cancel = 2131492997;
    public static final int data_loading = 2131492998;
    /**
     * The two photo-source button labels in the select-photo dialog are adjacent entries, 135 and
     * 136.
     */
    public static final int dialog_select_photo_method_btn_camera_txt = 2131492999;
    public static final int dialog_select_photo_method_btn_gallery_txt = 2131493000;
    public static final int douban = 2131493001;
    public static final int dropbox = 2131493002;
    public static final int email = 2131493003;
    public static final int evernote = 2131493004;
    public static final int facebook = 2131493005;
    public static final int facebookmessenger = 2131493006;
    public static final int finish = 2131493007;
    public static final int flickr = 2131493008;
    public static final int foursquare = 2131493009;
    /**
     * Fragment labels begin at entry 146 (0x7F0C0092). The help and home fragments keep their
     * top-nav and button text under separate prefixes.
     */
    public static final int fragment_help_top_nav_active = 2131493010;
    public static final int fragment_help_top_nav_ask = 2131493011;
    public static final int fragment_help_top_nav_collect = 2131493012;
    public static final int fragment_help_top_nav_hot = 2131493013;
    public static final int fragment_help_top_nav_local = 2131493014;
    public static final int fragment_home_btn_hot_follow = 2131493015;
    public static final int fragment_home_btn_my_follow = 2131493016;
    public static final int fragment_home_hot_activities = 2131493017;
    public static final int fragment_home_hot_comments = 2131493018;
    public static final int fragment_home_search_clear = 2131493019;
    public static final int fragment_home_search_close = 2131493020;
    /**
     * The home search bar has a hint, a clear label and a close label as three IDs, so each
     * control is set on its own.
     */
    public static final int fragment_home_search_hint = 2131493021;
    public static final int fragment_search_change_btn = 2131493022;
    public static final int fragment_search_major = 2131493023;
    public static final int fragment_search_popular = 2131493024;
    public static final int fragment_search_school = 2131493025;
    public static final int fragment_search_tag_hint = 2131493026;
    /**
     * Report-button text for gallery items is separate from the report labels in the popup window
     * entries further down, even where the wording may match.
     */
    public static final int gallery_images_item_btn_report = 2131493027;
    public static final int google_plus_client_inavailable = 2131493028;
    public static final int googleplus = 2131493029;
    public static final int hello_world = 2131493030;
    public static final int instagram = 2131493031;
    public static final int instagram_client_inavailable = 2131493032;
    /**
     * The entries from here through 182 form one login-prompt group: an error message, an HTML
     * login text, a title, and the email, password and in-progress labels.
     */
    public static final int instapager_email_or_password_incorrect = 2131493033;
    public static final int instapager_login_html = 2131493034;
    public static final int instapaper = 2131493035;
    public static final int instapaper_email = 2131493036;
    public static final int instapaper_login = 2131493037;
    public static final int instapaper_logining = 2131493038;
    public static final int instapaper_pwd = 2131493039;
    public static final int kaixin = 2131493040;
    public static final int kakaostory = 2131493041;
    public static final int kakaostory_client_inavailable = 2131493042;
    public static final int kakaotalk = 2131493043;
    public static final int kakaotalk_client_inavailable = 2131493044;
    public static final int laiwang = 2131493045;
    public static final int laiwang_client_inavailable = 2131493046;
    public static final int laiwangmoments = 2131493047;
    public static final int line = 2131493048;
    public static final int line_client_inavailable = 2131493049;
    public static final int linkedin = 2131493050;
    /**
     * The three list_item_app_ entries give a download label, a cancel label and an intro, so a
     * row can swap its button text between two IDs.
     */
    public static final int list_friends = 2131493051;
    public static final int list_item_app_cancel_txt = 2131493052;
    public static final int list_item_app_download_txt = 2131493053;
    public static final int list_item_app_intro = 2131493054;
    /**
     * Login screen text starts at entry 191 (0x7F0C00BF). The checkbox labels (auto, remember) and
     * the buttons are separate IDs.
     */
    public static final int login_auto_txt = 2131493055;
    public static final int login_login_btn = 2131493056;
    public static final int login_password_hint = 2131493057;
    public static final int login_register_btn = 2131493058;
    public static final int login_remember_txt = 2131493059;
    public static final int login_roam_btn = 2131493060;
    public static final int login_username_hint = 2131493061;
    /**
     * Bottom menu tab labels begin at entry 198 (0x7F0C00C6). There are six, from home to user, in
     * name order and not in tab order.
     */
    public static final int menu_bottom_home = 2131493062;
    public static final int menu_bottom_myzone = 2131493063;
    public static final int menu_bottom_qa = 2131493064;
    public static final int menu_bottom_search = 2131493065;
    public static final int menu_bottom_settings = 2131493066;
    public static final int menu_bottom_user = 2131493067;
    public static final int mingdao = 2131493068;
    public static final int mingdao_share_content = 2131493069;
    public static final int multi_share = 2131493070;
    public static final int neteasemicroblog = 2131493071;
    public static final int pinterest = 2131493072;
    public static final int pinterest_client_inavailable = 2131493073;
    public static final int pocket = 2131493074;
    /**
     * Report reasons for an assert begin at entry 211 (0x7F0C00D3). Report reasons for an image
     * follow with their own cancel entry, so the two popups never share IDs.
     */
    public static final int popup_window_report_assert_ad = 2131493075;
    public static final int popup_window_report_assert_attack = 2131493076;
    public static final int popup_window_report_assert_btn_cancel = 2131493077;
    public static final int popup_window_report_assert_illegal = 2131493078;
    public static final int popup_window_report_assert_other = 2131493079;
    public static final int popup_window_report_assert_rumor = 2131493080;
    public static final int popup_window_report_assert_violence_sex = 2131493081;
    public static final int popup_window_report_image_btn_cancel = 2131493082;
    public static final int popup_window_report_image_illegal = 2131493083;
    public static final int popup_window_report_image_not = 2131493084;
    public static final int popup_window_report_image_other = 2131493085;
    public static final int popup_window_report_image_violence_sex = 2131493086;
    /**
     * Share popup labels start at entry 223 (0x7F0C00DF), with the cancel label first only because
     * of name order.
     */
    public static final int popup_window_share_btn_cancel = 2131493087;
    public static final int popup_window_share_pyq = 2131493088;
    public static final int popup_window_share_qq = 2131493089;
    public static final int popup_window_share_renren = 2131493090;
    public static final int popup_window_share_txweibo = 2131493091;
    public static final int popup_window_share_weibo = 2131493092;
    public static final int popup_window_share_weixin = 2131493093;
    /**
     * Pull-to-refresh status text is split by name order. This one is entry 230, refreshing is
     * entry 236, and release_to_refresh is entry 243. Code must look these up by name, never by
     * position or by adding offsets.
     */
    public static final int pull_to_refresh = 2131493094;
    public static final int qq = 2131493095;
    public static final int qq_client_inavailable = 2131493096;
    /**
     * The two ask-question header hints are consecutive entries. Code can use them as two lines
     * but should still name each ID.
     */
    public static final int question_ask_header_hint1 = 2131493097;
    public static final int question_ask_header_hint2 = 2131493098;
    public static final int qzone = 2131493099;
    public static final int refreshing = 2131493100;
    /**
     * Registration field hints and buttons are grouped by the register_ prefix, from entry 237 to
     * entry 242.
     */
    public static final int register_confirm_password_hint = 2131493101;
    public static final int register_login_txt = 2131493102;
    public static final int register_nickname_hint = 2131493103;
    public static final int register_password_hint = 2131493104;
    public static final int register_submit_btn = 2131493105;
    public static final int register_username_hint = 2131493106;
    public static final int release_to_refresh = 2131493107;
    public static final int renren = 2131493108;
    /**
     * select_a_friend and select_one_plat_at_least are prompt texts kept as plain IDs. Any
     * placeholders they hold would be filled in by the caller, for example through getString with
     * format arguments.
     */
    public static final int select_a_friend = 2131493109;
    public static final int select_one_plat_at_least = 2131493110;
    public static final int shake2share = 2131493111;
    public static final int share = 2131493112;
    /**
     * Share outcome messages begin at entry 249 (0x7F0C00F9). Canceled, completed and failed come
     * in name order, then share_to and the per-target share_to_ entries.
     */
    public static final int share_canceled = 2131493113;
    public static final int share_completed = 2131493114;
    public static final int share_failed = 2131493115;
    public static final int share_to = 2131493116;
    public static final int share_to_baidutieba = 2131493117;
    public static final int share_to_mingdao = 2131493118;
    public static final int share_to_qq = 2131493119;
    public static final int share_to_qzone = 2131493120;
    public static final int share_to_qzone_default = 2131493121;
    public static final int sharing = 2131493122;
    public static final int shortmessage = 2131493123;
    public static final int sinaweibo = 2131493124;
    public static final int sohumicroblog = 2131493125;
    public static final int sohusuishenkan = 2131493126;
    /**
     * Teacher button and item labels start at entry 263. The asset and view_asset button entries
     * are separate IDs from the assert entries above.
     */
    public static final int teacher_asset_btn = 2131493127;
    public static final int teacher_concern_btn = 2131493128;
    public static final int teacher_correct_btn = 2131493129;
    public static final int teacher_item_school_hint = 2131493130;
    public static final int teacher_item_university_hint = 2131493131;
    public static final int teacher_view_asset_btn = 2131493132;
    public static final int tencentweibo = 2131493133;
    /**
     * Activity titles begin at entry 270 (0x7F0C010E). This is past 255, so the entry index needs
     * more than one byte, which the 16-bit entry field allows.
     */
    public static final int title_activity_add_follow_list = 2131493134;
    public static final int title_activity_add_teacher = 2131493135;
    public static final int title_activity_ask_question = 2131493136;
    public static final int title_activity_assert_teacher = 2131493137;
    public static final int title_activity_assert_teacher_add_tag = 2131493138;
    /**
     * This title group also holds a hint for an add-tag edit field, so not every title_activity_
     * entry is a window title.
     */
    public static final int title_activity_assert_teacher_add_tag_edt_tags_hint = 2131493139;
    public static final int title_activity_assert_teacher_set_relation = 2131493140;
    public static final int title_activity_base = 2131493141;
    public static final int title_activity_check_test_result = 2131493142;
    public static final int title_activity_correct_teacher_info = 2131493143;
    public static final int title_activity_delete_notification_dialog = 2131493144;
    public static final int title_activity_feedback = 2131493145;
    public static final int title_activity_follow_list = 2131493146;
    public static final int title_activity_home = 2131493147;
    public static final int title_activity_hot_follow_list = 2131493148;
    public static final int title_activity_login = 2131493149;
    public static final int title_activity_my_comment = 2131493150;
    public static final int title_activity_my_follow_list = 2131493151;
    public static final int title_activity_new_teacher = 2131493152;
    public static final int title_activity_register = 2131493153;
    public static final int title_activity_teacher = 2131493154;
    public static final int title_activity_teacher_assert_detail = 2131493155;
    public static final int title_activity_teachers = 2131493156;
    public static final int title_activity_teachers_of_major = 2131493157;
    public static final int title_activity_teachers_of_popular = 2131493158;
    public static final int title_activity_teachers_of_region = 2131493159;
    public static final int title_activity_teachers_of_school = 2131493160;
    public static final int title_activity_test_for_teacher = 2131493161;
    public static final int title_activity_tourist_home = 2131493162;
    public static final int title_activity_tourist_init = 2131493163;
    public static final int title_activity_view_ray = 2131493164;
    public static final int title_activity_view_teachers = 2131493165;
    /**
     * Entries for the tourist screens start at entry 302 (0x7F0C012E). The home entries are button
     * labels and hints, and the init entries are choose prompts and start buttons.
     */
    public static final int tourist_home_academy_hint = 2131493166;
    public static final int tourist_home_advanced_search_btn = 2131493167;
    public static final int tourist_home_famous_academy_txt = 2131493168;
    public static final int tourist_home_famous_teacher_txt = 2131493169;
    public static final int tourist_home_search_btn = 2131493170;
    public static final int tourist_home_subject_hint = 2131493171;
    public static final int tourist_home_teacher_hint = 2131493172;
    public static final int tourist_init_choose_academy_txt = 2131493173;
    public static final int tourist_init_choose_city_txt = 2131493174;
    public static final int tourist_init_choose_province_txt = 2131493175;
    public static final int tourist_init_roam_btn = 2131493176;
    public static final int tourist_init_start_btn = 2131493177;
    public static final int tumblr = 2131493178;
    public static final int twitter = 2131493179;
    /**
     * txt_main_copy and use_login_button are single entries that belong to no prefix group. Each
     * sits where name order puts it.
     */
    public static final int txt_main_copy = 2131493180;
    public static final int use_login_button = 2131493181;
    public static final int vkontakte = 2131493182;
    public static final int website = 2131493183;
    public static final int wechat = 2131493184;
    public static final int wechat_client_inavailable = 2131493185;
    public static final int wechatfavorite = 2131493186;
    public static final int wechatmoments = 2131493187;
    /**
     * Many platform label entries from here down also have a _client_inavailable partner. As
     * before, each such partner always takes the next ID.
     */
    public static final int weibo_oauth_regiseter = 2131493188;
    public static final int weibo_upload_content = 2131493189;
    public static final int weibo_user_info_set_btn_txt = 2131493190;
    /**
     * The five entries from here are status messages for authorization and logout outcomes: two
     * logout results and three auth toasts.
     */
    public static final int weibosdk_demo_logout_failed = 2131493191;
    public static final int weibosdk_demo_logout_success = 2131493192;
    public static final int weibosdk_demo_toast_auth_canceled = 2131493193;
    public static final int weibosdk_demo_toast_auth_failed = 2131493194;
    public static final int weibosdk_demo_toast_auth_success = 2131493195;
    public static final int whatsapp = 2131493196;
    public static final int whatsapp_client_inavailable = 2131493197;
    /**
     * The xlistview_ entries begin at entry 334 (0x7F0C014E). Footer and header each have normal
     * and ready hints, and the header also has a loading hint and a last-time label.
     */
    public static final int xlistview_footer_hint_normal = 2131493198;
    public static final int xlistview_footer_hint_ready = 2131493199;
    public static final int xlistview_header_hint_loading = 2131493200;
    public static final int xlistview_header_hint_normal = 2131493201;
    public static final int xlistview_header_hint_ready = 2131493202;
    public static final int xlistview_header_last_time = 2131493203;
    public static final int yixin = 2131493204;
    public static final int yixin_client_inavailable = 2131493205;
    public static final int yixinmoments = 2131493206;
    /**
     * This is the last and highest entry: 2131493207 minus the base is 343 (0x7F0C0157). With
     * entries 0 through 343, the class holds 344 constants and no gaps.
     */
    public static final int youdao = 2131493207;

    /**
     * The constructor takes no arguments and sets no state. An instance gives access to nothing
     * beyond the static constants, which callers read through the class name.
     */
    public R$string()
    {
    }
}
