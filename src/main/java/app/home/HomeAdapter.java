/*
 * Drives a vertical home feed in which each feed entry is either a featured block or a carousel
 * row. Callers fill it in steps: setFeedEntries sets the deduplicated rows, setFeaturedFeatures
 * and setCarouselAdapter attach content per entry uuid, and getItemViewType then picks a loading,
 * placeholder, feature or carousel holder depending on whether that content exists. Binding
 * records the title of the featured item at position 0 and remembers each carousel's horizontal
 * offset by uuid. Download-state updates redraw position 0 when they match that title, and logging
 * calls are forwarded to a delegate.
 */
package app.home;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.ItemSelectionListener;
import app.item.ItemDataListener;
import app.item.ItemStateStore;
import app.item.ui.ItemOptionsListener;
import app.ui2.ItemTypes;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState;
import com.zensavel.android.core.coremodel.model.UUIDDataModel;
import com.zensavel.android.core.coremodel.model.featured.FeaturedItemData;
import com.zensavel.android.core.coremodel.model.feedentry.FeedEntryAttributes;
import com.zensavel.android.core.coremodel.model.feedentry.FeedEntryDisplayType;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.item.ItemType;
import com.zensavel.legacy.models.FeaturedData;
import com.zensavel.legacy.models.IsFeaturableKt;

import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.NoWhenBranchMatchedException;

import logging2.Logger2;
import logging2.Logger4;

import ui.pagination.PaginatedAdapter;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

