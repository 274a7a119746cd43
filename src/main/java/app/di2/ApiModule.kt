package app.di2

import app.network.endpoints.ApiEndpoints
import app.repository.AppVersionRepository
import app.repository.CommentRepository
import app.repository.CommentsRepository
import app.repository.DownloadRepository
import app.repository.EpisodesRepository
import app.repository.FeaturedItemsRepository
import app.repository.FeedEntryRepository
import app.repository.GenresRepository
import app.repository.HistoryRepository
import app.repository.LiveShowScheduleRepository
import app.repository.LiveStreamRepository
import app.repository.MarketingBannerRepository
import app.repository.NotificationsRepository
import app.repository.PagedChannelRepository
import app.repository.ScheduleRepository
import app.repository.SeasonEpisodeRepository
import app.repository.SeasonRepository
import app.repository.UrlFeaturedItemsRepository
import app.repository.UrlItemsRepository
import app.repository.VodRepository
import app.repository.SettingsRepository
import com.google.gson.Gson
import com.zensavel.android.feature.video.playback.position.api.WatchTimeAPI
import com.zensavel.legacy.api.CommentsAPI
import com.zensavel.legacy.api.ListAPI
import com.zensavel.legacy.api.NotificationsAPI
import com.zensavel.legacy.api.RatingsAPI
import com.zensavel.legacy.api.SVODAPI
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import viewmodels.ChannelViewModel
import viewmodels.CommentsViewModel
import viewmodels.ContentViewModel
import viewmodels.FeaturedItemsViewModel
import viewmodels.FeedEntriesViewModel
import viewmodels.GenresViewModel
import viewmodels.HistoryViewModel
import viewmodels.LatestContentViewModel
import viewmodels.ListingViewModel
import viewmodels.LiveShowScheduleViewModel
import viewmodels.LiveStreamViewModel
import viewmodels.NotificationsViewModel
import viewmodels.SeasonEpisodeViewModel
import viewmodels.UrlFeedViewModel

/**
 * Fills the receiver module with API clients, repositories and view models. Running it builds none
 * of them; each entry only carries the object that builds its type later.
 */
