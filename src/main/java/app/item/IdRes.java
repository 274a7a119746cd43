/*
 * Gathers view ids as public static int fields of two kinds: literal numbers whose field name
 * repeats the value, and references to R.id entries of this package's resource class, which
 * resolves unqualified here because no other R is imported. Nothing computes or changes a value;
 * callers read the fields to find views. The fields are not final, so none is a compile-time
 * constant, none can be a switch case label, and a reassignment anywhere is seen by every later
 * reader. Several names hold the same R.id entry, so two fields can find the same view.
 */
package app.item;

public abstract class IdRes
{
    /**
     * Literal id fields start here; each name ends with the digits of its value, a pairing any
     * added field must keep, since callers find these by name.
     */
    public static int id_2131362018 = 2131362018;

    /**
     * Source order is not numeric: values interleave several rising series, so neighbouring fields
     * are far apart in value and a lookup should search for the number itself.
     */
    public static int id_2131362249 = 2131362249;

    public static int id_2131362476 = 2131362476;

    public static int id_2131362766 = 2131362766;

    public static int id_2131362965 = 2131362965;

    /**
     * No initializer reads another field, so moving or reordering these declarations changes no
     * value.
     */
    public static int id_2131362019 = 2131362019;

    public static int id_2131362260 = 2131362260;

    public static int id_2131362477 = 2131362477;

    public static int id_2131362767 = 2131362767;

    public static int id_2131362966 = 2131362966;

    public static int id_2131362020 = 2131362020;

    public static int id_2131362263 = 2131362263;

    public static int id_2131362489 = 2131362489;

    public static int id_2131362768 = 2131362768;

    public static int id_2131362967 = 2131362967;

    public static int id_2131362021 = 2131362021;

    public static int id_2131362266 = 2131362266;

    public static int id_2131362490 = 2131362490;

    public static int id_2131362769 = 2131362769;

    public static int id_2131362968 = 2131362968;

    public static int id_2131362022 = 2131362022;

    public static int id_2131362267 = 2131362267;

    public static int id_2131362491 = 2131362491;

    public static int id_2131362770 = 2131362770;

    public static int id_2131362970 = 2131362970;

    public static int id_2131362023 = 2131362023;

    public static int id_2131362268 = 2131362268;

    public static int id_2131362492 = 2131362492;

    public static int id_2131362773 = 2131362773;

    public static int id_2131362971 = 2131362971;

    public static int id_2131362024 = 2131362024;

    public static int id_2131362269 = 2131362269;

    public static int id_2131362493 = 2131362493;

    public static int id_2131362774 = 2131362774;

    public static int id_2131362973 = 2131362973;

    public static int id_2131362025 = 2131362025;

    public static int id_2131362295 = 2131362295;

    public static int id_2131362511 = 2131362511;

    public static int id_2131362775 = 2131362775;

    public static int id_2131362991 = 2131362991;

    public static int id_2131362026 = 2131362026;

    public static int id_2131362296 = 2131362296;

    public static int id_2131362512 = 2131362512;

    public static int id_2131362777 = 2131362777;

    public static int id_2131362992 = 2131362992;

    public static int id_2131362027 = 2131362027;

    public static int id_2131362297 = 2131362297;

    public static int id_2131362513 = 2131362513;

    public static int id_2131362778 = 2131362778;

    public static int id_2131363012 = 2131363012;

    public static int id_2131362028 = 2131362028;

    public static int id_2131362305 = 2131362305;

    public static int id_2131362514 = 2131362514;

    public static int id_2131362779 = 2131362779;

    public static int id_2131363020 = 2131363020;

    public static int id_2131362030 = 2131362030;

    public static int id_2131362306 = 2131362306;

    public static int id_2131362515 = 2131362515;

    public static int id_2131362781 = 2131362781;

    public static int id_2131363025 = 2131363025;

    public static int id_2131362031 = 2131362031;

    public static int id_2131362308 = 2131362308;

    public static int id_2131362516 = 2131362516;

    public static int id_2131362782 = 2131362782;

    public static int id_2131363026 = 2131363026;

