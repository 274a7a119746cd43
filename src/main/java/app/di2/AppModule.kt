/*
 * Builds the Koin dependency graph: shared instances of controllers, repositories and download
 * helpers, plus view-model factories that receive those instances through get(). Each get() is
 * resolved by the constructor parameter's type when the object is first created. So declaration
 * order inside the module does not matter, but every requested type must be registered in some
 * loaded module or creation fails at runtime.
 */
package app.di2

import app.downloads.DownloadCacheHolder
import app.downloads.DownloadSettings
import app.downloads.DownloadViewModel
import app.item.ItemMetadataController
import app.playback2.PlayedPositionsRepo
import app.repository.DownloadRepository
import app.repository.EpisodeRepository
import app.repository.NoOpItemsHandler
import app.repository.PrefetchItemsHandler
import app.repository.SingleChannelRepository
import app.repository.SingleLiveStreamRepository
import app.repository.SingleShowRepository
import app.repository.SingleVodSlugRepository
import app.repository.UrlVodRepository
import app.repository.VideoRepository
import app.repository.WatchlistRepository
import app.repository.BonusFeatureRepository
import viewmodels.DownloadedEpisodesViewModel
import viewmodels.ItemLookupViewModel
import viewmodels.PlayedPositionsViewModel
import viewmodels.RatingsViewModel
import viewmodels.UrlVodViewModel
import viewmodels.VideosViewModel
import viewmodels.WatchlistViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext

object AppModule {
    /**
     * Must be loaded through Koin's startup, which must also provide the Android context that
     * androidApplication() and androidContext() read, or those calls throw.
     */
    val appModule = module {
        /**
         * Objects
         **/
        single {
            // Each of the three arguments is looked up by its declared type, so the order of the
            // get() calls carries no meaning.
            ItemMetadataController(
                get(),
                get(),
                get()
            )
        }

        /**
         * Repositories
         **/
        single {
            // A single definition is built on first request and the same instance is shared after
            // that.
            PlayedPositionsRepo(androidApplication())
        }

        single {
            DownloadRepository(androidApplication())
        }

        single { SingleChannelRepository() }

        single { SingleShowRepository() }

        single { SingleVodSlugRepository() }

        single { EpisodeRepository() }

        single { BonusFeatureRepository() }

        single { SingleLiveStreamRepository() }

        // The lambda parameter it passes the caller's injection parameters straight through.
        viewModel { ViewModelDefinition(this, it) }

        single { UrlVodRepository() }

        single { VideoRepository() }

        single { StorageDefinition(this, it) }

        single { PrefetchItemsHandler() }

        single { NoOpItemsHandler() }

        single { DownloadSettings(androidContext(), get()) }

        single { DownloadCacheHolder(get(), get()) }


        /**
         * View Models
         **/

        viewModel { DownloadViewModel(get(), androidContext()) }

        // Each view-model owner gets its own instance, kept across configuration changes.
        viewModel {
            DownloadedEpisodesViewModel(
                get(),
                androidContext()
            )
        }

        viewModel { PlayedPositionsViewModel(get()) }

        viewModel { RatingsViewModel(get()) }

        viewModel { UrlVodViewModel(get(), get()) }

        viewModel { VideosViewModel(get()) }

        // Named arguments only make the wiring readable; Koin still picks each repository by type.
        viewModel {
            WatchlistViewModel(
                watchlistRepository = get(),
                showsRepository = get(),
                episodesRepository = get()
            )
        }

    }
}
