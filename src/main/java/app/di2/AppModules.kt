package app.di2

import ad.player.DeepLinkHandler
import analytics2.AnalyticsManager
import analytics2.AnalyticsProvider
import android.content.Context
import androidx.core.content.ContextCompat
import app.preferences2.PreferenceViewModel
import app.auth.extensions.asAuthApp
import app.config.RemoteConfigHolder
import app.network.endpoints.ApiEndpoints
import app.network4.ApiRepository
import app.presentation.VersionEnforcer
import app.repository.DownloadRepository
import app.repository.ReplyRepository
import app.repository.TopicRepository
import app.repository.UserItemsRepository
import app.session.SessionManager
import castui.CastStateViewModel
import chat.data.createChatApi
import com.zensavel.legacy.live.chat.networking.api.ChatAPI
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.Gson
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import preferences.Preferences
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import startup.AppInitializer
import viewmodels.PlayerSettingsViewModel

/**
 * The app's Koin modules, in the order app.di3.AppModules hands them to startKoin after the core
 * module, and the builders the definitions share.
 */
object AppModules {

    /** The Retrofit services, repositories and view models of ApiModule; the chat server's calls. */
    @JvmStatic
    val mainModule: Module = module {
        ApiModule(this)
        single<ChatAPI> { createChatApi(androidContext(), get()) }
    }

    /** The signed-in session: the user querier and the Google sign-in client. */
    @JvmStatic
    val sessionModule: Module = module {
        AuthModule.defineModules(this)
        single<AppInitializer> { SessionManager(get(), get(), get(), get(), get(), get(), get()) }
        // The launcher shortcuts follow the session (the main activity starts them).
        single { app.presentation.AppShortcuts(get(), androidContext()) }
    }

    /** Downloads, positions and the item repositories of AppModule. */
    @JvmStatic
    val cacheModule: Module = module {
        includes(AppModule.appModule)
        // The search screen's repositories (SearchViewModel injects them).
        single { repository.EpisodeRepository() }
        single { repository.ShowRepository() }
    }

    /** The app-wide settings, analytics and the forced-update check. */
    @JvmStatic
    val syncModule: Module = module {
        single { Preferences(androidContext()) }
        single<AnalyticsProvider> { AnalyticsManager() }
        single { RemoteConfigHolder() }
        single { TopicRepository() }
        single { ReplyRepository() }
        // The ratings store under both names (RatingsViewModel's and the prefetch handler's).
        single<UserItemsRepository> { get<DownloadRepository>() }
        single { VersionEnforcer(get(), get()) }
        factory { DeepLinkHandler(get()) }
        // DeepLinkLifecycleObserver posts its navigation to the main thread.
        single { android.os.Handler(android.os.Looper.getMainLooper()) }
        factory { app.presentation.ToolbarManager(get(), get()) }
    }

    /** The view models the shell screens ask for by viewModel(). */
    @JvmStatic
    val viewModelModule: Module = module {
        viewModel { PreferenceViewModel(get()) }
        viewModel { PlayerSettingsViewModel() }
        viewModel { params -> CastStateViewModel(params.get()) }
    }

    /**
     * A Retrofit service client for one backend service. With withAuth, requests carry the
     * session's bearer token and a 401 refreshes it; the debug "api-logging" setting logs every
     * request and response.
     */
    @JvmStatic
    fun createRetrofit(
        okHttpClient: Context,
        endPointUrl: String,
        gson: Gson,
        preferences: Preferences,
        withAuth: Boolean
    ): Retrofit {
        val app = okHttpClient.applicationContext as android.app.Application
        val client = if (withAuth) {
            ApiRepository.getAuthClientBuilder(app.asAuthApp().authRepository())
        } else {
            ApiRepository.client.newBuilder()
        }
        if (preferences.getBoolean(DebugPrefKeys.SP_KEY_API_LOGGING, false)) {
            client.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        }
        return Retrofit.Builder()
            .baseUrl(endPointUrl)
            .client(client.build())
            // Callbacks on the main thread, as Retrofit does on a device: the repositories set LiveData there.
            .callbackExecutor(ContextCompat.getMainExecutor(app))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /** The base URL of a backend service by its name ("svod-be", "comments", "lists" ...). */
    @JvmStatic
    fun resolveUrl(endpoints: ApiEndpoints, service: String): String = endpoints.serviceUrl(service).toString()

    @JvmStatic
    fun getGoogleSignInClient(context: Context): GoogleSignInClient =
        GoogleSignIn.getClient(
            context,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        )
}