    public static int id_2131362032 = 2131362032;

    public static int id_2131362309 = 2131362309;

    public static int id_2131362523 = 2131362523;

    public static int id_2131362785 = 2131362785;

    public static int id_2131363039 = 2131363039;

    public static int id_2131362033 = 2131362033;

    public static int id_2131362311 = 2131362311;

    public static int id_2131362526 = 2131362526;

    public static int id_2131362786 = 2131362786;

    public static int id_2131363046 = 2131363046;

    public static int id_2131362034 = 2131362034;

    public static int id_2131362312 = 2131362312;

    public static int id_2131362527 = 2131362527;

    public static int id_2131362787 = 2131362787;

    public static int id_2131363048 = 2131363048;

    public static int id_2131362035 = 2131362035;

    public static int id_2131362314 = 2131362314;

    public static int id_2131362528 = 2131362528;

    public static int id_2131362790 = 2131362790;

    public static int id_2131363050 = 2131363050;

    public static int id_2131362036 = 2131362036;

    public static int id_2131362323 = 2131362323;

    public static int id_2131362529 = 2131362529;

    public static int id_2131362791 = 2131362791;

    public static int id_2131363051 = 2131363051;

    public static int id_2131362037 = 2131362037;

    public static int id_2131362324 = 2131362324;

    public static int id_2131362530 = 2131362530;

    public static int id_2131362794 = 2131362794;

    public static int id_2131363052 = 2131363052;

    public static int id_2131362038 = 2131362038;

    public static int id_2131362325 = 2131362325;

    public static int id_2131362540 = 2131362540;

    public static int id_2131362800 = 2131362800;

    public static int id_2131363053 = 2131363053;

    public static int id_2131362039 = 2131362039;

    public static int id_2131362326 = 2131362326;

    public static int id_2131362542 = 2131362542;

    public static int id_2131362801 = 2131362801;

    public static int id_2131363054 = 2131363054;

    public static int id_2131362040 = 2131362040;

    public static int id_2131362328 = 2131362328;

    public static int id_2131362543 = 2131362543;

    public static int id_2131362809 = 2131362809;

    public static int id_2131363055 = 2131363055;

    public static int id_2131362042 = 2131362042;

    public static int id_2131362329 = 2131362329;

    public static int id_2131362580 = 2131362580;

    public static int id_2131362816 = 2131362816;

    public static int id_2131363056 = 2131363056;

    public static int id_2131362043 = 2131362043;

    public static int id_2131362387 = 2131362387;

    public static int id_2131362659 = 2131362659;

    public static int id_2131362817 = 2131362817;

    public static int id_2131363058 = 2131363058;

    public static int id_2131362044 = 2131362044;

    public static int id_2131362388 = 2131362388;

    public static int id_2131362660 = 2131362660;

    public static int id_2131362821 = 2131362821;

    public static int id_2131363059 = 2131363059;

    public static int id_2131362045 = 2131362045;

    public static int id_2131362391 = 2131362391;

    public static int id_2131362661 = 2131362661;

    public static int id_2131362824 = 2131362824;

    public static int id_2131363061 = 2131363061;

    /**
     * The smallest literal in the class appears here, in the middle of the block, which shows that
     * position says nothing about value.
     */
    public static int id_2131361866 = 2131361866;

    public static int id_2131362046 = 2131362046;

    public static int id_2131362392 = 2131362392;

    public static int id_2131362662 = 2131362662;

    public static int id_2131362825 = 2131362825;

    public static int id_2131363062 = 2131363062;

    public static int id_2131361869 = 2131361869;

    public static int id_2131362047 = 2131362047;

    public static int id_2131362393 = 2131362393;

    public static int id_2131362663 = 2131362663;

    public static int id_2131362832 = 2131362832;

    public static int id_2131363063 = 2131363063;

    public static int id_2131361875 = 2131361875;

    public static int id_2131362048 = 2131362048;

    public static int id_2131362394 = 2131362394;

    public static int id_2131362664 = 2131362664;

    public static int id_2131362835 = 2131362835;

