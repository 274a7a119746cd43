/*
 * Turns a notification payload or a URI into a single app action. routeNotification derives a URI
 * from the notification's token and hands it to routeLink. routeLink uses the nested UriParser to
 * split the URI into a prefix and an optional tag, then switches on the prefix. Prefixes that need
 * data start a lookup on the shared ItemLookupViewModel and act on the first returned item when
 * the observer fires; the others call the callback or navigator at once. Links that cannot be
 * parsed, or whose prefix matches no case, fall through to handleUnknown.
 */
package ad.player;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.item.ui.ChannelCallback;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coreretrofit.data.NetworkResource;
import com.zensavel.legacy.models.NotificationMetadata;
import com.zensavel.legacy.models.NotificationToken;

import app.feed.ItemClickListener;
import app.feed.ItemSelectionListener;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import app.livedata.LiveDataExtensionsKt;

import logging.AppLogger;
import logging.Logger;

import app.navigation.Navigator;
import app.navigation.TabListener;

import show.ShowCallback;

import viewmodels.ItemLookupViewModel;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

/**
 * Handles routing of deep links and notifications.
 */
public final class DeepLinkHandler {
    private static final String TAG = "DeepLinkHandler";

    /**
     * Supplies the lookups for VOD items, shows, channels, episodes, bonus features and live
     * streams; every data-driven handler reads through this one view model.
     */
    private final ItemLookupViewModel singleLookupViewModel;

    /**
     * Shared parser instance. The constructor is private, so code outside DeepLinkHandler reaches
     * parsing through this object.
     */
    public static final UriParser Companion = new UriParser();

    public static final class UriParser {

        private UriParser() {}

        // Reads the "comment" query parameter
        private String readComment(Uri uri) {
            return uri.getQueryParameter("comment");
        }

        /**
         * Static bridge to the private readComment, used by routeLink to pass the link's comment
         * along. Android's getQueryParameter yields null when the parameter is absent, so the
         * comment may be null.
         */
        public static final String commentOf(UriParser parser, Uri uri) {
            return parser.readComment(uri);
        }

        // Parses the path segments of a web link
        private String[] parseWebSegments(Uri uri) {
            List<String> segments = uri.getPathSegments();
            String first = null;
            String second = null;
            
            switch (segments.size()) {
                case 1: {
                    first = segments.get(0);
                    break;
                }
                case 2: {
                    first = segments.get(0);
                    second = segments.get(1);
                    break;
                }
                default: {
                    // Do nothing
                }
            }

            return new String[]{first, second};
        }

        // Parses the host and path segments of an app link
        private String[] parseAppSegments(Uri uri) {
            List<String> segments = uri.getPathSegments();
            String first = null;
            String second = null;
            
            switch (segments.size()) {
                case 0: {
                    first = uri.getHost();
                    // A URI without a host throws here instead of yielding a null prefix.
                    Intrinsics.checkNotNull(first);
                    break;
                }
                case 1: {
                    first = uri.getHost();
                    Intrinsics.checkNotNull(first);
                    second = segments.get(0);
                    break;
                }
                default: {
                    // Do nothing
                }
            }

            return new String[]{first, second};
        }

        public final Pair parseLinkSegments(Uri uri) {
            Intrinsics.checkNotNullParameter(uri, "uri");
            String prefix;
            String serviceTag;

            String scheme = uri.getScheme();

            // The prefix test is case-sensitive (ignoreCase is false), so "https" is treated as
            // web but "HTTP" takes the app-link route.
            if(scheme != null && StringsKt.startsWith(scheme, "http", false)) {
                // Treat any URI with scheme starting with http as a web link e.g. https
                String[] segments = parseWebSegments(uri);
                prefix = segments[0];
                serviceTag = segments[1];
            } else {
                String[] segments = parseAppSegments(uri);
                prefix = segments[0];
                serviceTag = segments[1];
            }
            
            // A null result means the link shape was not recognised. When a pair is returned the
            // prefix is set but the tag may still be null.
            return (prefix != null) ? new Pair(prefix, serviceTag) : null;
        }
    }

    public DeepLinkHandler(ItemLookupViewModel singleLookupViewModel) {
        Intrinsics.checkNotNullParameter(singleLookupViewModel, "singleLookupViewModel");

        this.singleLookupViewModel = singleLookupViewModel;
    }