public final class HomeAdapter
extends PaginatedAdapter
implements Logger2 {
    public static final Companion Companion = new Companion(null);
    private final AppState appState;
    private final ItemSelectionListener vodItemSelectedListener;
    private final ItemStateStore itemMetadataManager;
    private final ItemOptionsListener moreOptionsListener;
    /**
     * Held weakly, so the adapter does not keep that listener alive; it is handed on to each
     * feature holder.
     */
    private final WeakReference downloadVideoItemListener;
    private final ItemDataListener onItemDataClickListener;
    private final Function1 onCarouselTitleSelected;
    private final Logger2 logRepoDelegate;
    /**
     * Feed entries in display order, one per uuid; the index in this list is the adapter position.
     */
    private final List items;
    /**
     * Maps a feature entry's uuid to its list of featured models; an entry without a mapping is
     * shown as a loading row.
     */
    private final Map featuresByUuid;
    /**
     * Maps a carousel entry's uuid to the adapter for its horizontal list; a missing or empty
     * adapter shows a placeholder row instead.
     */
    private final Map carouselAdapters;
    /**
     * Last horizontal offset seen for each carousel uuid, written by the scroll callback and read
     * back when the row is bound again.
     */
    private final Map carouselScrollOffsets;
    /**
     * Last download state applied to the featured row; it stays null until an update passes the
     * title match.
     */
    private DownloadState currentDownloadState;
    /**
     * Heading of the featured item at position 0, set during binding; while it is empty, download
     * updates are ignored.
     */
    private String featuredTitle;

    public HomeAdapter(ItemStateStore itemMetadataManager, AppState appState, ItemSelectionListener vodItemSelectedListener, ItemOptionsListener moreOptionsListener, WeakReference downloadVideoItemListener, ItemDataListener onItemDataClickListener, Function1 onCarouselTitleSelected, ui.pagination.PaginatedAdapter.OnEndReachedListener adapterScrollListener, Logger2 logRepoDelegate) {
        super(adapterScrollListener);
        Intrinsics.checkNotNullParameter(itemMetadataManager, "itemMetadataManager");
        Intrinsics.checkNotNullParameter(appState, "appState");
        Intrinsics.checkNotNullParameter(vodItemSelectedListener, "vodItemSelectedListener");
        Intrinsics.checkNotNullParameter(moreOptionsListener, "moreOptionsListener");
        Intrinsics.checkNotNullParameter(downloadVideoItemListener, "downloadVideoItemListener");
        Intrinsics.checkNotNullParameter(onItemDataClickListener, "onItemDataClickListener");
        Intrinsics.checkNotNullParameter(onCarouselTitleSelected, "onCarouselTitleSelected");
        Intrinsics.checkNotNullParameter(adapterScrollListener, "adapterScrollListener");
        Intrinsics.checkNotNullParameter(logRepoDelegate, "logRepoDelegate");
        this.itemMetadataManager = itemMetadataManager;
        this.appState = appState;
        this.vodItemSelectedListener = vodItemSelectedListener;
        this.moreOptionsListener = moreOptionsListener;
        this.downloadVideoItemListener = downloadVideoItemListener;
        this.onItemDataClickListener = onItemDataClickListener;
        this.onCarouselTitleSelected = onCarouselTitleSelected;
        this.logRepoDelegate = logRepoDelegate;
        this.items = (List)new ArrayList();
        this.featuresByUuid = (Map)new LinkedHashMap();
        this.carouselAdapters = (Map)new LinkedHashMap();
        this.carouselScrollOffsets = (Map)new LinkedHashMap();
        this.featuredTitle = "";
    }

    /**
     * This and the other logging methods forward their arguments unchanged to logRepoDelegate.
     */
    @Override
    public Logger2 debug(String message, String tag, boolean flag) {
        Intrinsics.checkNotNullParameter((Object)message, "message");
        Intrinsics.checkNotNullParameter((Object)tag, "tag");
        return this.logRepoDelegate.debug(message, tag, flag);
    }

    @Override
    public void setExtra(String key, String value, String group) {
        Intrinsics.checkNotNullParameter((Object)key, "key");
        Intrinsics.checkNotNullParameter((Object)value, "value");
        this.logRepoDelegate.setExtra(key, value, group);
    }

    @Override
    public Logger2 info(String message, String tag, boolean flag) {
        Intrinsics.checkNotNullParameter((Object)message, "message");
        Intrinsics.checkNotNullParameter((Object)tag, "tag");
        return this.logRepoDelegate.info(message, tag, flag);
    }

    @Override
    public void error(Exception exception, String tag, String message, boolean flag) {
        Intrinsics.checkNotNullParameter((Object)exception, "exception");
        Intrinsics.checkNotNullParameter((Object)tag, "tag");
        this.logRepoDelegate.error(exception, tag, message, flag);
    }

    /**
     * Applies a download update to the featured row only when it appears to concern the featured
     * item and differs from the current state. The title match is a substring test in both
     * directions: with a featured title "Pilot", a video named "Pilot (HD)" matches, and so does a
     * title "Pilot (HD)" with a video named "Pilot".
     */
    public final void updateFeaturedDownloadState2(DownloadState downloadState) {
        Intrinsics.checkNotNullParameter((Object)downloadState, "downloadState");
        if (this.featuredTitle.length() == 0) {
            return;
        }
        Logger2.LoggerCompanion.log(this, "updateFeaturedDownloadState() w/ featuredTitle: " + this.featuredTitle, "HomeAdapter", false, 4, null);
        Video video = downloadState.getVideo();
        Logger2.LoggerCompanion.log(this, "updateFeaturedDownloadState() w/ downloadState.video.name: " + (video == null ? null : video.getName()), "HomeAdapter", false, 4, null);
        String title = this.featuredTitle;
        Video comparedVideo = downloadState.getVideo();
        if (!StringsKt.contains(title, String.valueOf(comparedVideo == null ? null : comparedVideo.getName()), false)) {
            Video candidateVideo = downloadState.getVideo();
            String videoName;
            if (candidateVideo == null || (videoName = candidateVideo.getName()) == null || !StringsKt.contains(videoName, this.featuredTitle, false)) {
                Logger2.LoggerCompanion.log(this, "updateFeaturedDownloadState() skipping status update", "HomeAdapter", false, 4, null);
                return;
            }
        }
        // The early return needs both the DownloadStatus code and the separate statusCode to equal
        // the stored ones; a change in either one, or no stored state at all, goes on to the
        // update.
        if (this.currentDownloadState != null) {
            DownloadState downloadState2 = this.currentDownloadState;
            Integer n = downloadState2 == null ? null : downloadState2.getStatus() == null ? null : Integer.valueOf(downloadState2.getStatus().getCode());
            DownloadStatus downloadStatus = downloadState.getStatus();
            if (Intrinsics.areEqual((Object)n, (Object)(downloadStatus == null ? null : Integer.valueOf(downloadStatus.getCode())))) {
                DownloadState downloadState3 = this.currentDownloadState;
                if (Intrinsics.areEqual((Object)(downloadState3 == null ? null : downloadState3.getStatusCode()), (Object)downloadState.getStatusCode())) {
                    return;
                }
            }
        }
        Logger2.LoggerCompanion.log(this, "updateFeaturedDownloadState() featured status doesn't match, updating status w/ " + downloadState, "HomeAdapter", false, 4, null);
        this.setFeaturedDownloadState(downloadState);
        // Position 0 is redrawn because the featured row is expected there; its holder receives
        // currentDownloadState when it is bound.
        this.notifyItemChanged(0);
    }

    private final void setFeaturedDownloadState(DownloadState downloadState) {
        this.currentDownloadState = downloadState;
        Logger2.LoggerCompanion.log((Logger2)this, "setFeaturedDownloadStatus() w/ value: " + downloadState, "HomeAdapter", false, 4, null);
    }

    /**
     * Returns the item in the feature list of the first uuid inserted into featuresByUuid,
     * unwrapping a FeaturedItemData or taking an ItemData directly; any other model, or an empty
     * list, gives null. The argument is only logged, and CollectionsKt.first throws
     * NoSuchElementException when no features have been set yet.
     */
    public final ItemData getFeaturedItem(ItemData videoItem) {
        Intrinsics.checkNotNullParameter((Object)videoItem, "videoItem");
        Logger2.LoggerCompanion.log(Logger4.logRepo, "onAttemptingDownload() " + videoItem, "HomeAdapter", false, 4, null);
        String firstKey = (String)CollectionsKt.first(this.featuresByUuid.keySet());
        List list = (List)this.featuresByUuid.get(firstKey);
        UUIDDataModel firstFeature = list == null ? null : (UUIDDataModel)CollectionsKt.firstOrNull(list);
        return firstFeature instanceof FeaturedItemData ? ((FeaturedItemData)firstFeature).getItem() : (firstFeature instanceof ItemData ? (ItemData)firstFeature : null);
    }

    /**
     * Resets the featured row when the deleted video is the one in the stored download state. It
     * does this by sending a state with the same video and null status parts through
     * updateFeaturedDownloadState2, so the usual title match and change checks still apply.
     */
    public final void onDownloadDeleted2(String videoId) {
        Intrinsics.checkNotNullParameter((Object)videoId, "videoId");
        Logger2.LoggerCompanion.log((Logger2)this, "onDownloadDeleted() w/ videoId: " + videoId, "HomeAdapter", false, 4, null);
        DownloadState downloadState = this.currentDownloadState;
        if (downloadState == null) {
            return;
        }
        Video video = downloadState.getVideo();
        if (video == null) {
            return;
        }
        String id = video.getId();
        Intrinsics.checkNotNullExpressionValue((Object)id, (String)"it.id");
        // The ids must match exactly, character by character; otherwise the deletion concerns
        // another video and the stored state is kept.
        if (!id.contentEquals((CharSequence)videoId)) {
            return;
        }
        this.updateFeaturedDownloadState2(new DownloadState(video, null, null, null));
    }

    /**
     * A later call for the same uuid replaces the earlier list, and only position 0 is notified.
     * The new mapping also turns a loading row into a feature row, because getItemViewType checks
     * this map.
     */
    public final void setFeaturedFeatures(ItemData feedEntry, List newFeatures) {
        Intrinsics.checkNotNullParameter((Object)feedEntry, "feedEntry");
        Intrinsics.checkNotNullParameter((Object)newFeatures, "newFeatures");
        Logger2.LoggerCompanion.log((Logger2)this, "updateFeature()", "HomeAdapter", false, 4, null);
        this.featuresByUuid.put(feedEntry.getUuid(), newFeatures);
        this.notifyItemChanged(0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter((Object)holder, "holder");
        super.onBindViewHolder(holder, position);
        ItemData item = (ItemData)this.items.get(position);
        if (holder instanceof CarouselViewHolder) {
            // Remembers the horizontal scroll offset of this carousel by its feed entry
            final class ScrollOffsetCallback extends Lambda implements Function1 {
                ScrollOffsetCallback() {
                    super(1);
                }

                public final void invoke(int offset) {
                    Integer boxedOffset = offset;
                    // The offset is keyed by the bound entry's uuid, so it survives the holder
                    // being recycled for a different row.
                    HomeAdapter.access$getCarouselScrollOffsets$p(HomeAdapter.this).put(item.getUuid(), boxedOffset);
                }

                @Override
                public Object invoke(Object p1) {
                    // Adapts the generic Function1 call, which receives a boxed Integer, to the
                    // int overload.
                    this.invoke(((Number)p1).intValue());
                    return Unit.INSTANCE;
                }
            }
            ((CarouselViewHolder)holder).bind(item, (PaginatedAdapter)this.carouselAdapters.get(item.getUuid()), (Integer)this.carouselScrollOffsets.get(item.getUuid()), new ScrollOffsetCallback());
        } else if (holder instanceof HomeFeatureViewHolder) {
            List list = (List)this.featuresByUuid.get(item.getUuid());
            UUIDDataModel fallbackItem = list == null ? null : (UUIDDataModel)CollectionsKt.firstOrNull(list);
            // The first model in the entry's feature list decides the featured item: a
            // FeaturedItemData is unwrapped, an ItemData is used as it is, and anything else or a
            // missing list gives null.
            ItemData itemData = fallbackItem instanceof FeaturedItemData ? ((FeaturedItemData)fallbackItem).getItem() : (fallbackItem instanceof ItemData ? (ItemData)fallbackItem : null);
            // Only the row at position 0 sets featuredTitle. A missing item, featured data or
            // title leaves it empty, and updateFeaturedDownloadState2 then ignores later updates.
            if (position == 0) {
                FeaturedData featuredData;
                String title;
                if (itemData == null || (featuredData = IsFeaturableKt.getFeaturedData(itemData)) == null || (title = featuredData.getTitle()) == null) {
                    title = "";
                }
                this.featuredTitle = title;
                Logger2.LoggerCompanion.log((Logger2)this, "Set featuredTitle to: " + this.featuredTitle, "HomeAdapter", false, 4, null);
            }
            ((HomeFeatureViewHolder)holder).bind2(list, this.currentDownloadState);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter((Object)parent, "parent");
        // Negative types are status rows: -1 means a feature entry that is still loading and -2 a
        // carousel with nothing to show. Type 0 is the feature block, and types 1 to 4 all share
        // the carousel holder.
        switch (viewType) {
            case -1: {
                return new LoadingViewHolder(parent);
            }
            case -2: {
                return new PlaceholderViewHolder(parent);
            }
            case 0: {
                HomeFeatureViewHolder homeFeatureViewHolder = new HomeFeatureViewHolder(parent, this.vodItemSelectedListener, this.itemMetadataManager, this.appState, this.moreOptionsListener, this.downloadVideoItemListener, this.onItemDataClickListener, Logger4.logRepo);
                return homeFeatureViewHolder;
            }
            case 1: 
            case 2: 
            case 3: 
            case 4: {
                CarouselViewHolder carouselViewHolder = new CarouselViewHolder(parent, this.onCarouselTitleSelected);
                return carouselViewHolder;
            }
        }
        throw new IllegalArgumentException("Unknown view type: " + viewType);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        ItemData feedEntryData = (ItemData)this.items.get(position);
        FeedEntryDisplayType feedEntryDisplayType = ((FeedEntryAttributes)feedEntryData.getAttributes()).getDisplayType();
        if (feedEntryDisplayType == null) {
            throw new IllegalArgumentException("Unknown display type: " + ((FeedEntryAttributes)feedEntryData.getAttributes()).getDisplayType());
        }
        FeedEntryDisplayType feedEntryDisplayType2 = feedEntryDisplayType;
        switch (feedEntryDisplayType2) {
            case FEATURE: {
                viewType = this.featuresByUuid.containsKey(feedEntryData.getUuid()) ? 0 : -1;
                break;
            }
            case CAROUSEL: {
                // A missing adapter counts as zero items, so the row falls through to the
                // placeholder type below.
                if ((((PaginatedAdapter)this.carouselAdapters.get(feedEntryData.getUuid())) == null ? 0 : ((PaginatedAdapter)this.carouselAdapters.get((Object)feedEntryData.getUuid())).getItemCount()) > 0) {
                    ItemType feedEntryType = ItemTypes.resolveItemType((FeedEntryAttributes)feedEntryData.getAttributes());
                    if (feedEntryType == null) {
                        throw new IllegalArgumentException("Unknown carousel type: " + ItemTypes.resolveItemType((FeedEntryAttributes)feedEntryData.getAttributes()));
                    }
                    ItemType itemType = feedEntryType;
                    switch (itemType) {
                        case EPISODE: 
                        case BONUS_FEATURE: 
                        case WATCHLIST: {
                            viewType = 1;
                            break;
                        }
                        case SHOW: {
                            viewType = 2;
                            break;
                        }
                        case MARKETING_BANNER: {
                            viewType = 3;
                            break;
                        }
                        case LIVE_SHOW: {
                            viewType = 4;
                            break;
                        }
                        default: {
                            throw new IllegalArgumentException("Unknown carousel type: " + ItemTypes.resolveItemType((FeedEntryAttributes)feedEntryData.getAttributes()));
                        }
                    }
                    break;
                }
                viewType = -2;
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * A later adapter for the same uuid replaces the earlier one. The whole list is refreshed
     * because the new item count can move the row between the placeholder and carousel types.
     */
    public final void setCarouselAdapter(ItemData feedEntry, PaginatedAdapter newCarouselAdapter) {
        Intrinsics.checkNotNullParameter((Object)feedEntry, "feedEntry");
        Intrinsics.checkNotNullParameter((Object)newCarouselAdapter, "newCarouselAdapter");
        this.carouselAdapters.put(feedEntry.getUuid(), (Object)newCarouselAdapter);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces all rows at once. Carousel adapters, features and scroll offsets stored for earlier
     * entries are kept, so an entry that comes back with the same uuid gets them again.
     */
    public final void setFeedEntries(List newFeedEntries) {
        Intrinsics.checkNotNullParameter((Object)newFeedEntries, "newFeedEntries");
        this.items.clear();
        List items = this.items;
        // Keep only the first entry for each uuid
        HashSet seenUuids = new HashSet();
        ArrayList distinctEntries = new ArrayList();
        for (Object entry : (Iterable)newFeedEntries) {
            // HashSet.add returns false for a uuid already seen, so for entries with uuids A, B, A
            // only the first A and then B are kept, in that order.
            if (seenUuids.add(((ItemData)entry).getUuid())) {
                distinctEntries.add(entry);
            }
        }
        items.addAll(distinctEntries);
        this.notifyDataSetChanged();
    }

    /**
     * Gives the local scroll callback class access to the private offsets map.
     */
    public static final /* synthetic */ Map access$getCarouselScrollOffsets$p(HomeAdapter adapter) {
        return adapter.carouselScrollOffsets;
    }

    public final AppState getAppState() {
        return this.appState;
    }

    public final ItemStateStore getItemMetadataManager() {
        return this.itemMetadataManager;
    }

    public final ItemOptionsListener getMoreOptionsListener() {
        return this.moreOptionsListener;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