    public static int id_2131363066 = 2131363066;

    public static int id_2131361876 = 2131361876;

    public static int id_2131362049 = 2131362049;

    public static int id_2131362395 = 2131362395;

    public static int id_2131362666 = 2131362666;

    public static int id_2131362851 = 2131362851;

    public static int id_2131363076 = 2131363076;

    public static int id_2131361881 = 2131361881;

    public static int id_2131362051 = 2131362051;

    public static int id_2131362396 = 2131362396;

    public static int id_2131362667 = 2131362667;

    public static int id_2131362869 = 2131362869;

    public static int id_2131363078 = 2131363078;

    public static int id_2131361882 = 2131361882;

    public static int id_2131362062 = 2131362062;

    public static int id_2131362403 = 2131362403;

    public static int id_2131362686 = 2131362686;

    public static int id_2131362870 = 2131362870;

    public static int id_2131363082 = 2131363082;

    public static int id_2131361883 = 2131361883;

    public static int id_2131362065 = 2131362065;

    public static int id_2131362404 = 2131362404;

    public static int id_2131362687 = 2131362687;

    public static int id_2131362894 = 2131362894;

    public static int id_2131361895 = 2131361895;

    public static int id_2131362186 = 2131362186;

    public static int id_2131362405 = 2131362405;

    public static int id_2131362693 = 2131362693;

    public static int id_2131362895 = 2131362895;

    public static int id_2131361909 = 2131361909;

    public static int id_2131362187 = 2131362187;

    public static int id_2131362419 = 2131362419;

    public static int id_2131362695 = 2131362695;

    public static int id_2131362896 = 2131362896;

    public static int id_2131361914 = 2131361914;

    public static int id_2131362189 = 2131362189;

    public static int id_2131362420 = 2131362420;

    public static int id_2131362698 = 2131362698;

    public static int id_2131362897 = 2131362897;

    public static int id_2131361926 = 2131361926;

    public static int id_2131362190 = 2131362190;

    public static int id_2131362421 = 2131362421;

    public static int id_2131362699 = 2131362699;

    public static int id_2131362898 = 2131362898;

    public static int id_2131361927 = 2131361927;

    public static int id_2131362192 = 2131362192;

    public static int id_2131362436 = 2131362436;

    public static int id_2131362702 = 2131362702;

    public static int id_2131362899 = 2131362899;

    public static int id_2131361928 = 2131361928;

    public static int id_2131362193 = 2131362193;

    public static int id_2131362438 = 2131362438;

    public static int id_2131362703 = 2131362703;

    public static int id_2131362906 = 2131362906;

    public static int id_2131361931 = 2131361931;

    public static int id_2131362194 = 2131362194;

    public static int id_2131362439 = 2131362439;

    public static int id_2131362704 = 2131362704;

    public static int id_2131362907 = 2131362907;

    public static int id_2131361937 = 2131361937;

    public static int id_2131362195 = 2131362195;

    public static int id_2131362440 = 2131362440;

    public static int id_2131362705 = 2131362705;

    public static int id_2131362908 = 2131362908;

    public static int id_2131361947 = 2131361947;

    public static int id_2131362196 = 2131362196;

    public static int id_2131362441 = 2131362441;

    public static int id_2131362706 = 2131362706;

    public static int id_2131362909 = 2131362909;

    public static int id_2131361959 = 2131361959;

    public static int id_2131362197 = 2131362197;

    public static int id_2131362444 = 2131362444;

    public static int id_2131362707 = 2131362707;

    public static int id_2131362911 = 2131362911;

    public static int id_2131361960 = 2131361960;

    public static int id_2131362201 = 2131362201;

    public static int id_2131362445 = 2131362445;

    public static int id_2131362708 = 2131362708;

    public static int id_2131362912 = 2131362912;

    public static int id_2131361961 = 2131361961;

    public static int id_2131362202 = 2131362202;

    public static int id_2131362446 = 2131362446;

    public static int id_2131362709 = 2131362709;

    public static int id_2131362913 = 2131362913;

    public static int id_2131361962 = 2131361962;