    /**
     * Picks the URI from the notification's template token, then delegates to routeLink, so
     * notifications and links share one dispatch path.
     */
    public final void routeNotification(NotificationMetadata metadata, FragmentActivity activity, Navigator navigator, AdPlayerView callback) {
        Intrinsics.checkNotNullParameter(metadata, "metadata");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(navigator, "navigator");
        Intrinsics.checkNotNullParameter(callback, "callback");

        Uri uri;

        NotificationToken token = metadata.getNotifyTemplateToken();

        if(token == null) {
            // Without a token, the notification's plain extra URL is routed.
            uri = Uri.parse(metadata.getExtraUrl());
        } else {
            switch (token) {
                case LIVE:
                case EPISODE: {
                    uri = Uri.parse(metadata.getExtraDeepLinkingUrl());
                    break;
                }
                case COMMENT_REPLY:
                case COMMENT_MENTION: {
                    // Comment notifications become an rt link with authority "episode", the
                    // episode UUID as path and the comment UUID as the "comment" parameter.
                    // routeLink therefore sends them to handleEpisode together with that comment.
                    uri = new Uri.Builder()
                            .scheme("rt")
                            .authority("episode")
                            .path(metadata.getExtraEpisodeUUID())
                            .appendQueryParameter("comment", metadata.getExtraCommentUUID())
                            .build();
                    break;
                }
                default: {
                    // Any token value other than the four handled above ends routing with this
                    // exception.
                    throw new NoWhenBranchMatchedException();
                }
            }
        }

        Intrinsics.checkNotNullExpressionValue(uri, "uri");
        routeLink(uri, activity, navigator, callback);
    }

    /**
     * The parsed prefix selects the handler. For episode, channel, watch and bonus-feature a null
     * tag ends routing with no action. A null pair or an unmatched prefix goes to handleUnknown
     * instead.
     */
    public final void routeLink(Uri uri, FragmentActivity activity, Navigator navigator, AdPlayerView callback) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(navigator, "navigator");
        Intrinsics.checkNotNullParameter(callback, "callback");

        AppLogger.INSTANCE.log("routeLink() uri: " + uri, TAG, true);
        Pair pair = Companion.parseLinkSegments(uri);
        String prefix = pair != null ? (String) pair.getFirst() : null;
        String serviceTag = pair != null ? (String) pair.getSecond() : null;
        String uriStr = uri.toString();
        Intrinsics.checkNotNullExpressionValue(uriStr, "uri.toString()");
        if (uriStr.contentEquals("rt://")) {
            AppLogger.INSTANCE.log("routeLink() Deeplink only rt://. Could be from Web App Banner. Returning", TAG, true);
            return;
        }

        if(prefix != null) {
            switch (prefix) {
                case "episode": {
                    if (serviceTag != null) {
                        handleEpisode(activity, serviceTag, UriParser.commentOf(Companion, uri), callback);
                    }
                    return;
                }
                case "downloads": {
                    callback.attachContext(activity);
                    return;
                }
                case "channel": {
                    if (serviceTag != null) {
                        handleChannel(activity, navigator, serviceTag, callback);
                    }
                    return;
                }
                case "live": {
                    handleLive(activity, serviceTag, callback);
                    return;
                }
                case "series": {
                    handleSeries(activity, navigator, uri, serviceTag, callback);
                    return;
                }
                case "watch": {
                    if (serviceTag != null) {
                        handleWatch(activity, serviceTag, UriParser.commentOf(Companion, uri), callback);
                    }
                    return;
                }
                case "episodes": {
                    handleEpisodes(uri, callback);
                    return;
                }
                case "bonus-feature": {
                    if (serviceTag != null) {
                        handleBonusFeature(activity, serviceTag, UriParser.commentOf(Companion, uri), callback);
                    }
                    return;
                }
                case "login-as": {
                    // Recognised and consumed without any action, so it never reaches
                    // handleUnknown.
                    return;
                }
                case "my-watchlist": {
                    callback.stop();
                    return;
                }
            }
        }

