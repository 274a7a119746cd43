/*
 * Exposes values as non-final static ints: a long run of literal numbers, each named after its own
 * value, followed by references into R.layout of this package's resource class. The literal run is
 * not in ascending order, so a value is best found by searching for it rather than by position.
 * The layout fields copy R when the class is first initialized and follow any rebuild of the
 * resource table, while the literals keep their fixed numbers.
 */
package app.item;

public abstract class MiscRes
{
    /**
     * A literal field keeps its value equal to the digits in its name; renaming one without
     * changing the value, or the reverse, breaks lookups by name.
     */
    public static int misc_2131558567 = 2131558567;

    public static int misc_2131558568 = 2131558568;

    public static int misc_2131558569 = 2131558569;

    public static int misc_2131558571 = 2131558571;

    public static int misc_2131558572 = 2131558572;

    public static int misc_2131558573 = 2131558573;

    public static int misc_2131558574 = 2131558574;

    public static int misc_2131558575 = 2131558575;

    public static int misc_2131558576 = 2131558576;

    public static int misc_2131558577 = 2131558577;

    public static int misc_2131558578 = 2131558578;

    public static int misc_2131558579 = 2131558579;

    public static int misc_2131558581 = 2131558581;

    public static int misc_2131558582 = 2131558582;

    public static int misc_2131558583 = 2131558583;

    public static int misc_2131558584 = 2131558584;

    public static int misc_2131558585 = 2131558585;

    public static int misc_2131558587 = 2131558587;

    public static int misc_2131558589 = 2131558589;

    public static int misc_2131558590 = 2131558590;

    public static int misc_2131558591 = 2131558591;

    public static int misc_2131558596 = 2131558596;

    public static int misc_2131558599 = 2131558599;

    public static int misc_2131558605 = 2131558605;

    public static int misc_2131558669 = 2131558669;

    public static int misc_2131558670 = 2131558670;

    /**
     * From here values drop below earlier ones and alternate between a lower and a higher series,
     * which is why source position says nothing about value.
     */
    public static int misc_2131558428 = 2131558428;

    public static int misc_2131558684 = 2131558684;

    public static int misc_2131558430 = 2131558430;

    public static int misc_2131558685 = 2131558685;

    public static int misc_2131558431 = 2131558431;

    public static int misc_2131558690 = 2131558690;

    public static int misc_2131558433 = 2131558433;

    public static int misc_2131558691 = 2131558691;

    public static int misc_2131558436 = 2131558436;

    public static int misc_2131558692 = 2131558692;

    public static int misc_2131558463 = 2131558463;

    public static int misc_2131558693 = 2131558693;

    public static int misc_2131558464 = 2131558464;

    public static int misc_2131558694 = 2131558694;

    public static int misc_2131558465 = 2131558465;

    public static int misc_2131558695 = 2131558695;

    public static int misc_2131558466 = 2131558466;

    public static int misc_2131558717 = 2131558717;

    public static int misc_2131558467 = 2131558467;

    public static int misc_2131558723 = 2131558723;

    public static int misc_2131558528 = 2131558528;

    public static int misc_2131558729 = 2131558729;

    public static int misc_2131558529 = 2131558529;

    public static int misc_2131558730 = 2131558730;

    public static int misc_2131558533 = 2131558533;

    public static int misc_2131558731 = 2131558731;

    public static int misc_2131558549 = 2131558549;

    public static int misc_2131558732 = 2131558732;

    public static int misc_2131558550 = 2131558550;

    public static int misc_2131558733 = 2131558733;

    public static int misc_2131558551 = 2131558551;

    public static int misc_2131558737 = 2131558737;

    public static int misc_2131558554 = 2131558554;

    public static int misc_2131558739 = 2131558739;

    public static int misc_2131558556 = 2131558556;

    public static int misc_2131558740 = 2131558740;

    public static int misc_2131558558 = 2131558558;

    public static int misc_2131558741 = 2131558741;

    /**
     * The last literals run in plain ascending order up to the end of the block.
     */
    public static int misc_2131558560 = 2131558560;

    public static int misc_2131558561 = 2131558561;

    public static int misc_2131558562 = 2131558562;

