/*
 * Ad playback view contract: attach a Context, load or play an ad Uri, bind a tab for events, and
 * stop, plus the inherited feed, filter, channel and show callbacks.
 */
package ad.player;

import android.content.Context;
import android.net.Uri;

import app.feed.ItemClickListener;
import app.feed.ItemSelectionListener;
import app.filter.FilterListener;
import app.item.ui.ChannelCallback;
import app.navigation.TabListener;

import show.ShowCallback;

public interface AdPlayerView extends ItemSelectionListener, ItemClickListener, ChannelCallback, FilterListener, ShowCallback {
    void attachContext(Context context);

    void loadAdUri(Uri uri);

    void playAdUri(Uri uri);

    void setEventListener(TabListener.Tab tab);

    void stop();
}