    public static int id_2131362205 = 2131362205;

    public static int id_2131362448 = 2131362448;

    public static int id_2131362715 = 2131362715;

    public static int id_2131362923 = 2131362923;

    public static int id_2131361963 = 2131361963;

    public static int id_2131362208 = 2131362208;

    public static int id_2131362453 = 2131362453;

    public static int id_2131362716 = 2131362716;

    public static int id_2131362924 = 2131362924;

    public static int id_2131361964 = 2131361964;

    public static int id_2131362213 = 2131362213;

    public static int id_2131362454 = 2131362454;

    public static int id_2131362717 = 2131362717;

    public static int id_2131362947 = 2131362947;

    public static int id_2131361967 = 2131361967;

    public static int id_2131362214 = 2131362214;

    public static int id_2131362455 = 2131362455;

    public static int id_2131362722 = 2131362722;

    public static int id_2131362953 = 2131362953;

    public static int id_2131361968 = 2131361968;

    public static int id_2131362219 = 2131362219;

    public static int id_2131362457 = 2131362457;

    public static int id_2131362723 = 2131362723;

    public static int id_2131362954 = 2131362954;

    public static int id_2131361973 = 2131361973;

    public static int id_2131362231 = 2131362231;

    public static int id_2131362474 = 2131362474;

    public static int id_2131362726 = 2131362726;

    public static int id_2131362955 = 2131362955;

    public static int id_2131361979 = 2131361979;

    public static int id_2131362242 = 2131362242;

    public static int id_2131362475 = 2131362475;

    public static int id_2131362744 = 2131362744;

    /**
     * Last literal field; the R-backed fields below copy their R.id value when the class is first
     * initialized instead of carrying a fixed number.
     */
    public static int id_2131362964 = 2131362964;

