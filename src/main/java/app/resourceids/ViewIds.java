/*
 * Gathers view id constants: thirty numbered fields with literal values, and named fields copied
 * from R, mostly R.id with two from R.layout. Several names are aliases that resolve to the same
 * R.id as another field, so code comparing an id against them cannot tell them apart.
 */
package app.resourceids;

import com.zensavel.app.R;

public abstract class ViewIds {
    /**
     * view27 to view30 come first but hold the largest values; for example, view27 is above
     * view26, so the suffix does not follow numeric order.
     */
    public static int view27 = 2131362976;
    public static int view28 = 2131363024;
    public static int view29 = 2131363068;
    public static int view30 = 2131363083;
    /**
     * view1 to view9 are consecutive values, 2131361801 through 2131361809.
     */
    public static int view1 = 2131361801;
    public static int view2 = 2131361802;
    public static int view3 = 2131361803;
    public static int view4 = 2131361804;
    public static int view5 = 2131361805;
    public static int view6 = 2131361806;
    public static int view7 = 2131361807;
    public static int view8 = 2131361808;
    public static int view9 = 2131361809;
    public static int view10 = 2131361862;
    public static int view11 = 2131362219;
    public static int view12 = 2131362521;
    public static int view13 = 2131362524;
    public static int view14 = 2131362730;
    public static int view15 = 2131362731;
    public static int view16 = 2131362732;
    public static int view17 = 2131362733;
    public static int view18 = 2131362750;
    public static int view19 = 2131362751;
    public static int view20 = 2131362752;
    public static int view21 = 2131362753;
    public static int view22 = 2131362755;
    public static int view23 = 2131362756;
    public static int view24 = 2131362757;
    public static int view25 = 2131362758;
    public static int view26 = 2131362815;

    /**
     * SCHEDULE_SCREEN and SUBSCRIPTIONS_SCREEN both take R.id.personality_action, the same value
     * as personality_action below, so an id matching one matches all three.
     */
    public static int SCHEDULE_SCREEN = R.id.personality_action;
    public static int SUBSCRIPTIONS_SCREEN = R.id.personality_action;
    /**
     * SWIPE_CONTENT_SCREEN and default_personality share R.id.personality_basic with
     * personality_basic.
     */
    public static int SWIPE_CONTENT_SCREEN = R.id.personality_basic;
    public static int action_close = R.id.action_close;
    public static int core_toolbar = R.id.core_toolbar;
    public static int default_personality = R.id.personality_basic;
    public static int loading_container = R.id.loading_container;
    public static int loading_text = R.id.loading_text;
    /**
     * notifications resolves to R.id.personality_message, equal to personality_message.
     */
    public static int notifications = R.id.personality_message;
    public static int optionIcon = R.id.option_icon;
    public static int optionList = R.id.option_list;
    public static int optionSelected = R.id.option_selected;
    public static int optionText = R.id.option_text;
    public static int personality_action = R.id.personality_action;
    public static int personality_basic = R.id.personality_basic;
    public static int personality_button = R.id.personality_button;
    public static int personality_button_section = R.id.personality_button_section;
    public static int personality_error_subtitle = R.id.personality_error_subtitle;
    public static int personality_footer = R.id.personality_footer;
    public static int personality_form = R.id.personality_form;
    public static int personality_input = R.id.personality_input;
    public static int personality_layout = R.id.personality_layout;
    public static int personality_list_item = R.id.personality_list_item;
    public static int personality_message = R.id.personality_message;
    public static int personality_prompt = R.id.personality_prompt;
    public static int personality_stream_selected = R.id.personality_stream_selected;
    public static int tab_layout = R.id.tab_layout;
    public static int title = R.id.title;
    public static int toolbar_logo = R.id.toolbar_logo;
    public static int view_pager = R.id.view_pager;
    /**
     * These two come from R.layout rather than R.id, so they identify layouts rather than views.
     */
    public static int watchlistEpisodes = R.layout.watchlist_episodes;
    public static int watchlistShows = R.layout.watchlist_shows;
    public static int web_view = R.id.web_view;
}
