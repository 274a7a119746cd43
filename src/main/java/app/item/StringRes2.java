/*
 * Exposes string values as non-final static ints: literal numbers, each named after its own value,
 * followed by references into R.string of this package's resource class. Passing one of the
 * R-backed ints to Resources.getString yields the text; the literals keep fixed numbers even if
 * the resource table changes. Some field names here repeat names in IdRes, such as carouselTitle,
 * sectionTitle and title, but hold string entries rather than view ids, so the class must be named
 * whenever both are in scope.
 */
package app.item;

public abstract class StringRes2
{
    /**
     * Each literal field's name suffix repeats its value; keep that pairing for any field added so
     * lookups by name stay correct.
     */
    public static int string_2131951804 = 2131951804;

    /**
     * Values are not sorted; they interleave two or three rising series, so find a value by
     * searching for it, not by position.
     */
    public static int string_2131952233 = 2131952233;

    public static int string_2131952428 = 2131952428;

    public static int string_2131951857 = 2131951857;

    public static int string_2131952234 = 2131952234;

    public static int string_2131952429 = 2131952429;

    public static int string_2131951858 = 2131951858;

    public static int string_2131952236 = 2131952236;

    public static int string_2131952430 = 2131952430;

    public static int string_2131951883 = 2131951883;

    public static int string_2131952237 = 2131952237;

    public static int string_2131952432 = 2131952432;

    public static int string_2131951886 = 2131951886;

    public static int string_2131952238 = 2131952238;

    public static int string_2131952433 = 2131952433;

    public static int string_2131951889 = 2131951889;

    public static int string_2131952239 = 2131952239;

    public static int string_2131952434 = 2131952434;

    public static int string_2131951890 = 2131951890;

    public static int string_2131952240 = 2131952240;

    public static int string_2131952438 = 2131952438;

    public static int string_2131951891 = 2131951891;

    public static int string_2131952242 = 2131952242;

    public static int string_2131952443 = 2131952443;

    public static int string_2131951892 = 2131951892;

    public static int string_2131952277 = 2131952277;

    public static int string_2131952445 = 2131952445;

    public static int string_2131951899 = 2131951899;

    public static int string_2131952278 = 2131952278;

    public static int string_2131952465 = 2131952465;

    public static int string_2131951901 = 2131951901;

    public static int string_2131952279 = 2131952279;

    /**
     * The literals here come in pairs rather than triples; neither grouping affects any value.
     */
    public static int string_2131951917 = 2131951917;

    public static int string_2131952313 = 2131952313;

    public static int string_2131951918 = 2131951918;

    public static int string_2131952314 = 2131952314;

    public static int string_2131951920 = 2131951920;

    public static int string_2131952316 = 2131952316;

    public static int string_2131951921 = 2131951921;

    public static int string_2131952322 = 2131952322;

    public static int string_2131951923 = 2131951923;

    public static int string_2131952323 = 2131952323;

    public static int string_2131951925 = 2131951925;

    public static int string_2131952324 = 2131952324;

    public static int string_2131951926 = 2131951926;

    public static int string_2131952328 = 2131952328;

    public static int string_2131951927 = 2131951927;

    public static int string_2131952334 = 2131952334;

    public static int string_2131951935 = 2131951935;

    public static int string_2131952335 = 2131952335;

    public static int string_2131951936 = 2131951936;

    public static int string_2131952336 = 2131952336;

    public static int string_2131951937 = 2131951937;

    public static int string_2131952339 = 2131952339;

    public static int string_2131951940 = 2131951940;

    public static int string_2131952340 = 2131952340;

    public static int string_2131952012 = 2131952012;

    public static int string_2131952344 = 2131952344;

    public static int string_2131952016 = 2131952016;

    public static int string_2131952360 = 2131952360;

    public static int string_2131952022 = 2131952022;

    public static int string_2131952366 = 2131952366;

    /**
     * Values below all earlier ones appear here, and the triple pattern resumes; the order carries
     * no meaning for lookups.
     */
    public static int string_2131951645 = 2131951645;

    public static int string_2131952024 = 2131952024;

    public static int string_2131952368 = 2131952368;

    public static int string_2131951648 = 2131951648;

    public static int string_2131952025 = 2131952025;

    public static int string_2131952369 = 2131952369;

    public static int string_2131951651 = 2131951651;

    public static int string_2131952026 = 2131952026;

    public static int string_2131952373 = 2131952373;

