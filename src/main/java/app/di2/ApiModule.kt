/*
 * Registers network API clients, one Gson, repositories and view models in a Koin module, handing
 * each type's construction to a named object along with the resolving scope and the lookup's
 * parameters. API clients, Gson and repositories are singletons, built lazily on first lookup and
 * then shared. View models are registered as factories. Because definitions are resolved only at
 * lookup time, the order of entries does not limit dependencies: a builder may get() a type
 * declared further down, as long as the whole module is loaded before the first lookup.
 */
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
import app.repository.UrlVodRepository as VodRepository
import toolbar.SettingsRepository
import com.google.gson.Gson
import com.zensavel.android.feature.video.playback.position.api.WatchTimeAPI
import com.zensavel.legacy.api.CommentsAPI
import com.zensavel.legacy.api.ListAPI
import com.zensavel.legacy.api.NotificationsAPI
import com.zensavel.legacy.api.RatingsAPI
import com.zensavel.legacy.api.SVODAPI
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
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
 * Implementing Function1<Module, Unit> lets this object be passed wherever a Module.() -> Unit
 * block is expected, such as Koin's module builder. Invoking it adds every definition below to the
 * given module.
 */
internal object ApiModule : Function1<Module, Unit> {
	/**
	 * Using with makes the incoming module the implicit receiver, so single and viewModel below
	 * register into it rather than into some other module.
	 */
	override fun invoke(Module: Module): Unit = with(Module) {
		// Each entry is keyed by class, and the object named in it builds that type, so
		// ApiConfigProvider is what produces ApiEndpoints here.
		single<ApiEndpoints> { ApiConfigProvider.create(this, it) }
		// As a single, one Gson instance is created and handed to every consumer that resolves
		// Gson from this container.
		single<Gson> { GsonDefinition.provide(this, it) }
		single<CommentsAPI> { CommentsApiProvider.create(this, it) }
		single<ListAPI> { ListsApiProvider.create(this, it) }
		single<NotificationsAPI> { NotificationsApiProvider.create(this, it) }
		single<RatingsAPI> { RatingsApiProvider.create(this, it) }
		single<SVODAPI> { SvodApiDefinition.provide(this, it) }
		single<WatchTimeAPI> { WatchTimeApiDefinition.provide(this, it) }
		// Repository singletons from here on are built on their first get, not at startup, because
		// none sets createdAtStart. A builder that throws therefore fails that first lookup, not
		// application start.
		single<AppVersionRepository> { AppVersionRepositoryDefinition.provide(this, it) }
		single<PagedChannelRepository> { LocalStore.create(this, it) }
		single<CommentRepository> { PreferencesStore.create(this, it) }
		single<CommentsRepository> { SessionStore.create(this, it) }
		single<DownloadRepository> { DownloadStore.create(this, it) }
		single<HistoryRepository> { HistoryStore.create(this, it) }
		single<EpisodesRepository> { CacheManager.create(this, it) }
		// VodRepository is an import alias, so this definition is keyed by
		// UrlVodRepository::class. Callers must resolve UrlVodRepository to reach it.
		single<VodRepository> { AnalyticsTracker.create(this, it) }
		single<SeasonEpisodeRepository> { PlayerStore.create(this, it) }
		single<FeaturedItemsRepository> { ImageLoader.create(this, it) }
		single<UrlFeaturedItemsRepository> { UserSessionStore.create(this, it) }
		single<FeedEntryRepository> { RemoteConfigStore.create(this, it) }
		single<GenresRepository> { DownloadManager.create(this, it) }
		single<LiveShowScheduleRepository> { FeedStore.create(this, it) }
		single<LiveStreamRepository> { ReportStore.create(this, it) }
		single<MarketingBannerRepository> { MarketingBannerRepositoryDefinition.provide(this, it) }
		single<NotificationsRepository> { NotificationsRepositoryDefinition.provide(this, it) }
		single<ScheduleRepository> { ScheduleRepositoryDefinition.provide(this, it) }
		single<SeasonRepository> { SeasonRepositoryDefinition.provide(this, it) }
		single<SettingsRepository> { SettingsRepositoryDefinition.create(this, it) }
		single<UrlItemsRepository> { UrlItemsRepositoryDefinition.provide(this, it) }
		// View models are registered as view model factories: each owner gets its own instance.
		viewModel<LatestContentViewModel> { LatestContentViewModelDefinition.provide(this, it) }
		viewModel<ChannelViewModel> { ChannelViewModelDefinition.provide(this, it) }
		viewModel<CommentsViewModel> { CommentsViewModelDefinition.provide(this, it) }
		viewModel<ContentViewModel> { ContentViewModelDefinition.provide(this, it) }
		// In viewModel lambdas, it holds the parameters the caller passed at injection, for
		// example through parametersOf. The provider can read those caller-supplied values as well
		// as resolving dependencies from the scope.
		viewModel<FeedEntriesViewModel> { HomeViewModelProvider.create(this, it) }
		viewModel<GenresViewModel> { WatchlistViewModelProvider.create(this, it) }
		viewModel<LiveShowScheduleViewModel> { ShowsViewModelProvider.create(this, it) }
		viewModel<LiveStreamViewModel> { SearchViewModelProvider.create(this, it) }
		viewModel<HistoryViewModel> { AccountViewModelProvider.create(this, it) }
		viewModel<NotificationsViewModel> { NavigationViewModelProvider.create(this, it) }
		viewModel<UrlFeedViewModel> { ProfileEditViewModelProvider.create(this, it) }
		viewModel<SeasonEpisodeViewModel> { PlayerViewModelProvider.create(this, it) }
		viewModel<FeaturedItemsViewModel> { SettingsViewModelProvider.create(this, it) }
		viewModel<ListingViewModel> { NotificationsViewModelProvider.create(this, it) }
	};

}