    public static int misc_2131558563 = 2131558563;

    public static int misc_2131558564 = 2131558564;

    public static int misc_2131558565 = 2131558565;

    public static int misc_2131558566 = 2131558566;

    /**
     * From here every field reads R.layout, so the value follows the resource table; a one-letter
     * name such as F or d gives no hint of its layout and must be matched by the right-hand side.
     */
    public static int F = R.layout.fragment_offline_home;
    /**
     * carouselRow and itemCarousel refer to two distinct layout entries, not aliases of one
     * another.
     */
    public static int carouselRow = R.layout.carousel_row;
    public static int chat_usernames_item = R.layout.chat_usernames_item;
    public static int colorPreferenceItem = R.layout.color_preference_item;
    public static int containerActivityLayout = R.layout.container_activity_layout;
    public static int d = R.layout.activity_settings;
    public static int dialog_secret_download = R.layout.dialog_secret_download;
    public static int dialog_upgrade = R.layout.dialog_upgrade;
    public static int fancy_toast = R.layout.fancy_toast;
    public static int fragment_channel_list = R.layout.fragment_channel_list;
    public static int fragment_create_account = R.layout.fragment_create_account;
    public static int fragment_forgot_password = R.layout.fragment_forgot_password;
    public static int fragment_group_detail = R.layout.fragment_group_detail;
    public static int fragment_promotion = R.layout.fragment_promotion;
    public static int fragment_search_query = R.layout.fragment_search_query;
    /**
     * fragment_splash, like the other fragment_ fields, only names a layout; inflating it is left
     * to the caller.
     */
    public static int fragment_splash = R.layout.fragment_splash;
    public static int fragment_subscribe = R.layout.fragment_subscribe;
    public static int fragment_update_password = R.layout.fragment_update_password;
    public static int fragment_url_filter = R.layout.fragment_url_filter;
    public static int fragment_url_filter_channel = R.layout.fragment_url_filter_channel;
    public static int headerItem = R.layout.header_item;
    public static int home_feature_item = R.layout.home_feature_item;
    public static int itemCarousel = R.layout.item_carousel;
    /**
     * The three chat item layouts, for empty, message and notification, are separate entries.
     */
    public static int itemChatEmpty = R.layout.item_chat_empty;
    public static int itemChatMessage = R.layout.item_chat_message;
    public static int itemChatNotification = R.layout.item_chat_notification;
    public static int itemLiveStream = R.layout.item_live_stream;
    public static int itemSchedule = R.layout.item_schedule;
    public static int itemSectionTitle = R.layout.item_section_title;
    public static int item_channel = R.layout.item_channel;
    /**
     * Notification item layouts come as three entries, for comment, episode and url, each a
     * separate layout.
     */
    public static int item_notification_comment = R.layout.item_notification_comment;
    public static int item_notification_episode = R.layout.item_notification_episode;
    public static int item_notification_url = R.layout.item_notification_url;
    /**
     * item_vod and vodItem refer to two different layout entries despite the similar names.
     */
    public static int item_vod = R.layout.item_vod;
    public static int live_layout = R.layout.live_layout;
    public static int live_show_item = R.layout.live_show_item;
    public static int loadingRow = R.layout.loading_row;
    /**
     * marketingBannerItem, navigationItem and pickListItem are independent layout entries, each
     * read from R on first class initialization.
     */
    public static int marketingBannerItem = R.layout.marketing_banner_item;
    public static int navigationItem = R.layout.navigation_item;
    public static int pickListItem = R.layout.pick_list_item;
    public static int placeholderRow = R.layout.placeholder_row;
    /**
     * q0 and r0 hold the swipe animation and swipe hint layouts; IdRes separately lists the swipe
     * view ids z3 through E3.
     */
    public static int q0 = R.layout.layout_swipe_animation;
    public static int r0 = R.layout.layout_swipe_hint;
    public static int season_list_container = R.layout.season_list_container;
    public static int textPreferenceItem = R.layout.text_preference_item;
    public static int versionItem = R.layout.version_item;
    /**
     * vodItem is the last field; new layout references can follow it without affecting any
     * existing value.
     */
    public static int vodItem = R.layout.vod_item;
}