    public static int string_2131951654 = 2131951654;

    public static int string_2131952029 = 2131952029;

    public static int string_2131952375 = 2131952375;

    public static int string_2131951655 = 2131951655;

    public static int string_2131952039 = 2131952039;

    public static int string_2131952383 = 2131952383;

    public static int string_2131951656 = 2131951656;

    public static int string_2131952040 = 2131952040;

    public static int string_2131952384 = 2131952384;

    public static int string_2131951657 = 2131951657;

    public static int string_2131952060 = 2131952060;

    public static int string_2131952387 = 2131952387;

    public static int string_2131951662 = 2131951662;

    public static int string_2131952062 = 2131952062;

    public static int string_2131952389 = 2131952389;

    public static int string_2131951664 = 2131951664;

    public static int string_2131952063 = 2131952063;

    public static int string_2131952390 = 2131952390;

    public static int string_2131951667 = 2131951667;

    public static int string_2131952068 = 2131952068;

    public static int string_2131952403 = 2131952403;

    public static int string_2131951670 = 2131951670;

    public static int string_2131952069 = 2131952069;

    public static int string_2131952404 = 2131952404;

    public static int string_2131951674 = 2131951674;

    public static int string_2131952070 = 2131952070;

    public static int string_2131952405 = 2131952405;

    public static int string_2131951675 = 2131951675;

    public static int string_2131952071 = 2131952071;

    public static int string_2131952406 = 2131952406;

    public static int string_2131951676 = 2131951676;

    public static int string_2131952074 = 2131952074;

    public static int string_2131952407 = 2131952407;

    public static int string_2131951677 = 2131951677;

    public static int string_2131952075 = 2131952075;

    public static int string_2131952408 = 2131952408;

    public static int string_2131951678 = 2131951678;

    public static int string_2131952076 = 2131952076;

    public static int string_2131952409 = 2131952409;

    public static int string_2131951714 = 2131951714;

    public static int string_2131952078 = 2131952078;

    public static int string_2131952410 = 2131952410;

    public static int string_2131951719 = 2131951719;

    public static int string_2131952079 = 2131952079;

    public static int string_2131952411 = 2131952411;

    public static int string_2131951790 = 2131951790;

    public static int string_2131952080 = 2131952080;

    public static int string_2131952412 = 2131952412;

    public static int string_2131951791 = 2131951791;

    public static int string_2131952132 = 2131952132;

    public static int string_2131952413 = 2131952413;

    public static int string_2131951793 = 2131951793;

    public static int string_2131952133 = 2131952133;

    public static int string_2131952414 = 2131952414;

    public static int string_2131951794 = 2131951794;

    public static int string_2131952221 = 2131952221;

    public static int string_2131952415 = 2131952415;

    public static int string_2131951795 = 2131951795;

    public static int string_2131952227 = 2131952227;

    public static int string_2131952419 = 2131952419;

    public static int string_2131951796 = 2131951796;

    public static int string_2131952228 = 2131952228;

    public static int string_2131952421 = 2131952421;

    public static int string_2131951800 = 2131951800;

    public static int string_2131952229 = 2131952229;

    public static int string_2131952422 = 2131952422;

    public static int string_2131951801 = 2131951801;

    public static int string_2131952231 = 2131952231;

    /**
     * Last literal field; the R-backed fields below copy their value from R.string when the class
     * is first initialized.
     */
    public static int string_2131952427 = 2131952427;