        // Reached when parsing returned null or the prefix matched none of the cases above.
        handleUnknown(uri, callback);
    }

    /**
     * Looks up the VOD item by tag; the selection happens later, when the lookup's observer fires.
     */
    private void handleWatch(FragmentActivity activity, String serviceTag, String comment, ItemSelectionListener callback) {
        AppLogger.INSTANCE.log("handleWatch()", TAG, true);
        LiveDataExtensionsKt.observeOnce(this.singleLookupViewModel.getVod(serviceTag), activity, (Observer<NetworkResource>) (NetworkResource result) -> DeepLinkHandler.onWatchResult(callback, comment, result));
    }

    /**
     * Selects only the first returned item. A null resource, null data or an empty list does
     * nothing.
     */
    private static final void onWatchResult(ItemSelectionListener callback, String comment, NetworkResource resource) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        if (resource != null) {
            ItemData from;
            List data = (List<? extends ItemData>) resource.getData();
            if (data != null && (from = (ItemData) CollectionsKt.firstOrNull(data)) != null) {
                // In Kotlin's default-argument bridge, mask 4 (binary 100) marks the third
                // parameter as defaulted, so only the item and comment are passed explicitly.
                ItemSelectionListener.DefaultImpls.onItemSelected$default(callback, from, comment, null, 4, null);
            }
        }
    }

    private void handleUnknown(Uri uri, AdPlayerView callback) {
        AppLogger.INSTANCE.log("handleUnknown() uri: " + uri, TAG, true);
        // Unknown links whose host is store.example are loaded; every other unknown link is
        // played.
        if (Intrinsics.areEqual(uri.getHost(), "store.example")) {
            callback.loadAdUri(uri);
        } else {
            callback.playAdUri(uri);
        }
    }

    private void handleSeries(FragmentActivity activity, Navigator navigator, Uri uri, String serviceTag, AdPlayerView callback) {
        AppLogger.INSTANCE.log("handleSeries()", TAG, true);
        // A series link with a tag opens that single show; a bare series link opens the show list.
        if (serviceTag != null) {
            handleSingleShow(activity, navigator, serviceTag, callback);
        } else {
            handleShowsList(uri, callback);
        }
    }

    private void handleShowsList(Uri uri, AdPlayerView callback) {
        // Writes two log entries, the second including the full URI.
        Logger.DefaultImpls.log(AppLogger.INSTANCE.log("handleShowsList()", TAG, true), "handleShowsList() uri: " + uri, TAG, false, 4, null);
        String query = uri.getEncodedQuery();
        String destination = query != null ? "/api/v1/shows?" + query : null;
        if(destination == null) {
            destination = "/api/v1/shows";
        }
        Logger.DefaultImpls.log(AppLogger.INSTANCE, "handleShowsList() destination: " + destination, TAG, false, 4, null);
        callback.openShows(destination);
    }

    private void handleSingleShow(FragmentActivity activity, Navigator navigator, String serviceTag, ShowCallback callback) {
        AppLogger.INSTANCE.log("handleSingleShow()", TAG, true);
        // Show details open through the navigator once the show lookup returns its result.
        LiveDataExtensionsKt.observeOnce(this.singleLookupViewModel.getShow(serviceTag), activity, (Observer<NetworkResource>) (NetworkResource result) -> DeepLinkHandler.onSingleShowResult(navigator, result));
    }

    /**
     * Opens details for the first returned show; null or empty results do nothing.
     */
    private static final void onSingleShowResult(Navigator navigator, NetworkResource resource) {
        Intrinsics.checkNotNullParameter(navigator, "$navigator");
        if (resource != null) {
            ItemData from;
            List data = (List<? extends ItemData>) resource.getData();
            if (data != null && (from = (ItemData) CollectionsKt.firstOrNull(data)) != null) {
                navigator.showItemDetails(from);
            }
        }
    }

    /**
     * The second argument is forwarded as the selection's comment; handleEpisode passes the link's
     * comment here. The mask 4 again leaves the third parameter at its default.
     */
    private static final void onEpisodeResult(ItemSelectionListener callback, String serviceTag, NetworkResource resource) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        if (resource != null) {
            ItemData from;
            List data = (List<? extends ItemData>) resource.getData();
            if (data != null && (from = (ItemData) CollectionsKt.firstOrNull(data)) != null) {
                ItemSelectionListener.DefaultImpls.onItemSelected$default(callback, from, serviceTag, null, 4, null);
            }
        }
    }

    private void handleEpisodes(Uri uri, AdPlayerView callback) {
        AppLogger.INSTANCE.log("handleEpisodes()", TAG, true);
        String uriQuery = uri.getEncodedQuery();
        String destination = "/api/v1/episodes";
        if (uriQuery != null) {
            destination = "/api/v1/episodes?" + uriQuery;
        }
        callback.openEpisodes(destination);
    }

    private void handleChannel(FragmentActivity activity, Navigator navigator, String serviceTag, ChannelCallback callback) {
        AppLogger.INSTANCE.log("handleChannel()", TAG, true);
        // Channel details open through the navigator once the channel lookup returns.
        LiveDataExtensionsKt.observeOnce(this.singleLookupViewModel.getChannel(serviceTag), activity, (Observer<NetworkResource>) (NetworkResource result) -> DeepLinkHandler.onChannelResult(navigator, result));
    }

    /**
     * Public entry point that routeLink also uses for episode links. The comment may be null when
     * the link has none.
     */
    public final void handleEpisode(FragmentActivity activity, String identifier, String comment, ItemSelectionListener callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        Intrinsics.checkNotNullParameter(callback, "callback");
        AppLogger.INSTANCE.log("handleEpisode()", TAG, true);
        LiveDataExtensionsKt.observeOnce(this.singleLookupViewModel.getEpisode(identifier), activity, (Observer<NetworkResource>) (NetworkResource result) -> DeepLinkHandler.onEpisodeResult(callback, comment, result));
    }


    /**
     * Opens details for the first returned channel; null or empty results do nothing.
     */
    private static final void onChannelResult(Navigator navigator, NetworkResource resource) {
        Intrinsics.checkNotNullParameter(navigator, "$navigator");
        if (resource != null) {
            ItemData from;
            List data = (List<? extends ItemData>) resource.getData();
            if (data != null && (from = (ItemData) CollectionsKt.firstOrNull(data)) != null) {
                navigator.showItemDetails(from);
            }
        }
    }

    private void handleBonusFeature(FragmentActivity activity, String serviceTag, String comment, ItemSelectionListener callback) {
        AppLogger.INSTANCE.log("handleBonusFeature()", TAG, true);


        // Selection of the first bonus feature, with the link's comment, waits for this lookup's
        // observer.
        LiveDataExtensionsKt.observeOnce(this.singleLookupViewModel.getBonusFeatures(serviceTag), activity, (Observer<NetworkResource>) (NetworkResource result) -> DeepLinkHandler.onBonusFeatureResult(callback, comment, result));
    }

    private static final void onBonusFeatureResult(ItemSelectionListener callback, String comment, NetworkResource resource) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        if (resource != null) {
            ItemData from;
            List data = (List<? extends ItemData>) resource.getData();
            if (data != null && (from = (ItemData) CollectionsKt.firstOrNull(data)) != null) {
                ItemSelectionListener.DefaultImpls.onItemSelected$default(callback, from, comment, null, 4, null);
            }
        }
    }

    private void handleLive(FragmentActivity activity, String serviceTag, AdPlayerView callback) {
        AppLogger.INSTANCE.log("handleLive()", TAG, true);
        // Without a tag, the Live tab is selected; with a tag, that stream is looked up.
        if(serviceTag == null) {
            callback.setEventListener(TabListener.Tab.Live);
        } else {
            handleLiveStream(activity, serviceTag, callback);
        }
    }

    /**
     * Public entry point that handleLive uses when a stream tag is present; the outcome arrives
     * through onLiveStreamResult.
     */
    public final void handleLiveStream(FragmentActivity activity, String identifier, ItemClickListener callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        Intrinsics.checkNotNullParameter(callback, "callback");
        AppLogger.INSTANCE.log("handleLiveStream()", TAG, true);


        LiveDataExtensionsKt.observeOnce(this.singleLookupViewModel.getLiveStream(identifier), activity, (Observer<NetworkResource>) (NetworkResource result) -> DeepLinkHandler.onLiveStreamResult(callback, result));
    }

    /**
     * A null resource or null or empty data falls back to onStreamClick. A non-empty list with a
     * null first element only logs.
     */
    private static final void onLiveStreamResult(ItemClickListener callback, NetworkResource resource) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Collection items = (resource != null) ? (Collection) resource.getData() : null;
        if (items != null && !items.isEmpty()) {
            if (resource != null) {
                ItemData from;
                List data = (List<? extends ItemData>) resource.getData();
                if (data != null && (from = (ItemData) CollectionsKt.firstOrNull(data)) != null) {
                    callback.onItemClick(from);
                    return;
                }
            }
            Logger.DefaultImpls.log(AppLogger.INSTANCE, "handleLiveStream() Unable to call onLiveStreamSelected() due to null stream", TAG, false, 4, null);
            return;
        }
        callback.onStreamClick();
    }
}