internal object ApiModule : Lambda<Unit>(1), Function1<ho.a_2, Unit> {
	override fun invoke(Module: ho.a_2): Unit = with(Module) {
		// Each entry is keyed by class with a null qualifier and an empty list of extra types. The
		// fourth argument is the builder, so ApiConfigProvider is what produces ApiEndpoints here.
		ho.b_2.a(a(), eo.a_2(b(), ApiEndpoints::class, null, ApiConfigProvider, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), Gson::class, null, GsonDefinition, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), CommentsAPI::class, null, CommentsApiProvider, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), ListAPI::class, null, ListsApiProvider, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), NotificationsAPI::class, null, NotificationsApiProvider, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), RatingsAPI::class, null, RatingsApiProvider, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), SVODAPI::class, null, SvodApiDefinition, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), WatchTimeAPI::class, null, WatchTimeApiDefinition, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), AppVersionRepository::class, null, AppVersionRepositoryDefinition, eo.e_2.Single, emptyList(), e(false, false)));
		// From here to the live stream entry, builder names do not follow the keyed type:
		// LocalStore builds PagedChannelRepository and PreferencesStore builds CommentRepository.
		// When swapping one, check what the builder returns, not its name.
		ho.b_2.a(a(), eo.a_2(b(), PagedChannelRepository::class, null, LocalStore, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), CommentRepository::class, null, PreferencesStore, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), CommentsRepository::class, null, SessionStore, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), DownloadRepository::class, null, DownloadStore, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), HistoryRepository::class, null, HistoryStore, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), EpisodesRepository::class, null, CacheManager, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), VodRepository::class, null, AnalyticsTracker, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), SeasonEpisodeRepository::class, null, PlayerStore, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), FeaturedItemsRepository::class, null, ImageLoader, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), UrlFeaturedItemsRepository::class, null, UserSessionStore, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), FeedEntryRepository::class, null, RemoteConfigStore, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), GenresRepository::class, null, DownloadManager, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), LiveShowScheduleRepository::class, null, FeedStore, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), LiveStreamRepository::class, null, ReportStore, eo.e_2.Single, emptyList(), e(false, false)));
		// Builders are named after their type again from this entry through UrlItemsRepository.
		ho.b_2.a(a(), eo.a_2(b(), MarketingBannerRepository::class, null, MarketingBannerRepositoryDefinition, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), NotificationsRepository::class, null, NotificationsRepositoryDefinition, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), ScheduleRepository::class, null, ScheduleRepositoryDefinition, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), SeasonRepository::class, null, SeasonRepositoryDefinition, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), SettingsRepository::class, null, SettingsRepositoryDefinition, eo.e_2.Single, emptyList(), e(false, false)));
		ho.b_2.a(a(), eo.a_2(b(), UrlItemsRepository::class, null, UrlItemsRepositoryDefinition, eo.e_2.Single, emptyList(), e(false, false)));
		// View models are registered as factories and then flagged as view model definitions
		val latestContentViewModelBean = eo.a_2(b(), LatestContentViewModel::class, null, LatestContentViewModelDefinition, eo.e_2.Factory, emptyList(), e(false));
		// The same bean object is handed to both calls, so the view model mark set by the second
		// call lands on the very entry stored by the first. Keep each pair together when adding a
		// view model.
		ho.b_2.a(a(), latestContentViewModelBean);
		vn.a_2.a(latestContentViewModelBean);
		val channelViewModelBean = eo.a_2(b(), ChannelViewModel::class, null, ChannelViewModelDefinition, eo.e_2.Factory, emptyList(), e(false));
		ho.b_2.a(a(), channelViewModelBean);
		vn.a_2.a(channelViewModelBean);
		val commentsViewModelBean = eo.a_2(b(), CommentsViewModel::class, null, CommentsViewModelDefinition, eo.e_2.Factory, emptyList(), e(false));
		ho.b_2.a(a(), commentsViewModelBean);
		vn.a_2.a(commentsViewModelBean);
		val contentViewModelBean = eo.a_2(b(), ContentViewModel::class, null, ContentViewModelDefinition, eo.e_2.Factory, emptyList(), e(false));
		ho.b_2.a(a(), contentViewModelBean);
		vn.a_2.a(contentViewModelBean);
		// Provider names stop matching here: HomeViewModelProvider builds FeedEntriesViewModel,
		// and each following provider feeds the view model keyed beside it rather than the one its
		// name suggests.
		val feedEntriesViewModelBean = eo.a_2(b(), FeedEntriesViewModel::class, null, HomeViewModelProvider, eo.e_2.Factory, emptyList(), e(false));
		ho.b_2.a(a(), feedEntriesViewModelBean);
		vn.a_2.a(feedEntriesViewModelBean);
		val genresViewModelBean = eo.a_2(b(), GenresViewModel::class, null, WatchlistViewModelProvider, eo.e_2.Factory, emptyList(), e(false));
		ho.b_2.a(a(), genresViewModelBean);
		vn.a_2.a(genresViewModelBean);
		// Unlike the repositories above, which are marked Single, these entries are marked Factory
		// and pass e a single false instead of two.
		val liveShowScheduleViewModelBean = eo.a_2(b(), LiveShowScheduleViewModel::class, null, ShowsViewModelProvider, eo.e_2.Factory, emptyList(), e(false));
		ho.b_2.a(a(), liveShowScheduleViewModelBean);
		vn.a_2.a(liveShowScheduleViewModelBean);
		val liveStreamViewModelBean = eo.a_2(b(), LiveStreamViewModel::class, null, SearchViewModelProvider, eo.e_2.Factory, emptyList(), e(false));
		ho.b_2.a(a(), liveStreamViewModelBean);
		vn.a_2.a(liveStreamViewModelBean);
		val historyViewModelBean = eo.a_2(b(), HistoryViewModel::class, null, AccountViewModelProvider, eo.e_2.Factory, emptyList(), e(false));
		ho.b_2.a(a(), historyViewModelBean);
		vn.a_2.a(historyViewModelBean);
		val notificationsViewModelBean = eo.a_2(b(), NotificationsViewModel::class, null, NavigationViewModelProvider, eo.e_2.Factory, emptyList(), e(false));
		ho.b_2.a(a(), notificationsViewModelBean);
		vn.a_2.a(notificationsViewModelBean);
		val urlFeedViewModelBean = eo.a_2(b(), UrlFeedViewModel::class, null, ProfileEditViewModelProvider, eo.e_2.Factory, emptyList(), e(false));
		ho.b_2.a(a(), urlFeedViewModelBean);
		vn.a_2.a(urlFeedViewModelBean);
		val seasonEpisodeViewModelBean = eo.a_2(b(), SeasonEpisodeViewModel::class, null, PlayerViewModelProvider, eo.e_2.Factory, emptyList(), e(false));
		ho.b_2.a(a(), seasonEpisodeViewModelBean);
		vn.a_2.a(seasonEpisodeViewModelBean);
		val featuredItemsViewModelBean = eo.a_2(b(), FeaturedItemsViewModel::class, null, SettingsViewModelProvider, eo.e_2.Factory, emptyList(), e(false));
		ho.b_2.a(a(), featuredItemsViewModelBean);
		vn.a_2.a(featuredItemsViewModelBean);
		val listingViewModelBean = eo.a_2(b(), ListingViewModel::class, null, NotificationsViewModelProvider, eo.e_2.Factory, emptyList(), e(false));
		ho.b_2.a(a(), listingViewModelBean);
		vn.a_2.a(listingViewModelBean);
	};

}