    /**
     * Z holds R.string.swipe_hint_message and is the only one-letter field among the string
     * references.
     */
    public static int Z = R.string.swipe_hint_message;
    public static int ad_time_index = R.string.ad_time_index;
    public static int cancel = R.string.cancel;
    /**
     * carouselTitle here is an R.string entry while IdRes.carouselTitle is an R.id entry; a static
     * import of both would clash.
     */
    public static int carouselTitle = R.string.carousel_title;
    public static int carouselViewAllTitle = R.string.carousel_view_all_title;
    public static int downloadsTitle = R.string.downloads_title;
    public static int error = R.string.error;
    /**
     * error_invalid_email and the later invalid_email are two different string entries; choosing
     * one over the other changes the text shown.
     */
    public static int error_invalid_email = R.string.error_invalid_email;
    public static int error_invalid_password = R.string.error_invalid_password;
    public static int error_invalid_username = R.string.error_invalid_username;
    public static int error_no_connection = R.string.error_no_connection;
    public static int filter_all = R.string.filter_all;
    public static int filter_dialog_title = R.string.filter_dialog_title;
    public static int first_exclusive = R.string.first_exclusive;
    public static int game_over_message = R.string.game_over_message;
    public static int high_score_message = R.string.high_score_message;
    public static int invalid_email = R.string.invalid_email;
    public static int learn_more = R.string.learn_more;
    /**
     * like, like_added, like_removed and unlike are four separate strings, so each state needs its
     * own field.
     */
    public static int like = R.string.like;
    public static int like_added = R.string.like_added;
    public static int like_removed = R.string.like_removed;
    public static int livestreamShow = R.string.livestream_show;
    /**
     * The two login_validate strings are separate entries, one for an empty password and one for
     * unequal passwords.
     */
    public static int login_validate_empty_password = R.string.login_validate_empty_password;
    public static int login_validate_equal_password = R.string.login_validate_equal_password;
    public static int notificationSettings = R.string.notification_settings;
    public static int notification_author_format = R.string.notification_author_format;
    public static int notification_comment_mention = R.string.notification_comment_mention;
    public static int notification_comment_reply = R.string.notification_comment_reply;
    public static int notification_live = R.string.notification_live;
    public static int notification_new_episode = R.string.notification_new_episode;
    public static int notifications = R.string.notifications;
    public static int pref_analytics_title = R.string.pref_analytics_title;
    public static int pref_api_logging_title = R.string.pref_api_logging_title;
    public static int pref_crash_me_title = R.string.pref_crash_me_title;
    public static int pref_leak_canary_title = R.string.pref_leak_canary_title;
    public static int pref_revoke_auth_title = R.string.pref_revoke_auth_title;
    public static int pref_server_summary = R.string.pref_server_summary;
    public static int pref_server_title = R.string.pref_server_title;
    public static int pref_test_push_title = R.string.pref_test_push_title;
    /**
     * restarting_app sits between the pref_ and prefs_ fields; field order has no effect on any
     * value.
     */
    public static int restarting_app = R.string.restarting_app;
    public static int prefs_update_pass_fail = R.string.prefs_update_pass_fail;
    public static int prefs_update_pass_title = R.string.prefs_update_pass_title;
    public static int recent = R.string.recent;
    /**
     * sectionTitle here is an R.string entry, not the IdRes field of the same name.
     */
    public static int sectionTitle = R.string.section_title;
    public static int select_season = R.string.select_season;
    public static int series = R.string.series;
    public static int share = R.string.share;
    /**
     * Each sort order has a label and a description field, while the two title sorts have labels
     * only.
     */
    public static int sort_dialog_title = R.string.sort_dialog_title;
    public static int sort_order_asc = R.string.sort_order_asc;
    public static int sort_order_asc_description = R.string.sort_order_asc_description;
    public static int sort_order_desc = R.string.sort_order_desc;
    public static int sort_order_desc_description = R.string.sort_order_desc_description;
    public static int sort_title_asc = R.string.sort_title_asc;
    public static int sort_title_desc = R.string.sort_title_desc;
    /**
     * title here is an R.string entry; IdRes.title of the same name is a view id.
     */
    public static int title = R.string.title;
    public static int toolbar_navigation_description = R.string.toolbar_navigation_description;
    public static int unlike = R.string.unlike;
    public static int unsupported_message = R.string.unsupported_message;
    public static int unsupported_title = R.string.unsupported_title;
    public static int update = R.string.update;
    public static int upgrade_prompt_message = R.string.upgrade_prompt_message;
    /**
     * upgrade_required_version and upgrade_prompt_message are separate strings from the IdRes
     * upgrade_ view ids.
     */
    public static int upgrade_required_version = R.string.upgrade_required_version;
    public static int versionFormat = R.string.version_format;
    public static int visit_website = R.string.visit_website;
    public static int watchlistTitle = R.string.watchlist_title;
    /**
     * The watchlist strings are four entries, for add, added, remove and removed, each read
     * separately.
     */
    public static int watchlist_add = R.string.watchlist_add;
    public static int watchlist_added = R.string.watchlist_added;
    public static int watchlist_remove = R.string.watchlist_remove;
    public static int watchlist_removed = R.string.watchlist_removed;
    /**
     * webViewTitle is the last field; new string references can follow it without affecting any
     * existing value.
     */
    public static int webViewTitle = R.string.web_view_title;
}