    /**
     * A3 through D3 hold swipe_animation_2 to 5, E3 holds the swipe hint text and z3, declared
     * near the end, holds swipe_animation_1; code that branches on these must use if chains, not
     * switch cases.
     */
    public static int A3 = R.id.swipe_animation_2;
    public static int B3 = R.id.swipe_animation_3;
    /**
     * Upper-case names such as BIND_PLAYER_LAYOUT look like constants but are ordinary mutable
     * statics like every other field here.
     */
    public static int BIND_PLAYER_LAYOUT = R.id.bind_player_layout;
    public static int C3 = R.id.swipe_animation_4;
    public static int CLOSE_THREAD = R.id.close_thread;
    public static int D3 = R.id.swipe_animation_5;
    public static int DEEP_LINK = R.id.deep_link;
    public static int DETAIL_LAYOUT = R.id.detail_layout;
    public static int E3 = R.id.swipe_hint_text;
    /**
     * The two LAYOUT_ID_FOR fields are separate ids, one for the comments fragment and one for the
     * webview fragment.
     */
    public static int LAYOUT_ID_FOR_COMMENTS_FRAGMENT = R.id.layout_id_for_comments_fragment;
    public static int LAYOUT_ID_FOR_WEBVIEW_FRAGMENT = R.id.layout_id_for_webview_fragment;
    public static int THREAD_LAYOUT = R.id.thread_layout;
    public static int THREAD_TITLE_LAYOUT = R.id.thread_title_layout;
    public static int VIDEO_BOTTOM = R.id.video_bottom;
    public static int actionButton = R.id.action_button;
    public static int action_save = R.id.action_save;
    public static int action_search = R.id.action_search;
    /**
     * Each ad_ field is a distinct id; ad_play_pause and ad_play_pause_label, and
     * ad_time_container and ad_time_text, are not interchangeable.
     */
    public static int ad_cta = R.id.ad_cta;
    public static int ad_index_text = R.id.ad_index_text;
    public static int ad_layout = R.id.ad_layout;
    public static int ad_overlay = R.id.ad_overlay;
    public static int ad_play_pause = R.id.ad_play_pause;
    public static int ad_play_pause_label = R.id.ad_play_pause_label;
    public static int ad_progress = R.id.ad_progress;
    public static int ad_time_container = R.id.ad_time_container;
    public static int ad_time_text = R.id.ad_time_text;
    public static int app_bar = R.id.app_bar;
    /**
     * artImage and artImageView both hold R.id.art_image_view, so either name finds the same view;
     * reassigning one alias leaves the other unchanged.
     */
    public static int artImage = R.id.art_image_view;
    public static int artImageView = R.id.art_image_view;
    /**
     * bannerImage and banner_image share R.id.banner_image, while bannerCta is an id of its own.
     */
    public static int bannerCta = R.id.banner_cta;
    public static int bannerImage = R.id.banner_image;
    public static int banner_image = R.id.banner_image;
    public static int birthday_group = R.id.birthday_group;
    public static int button_continue = R.id.button_continue;
    public static int button_negative = R.id.button_negative;
    public static int button_positive = R.id.button_positive;
    public static int button_submit = R.id.button_submit;
    /**
     * c1, d1 and e1 hold ff_rw_image_1 to 3 in that order; their placement follows the field name,
     * not the image number.
     */
    public static int c1 = R.id.ff_rw_image_1;
    public static int cancel_button = R.id.cancel_button;
    public static int cancel_search = R.id.cancel_search;
    public static int carouselList = R.id.carousel_list;
    /**
     * carouselTitle here is an R.id entry, while StringRes2.carouselTitle is an R.string entry; a
     * static import of both classes would clash, so qualify with the class name.
     */
    public static int carouselTitle = R.id.carousel_title;
    public static int channel_background = R.id.channel_background;
    /**
     * The channel_ fields are five separate ids; channel_coordinator_layout is not an alias of any
     * other container field.
     */
    public static int channel_coordinator_layout = R.id.channel_coordinator_layout;
    public static int channel_description = R.id.channel_description;
    public static int channel_logo = R.id.channel_logo;
    public static int channel_name = R.id.channel_name;
    /**
     * Each chatItem field is a separate id, including the several image view fields, so each must
     * be looked up on its own.
     */
    public static int chatItemAdminImageView = R.id.chat_item_admin_image_view;
    public static int chatItemExceptionMessage = R.id.chat_item_exception_message;
    public static int chatItemFirstImageView = R.id.chat_item_first_image_view;
    public static int chatItemFirstPlusImageView = R.id.chat_item_first_plus_image_view;
    public static int chatItemMessage = R.id.chat_item_message;
    public static int chatItemModImageView = R.id.chat_item_mod_image_view;
    public static int chatItemStaffImageView = R.id.chat_item_staff_image_view;
    public static int chatItemTagUsernameTextView = R.id.chat_item_tag_username_text_view;
    public static int chatItemThumbnail = R.id.chat_item_thumbnail;
    public static int chatItemUsername = R.id.chat_item_username;
    public static int collapsing_toolbar = R.id.collapsing_toolbar;
    /**
     * Password fields come as value and layout pairs, confirm_password with
     * confirm_password_layout, and likewise for new_password and old_password further down.
     */
    public static int confirm_password = R.id.confirm_password;
    public static int confirm_password_layout = R.id.confirm_password_layout;
    public static int content_container = R.id.content_container;
    /**
     * core_toolbar, toolbar and toolbar_search are three different ids.
     */
    public static int core_toolbar = R.id.core_toolbar;
    public static int cta_button = R.id.cta_button;
    public static int d1 = R.id.ff_rw_image_2;
    public static int detailDestination = R.id.detail_destination;
    /**
     * downloadStatic and download_static both hold R.id.download_static; download_action and
     * download_progress are separate ids.
     */
    public static int downloadStatic = R.id.download_static;
    public static int download_action = R.id.download_action;
    public static int download_progress = R.id.download_progress;
    public static int download_static = R.id.download_static;
    public static int e1 = R.id.ff_rw_image_3;
    /**
     * edit_search, cancel_search and action_search are three distinct ids.
     */
    public static int edit_search = R.id.edit_search;
    public static int email_group = R.id.email_group;
    /**
     * f holds R.id.container, a different id from content_container and root_container.
     */
    public static int f = R.id.container;
    public static int fancy_toast_icon = R.id.fancy_toast_icon;
    public static int fancy_toast_message = R.id.fancy_toast_message;
    public static int featured_layout = R.id.featured_layout;
    public static int forgot_password = R.id.forgot_password;
    /**
     * fragmentContainer and fragment_container alias R.id.fragment_container, but
     * fragmentContainerId is a separate id, so the names with and without the Id ending are not
     * interchangeable.
     */
    public static int fragmentContainer = R.id.fragment_container;
    public static int fragmentContainerId = R.id.fragment_container_id;
    public static int fragment_container = R.id.fragment_container;
    /**
     * g holds R.id.settings_stub_container, not the stubContainer or stubContainerId ids declared
     * below.
     */
    public static int g = R.id.settings_stub_container;
    public static int headerTitle = R.id.header_title;
    /**
     * The hero_ fields are eight distinct ids, and hero_live_badge is a different id from
     * liveBadge.
     */
    public static int hero_description = R.id.hero_description;
    public static int hero_feature_preview = R.id.hero_feature_preview;
    public static int hero_live_badge = R.id.hero_live_badge;
    public static int hero_logo = R.id.hero_logo;
    public static int hero_small_sub_title = R.id.hero_small_sub_title;
    public static int hero_small_super_title = R.id.hero_small_super_title;
    public static int hero_title = R.id.hero_title;
    public static int hero_watch_first = R.id.hero_watch_first;
    /**
     * Each input_ field is its own id; input_layout_email is the only input layout field, with
     * none here for username, password or birthday.
     */
    public static int input_birthday = R.id.input_birthday;
    public static int input_email = R.id.input_email;
    public static int input_layout_email = R.id.input_layout_email;
    public static int input_password = R.id.input_password;
    public static int input_type_tag = R.id.input_type_tag;
    public static int input_username = R.id.input_username;
    /**
     * k3 holds R.id.settings_progress_bar, distinct from the progressBar and progress_bar pair.
     */
    public static int k3 = R.id.settings_progress_bar;
    public static int keyboardLogo = R.id.keyboard_logo;
    public static int list_view = R.id.list_view;
    public static int liveBadge = R.id.live_badge;
    /**
     * The live_show_ fields form their own group of five ids, separate from the schedule and
     * stream groups.
     */
    public static int live_show_day = R.id.live_show_day;
    public static int live_show_image = R.id.live_show_image;
    public static int live_show_live = R.id.live_show_live;
    public static int live_show_play = R.id.live_show_play;
    public static int live_show_time = R.id.live_show_time;
    public static int mark_all_read = R.id.mark_all_read;
    public static int media_route_menu_item = R.id.media_route_menu_item;
    /**
     * moreOptions and more_options_button refer to different ids, unlike the aliased pairs in this
     * class.
     */
    public static int moreOptions = R.id.more_options;
    public static int more_options_button = R.id.more_options_button;
    public static int new_password = R.id.new_password;
    public static int new_password_layout = R.id.new_password_layout;
    /**
     * The notification_ fields are ten distinct ids, none shared with another field.
     */
    public static int notification_action = R.id.notification_action;
    public static int notification_author = R.id.notification_author;
    public static int notification_avatar = R.id.notification_avatar;
    public static int notification_body = R.id.notification_body;
    public static int notification_episode_name = R.id.notification_episode_name;
    public static int notification_image = R.id.notification_image;
    public static int notification_tier_badge = R.id.notification_tier_badge;
    public static int notification_time = R.id.notification_time;
    public static int notification_title = R.id.notification_title;
    public static int notification_unread_indicator = R.id.notification_unread_indicator;
    /**
     * nowPlaying and now_playing alias the same id; scheduleNowPlaying is separate.
     */
    public static int nowPlaying = R.id.now_playing;
    public static int now_playing = R.id.now_playing;
    public static int old_password = R.id.old_password;
    public static int old_password_layout = R.id.old_password_layout;
    /**
     * parent_title and vodParentTitle are different ids.
     */
    public static int parent_title = R.id.parent_title;
    public static int password_group = R.id.password_group;
    /**
     * personalityView holds R.id.empty_state; its name does not follow the id, so trace the view
     * by the right-hand side.
     */
    public static int personalityView = R.id.empty_state;
    public static int prefTitle = R.id.pref_title;
    public static int prefValue = R.id.pref_value;
    /**
     * progressBar and progress_bar alias R.id.progress_bar.
     */
    public static int progressBar = R.id.progress_bar;
    public static int progress_bar = R.id.progress_bar;
    public static int prompt_title = R.id.prompt_title;
    public static int prompt_title_layout = R.id.prompt_title_layout;
    /**
     * recycler_view and list_view are two different ids.
     */
    public static int recycler_view = R.id.recycler_view;
    public static int rightCaretImageView = R.id.right_caret_image_view;
    public static int root_container = R.id.root_container;
    /**
     * The schedule fields are six distinct ids; scheduleTitle and scheduleShowTitle are not
     * aliases.
     */
    public static int scheduleDescription = R.id.schedule_description;
    public static int scheduleNowPlaying = R.id.schedule_now_playing;
    public static int scheduleShowTitle = R.id.schedule_show_title;
    public static int scheduleThumbnail = R.id.schedule_thumbnail;
    public static int scheduleTime = R.id.schedule_time;
    public static int scheduleTitle = R.id.schedule_title;
    /**
     * sectionTitle here is an R.id entry, while StringRes2 has a sectionTitle field holding an
     * R.string entry; qualify the class when both are in scope.
     */
    public static int sectionTitle = R.id.section_title;
    /**
     * shows_list_sort_container and sort_container are separate ids, as are
     * shows_list_sort_text_view and sort_label.
     */
    public static int shows_list_sort_container = R.id.shows_list_sort_container;
    public static int shows_list_sort_text_view = R.id.shows_list_sort_text_view;
    public static int sort_container = R.id.sort_container;
    public static int sort_label = R.id.sort_label;
    public static int sponsor = R.id.sponsor;
    public static int streamPreview = R.id.stream_preview;
    public static int streamTime = R.id.stream_time;
    public static int streamTitle = R.id.stream_title;
    /**
     * stubContainer and stubContainerId are two ids, not aliases.
     */
    public static int stubContainer = R.id.stub_container;
    public static int stubContainerId = R.id.stub_container_id;
    public static int submit_button = R.id.submit_button;
    /**
     * t2, u2 and v2 hold the downloads, network settings and app settings button ids.
     */
    public static int t2 = R.id.downloads_button;
    public static int text_signup = R.id.text_signup;
    public static int thumbnail = R.id.thumbnail;
    /**
     * title here is an R.id entry; StringRes2 has a field of the same name holding an R.string
     * entry, so qualify the class when both are in scope.
     */
    public static int title = R.id.title;
    public static int toolbar = R.id.toolbar;
    public static int toolbar_search = R.id.toolbar_search;
    public static int u2 = R.id.network_settings_button;
    public static int upgrade_message = R.id.upgrade_message;
    public static int upgrade_title = R.id.upgrade_title;
    public static int username_group = R.id.username_group;
    public static int v2 = R.id.app_settings_button;
    public static int validation_equal_to = R.id.validation_equal_to;
    public static int validation_type = R.id.validation_type;
    public static int version = R.id.version;
    /**
     * The vod fields are five distinct ids, and vodOptions is not the same id as moreOptions.
     */
    public static int vodDate = R.id.vod_date;
    public static int vodDescription = R.id.vod_description;
    public static int vodOptions = R.id.vod_options;
    public static int vodParentTitle = R.id.vod_parent_title;
    public static int vodTitle = R.id.vod_title;
    /**
     * z3 completes the swipe series as swipe_animation_1 even though it is declared after its
     * siblings.
     */
    public static int z3 = R.id.swipe_animation_1;
    /**
     * The two filter fields close the class outside the alphabetical run; field order affects no
     * value, so new fields can go anywhere.
     */
    public static int filter_container = R.id.filter_container;
    public static int filter_label = R.id.filter_label;
}
