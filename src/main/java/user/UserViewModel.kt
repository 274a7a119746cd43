/*
 * Exposes the current user and their tier to the UI as LiveData, and starts loading, refreshing
 * and logout calls against repositories. The tier is derived with map from the repository's
 * currentUser LiveData. Each action launches a coroutine in viewModelScope, switches to a
 * dispatcher and collects a flow of result states. Load and refresh only log those states, while
 * logout also reports its outcome through loggedOut. refreshUser can relaunch itself after a
 * delay, counting attempts in retryCount, which persists across calls.
 */
package user

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.auth.extensions.asAuthApp
import app.user.extensions.asUserApp
import app.util2.asException
import com.zensavel.android.core.user.coreuser.data.UserData
import com.zensavel.android.core.user.coreuser.data.UserTier
import com.zensavel.android.core.user.coreuser.data.extensions.isAnonymous
import com.zensavel.android.core.user.coreuser.data.extensions.isAtLeastFreeMember
import com.zensavel.android.core.user.coreuser.data.extensions.isFreeMember
import com.zensavel.android.core.user.coreuser.data.extensions.isNotPremiumMember
import com.zensavel.android.core.user.coreuser.data.extensions.isPremiumMember
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.AppLogger
import oauth3.OauthRepository
import user.repository.UserRepository

/**
 * The primary constructor takes the dispatchers explicitly, and the secondary constructor supplies
 * Main and IO.
 */
class UserViewModel(
    app: Application,
    private val dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) : AndroidViewModel(app) {

    companion object {
        /**
         * Delegates to createFactory, so both names return an equivalent factory.
         */
        fun factory(app: Application): ViewModelProvider.AndroidViewModelFactory = createFactory(app)

        fun createFactory(
            app: Application
        ): ViewModelProvider.AndroidViewModelFactory = object : ViewModelProvider.AndroidViewModelFactory(app) {
            // Builds the view model only for UserViewModel or a supertype of it, through the
            // secondary constructor with the default dispatchers; any other class throws.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(UserViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return UserViewModel(app) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class.")
            }
        }
    }

    constructor(app: Application) : this(app, Dispatchers.Main, Dispatchers.IO)

    /**
     * Resolved once at construction and cast to UserRepository; the cast throws ClassCastException
     * if the app supplies another type.
     */
    private val userRepository = app.asUserApp().userRepository() as UserRepository
    /**
     * Unlike userRepository, this getter resolves the repository again through the application on
     * every access.
     */
    private val repository get() = getApplication<Application>().asUserApp().userRepository()
    private val userLiveData: LiveData<UserData?> = userRepository.currentUser
    private val premiumMemberLiveData: LiveData<Boolean> = userLiveData.map { it.isPremiumMember }
    /**
     * The checks run in order, anonymous then free then premium, so the first match wins; a null
     * user, or one matching none of them, maps to null.
     */
    private val tierLiveData: LiveData<UserTier?> = userLiveData.map {
        when {
            it?.isAnonymous == true -> UserTier.Anonymous.INSTANCE
            it?.isFreeMember == true -> UserTier.Free.INSTANCE
            it?.isPremiumMember == true -> UserTier.Premium.INSTANCE
            else -> null
        }
    }
    private val atLeastFreeMemberLiveData: LiveData<Boolean> = userLiveData.map { it?.isAtLeastFreeMember == true }
    private val freeMemberLiveData: LiveData<Boolean> = userLiveData.map { it?.isFreeMember == true }
    private val anonymousLiveData: LiveData<Boolean> = userLiveData.map { it?.isAnonymous == true }
    /**
     * Shared by every refreshUser call on this instance, so attempts accumulate across the
     * relaunched calls.
     */
    private var retryCount: Int = 0
    private val loggedOutData = MutableLiveData<Boolean>()
    val loggedOut: LiveData<Boolean> = loggedOutData

    /**
     * Property initializers above run first in declaration order, so loading starts as soon as the
     * view model is created.
     */
    init {
        AppLogger.log("init()", "UserVm")
        loadUser()
    }

    val user: LiveData<UserData?>
        get() = userLiveData

    val tier: LiveData<UserTier?>
        get() = tierLiveData

    /**
     * Outcomes are only logged; no LiveData is set here.
     */
    fun loadUser() {
        viewModelScope.launch {
            withContext(dispatcher) {
                AppLogger.log("getUser()", "UserVm")
                val flow = repository.getUser()
                // A thrown exception is logged and ends collection without rethrowing.
                flow.catch { e ->
                    AppLogger.logError(asException(e), "UserVm", "getUser() message: ${e.message}")
                }.collect {
                    // States are tested loading, then success, then error; a state matching none
                    // is ignored.
                    when {
                        it.isLoading() == true -> AppLogger.log("getUser() loading...", "UserVm")
                        it.isSuccess() -> AppLogger.log("getUser() Successful w/ user: ${it.data()}", "UserVm")
                        it.error() != null -> AppLogger.log("getUser() Failure w/ error: ${it.error()}", "UserVm")
                    }
                }
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            // Runs on the IO dispatcher, which is why results below go through postValue, since
            // setValue may only be called on the main thread.
            withContext(ioDispatcher) {
                AppLogger.log("logoutUser()", "UserVm", true)
                val authRepository = getApplication<Application>().asAuthApp().authRepository() as OauthRepository
                val flow = authRepository.revokeToken2()
                // If the flow throws, only a log is written and loggedOut receives no value.
                flow.catch { e ->
                    AppLogger.logError(asException(e), "UserVm", "logoutUser() message: ${e.message}")
                }.collect {
                    when {
                        it.isLoading() == true -> AppLogger.log("logoutUser() loading...", "UserVm")
                        it.isSuccess() -> {
                            AppLogger.log("logoutUser() Successful w/: ${it}", "UserVm")
                            // Observers of loggedOut see true only after a success state, and
                            // false after an error state.
                            loggedOutData.postValue(true)
                        }
                        it.error() != null -> {
                            AppLogger.log("logoutUser() Failure w/ error: ${it.error()}", "UserVm")
                            loggedOutData.postValue(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Pass recursive as false for a single refresh that never schedules further attempts.
     */
    fun refreshUser(
        recursive: Boolean
    ) {
        viewModelScope.launch {
            withContext(dispatcher) {
                AppLogger.log("refreshUser()", "UserVm")
                repository.refreshUser().catch { e ->
                    AppLogger.logError(asException(e), "UserVm", "refreshUser() message: ${e.message}")
                }.collect {
                    when {
                        it.isLoading() == true -> {
                            AppLogger.log("refreshUser() loading...", "UserVm")
                        }
                        it.isSuccess() -> {
                            AppLogger.log("refreshUser() Successful w/ user: ${it.data()}", "UserVm")
                            // Retry with growing delays, at most three times, while the user is not premium yet
                            if (it.data().isNotPremiumMember() && recursive) {
                                // Each retry delays inside the current coroutine, then launches a
                                // new refresh: with retryCount at 0, 1 and 2 the waits are 3000,
                                // 6000 and 9000 ms, 18 seconds in total. Once retryCount reaches
                                // 3, no branch matches and refreshes only log.
                                when (retryCount) {
                                    0 -> {
                                        delay(3000)
                                        retryCount += 1
                                        refreshUser(true)
                                    }
                                    1 -> {
                                        delay(6000)
                                        retryCount += 1
                                        refreshUser(true)
                                    }
                                    2 -> {
                                        delay(9000)
                                        retryCount += 1
                                        refreshUser(true)
                                    }
                                }
                            }
                        }
                        // An error state is only logged and does not schedule a retry.
                        it.error() != null -> AppLogger.log("refreshUser() Failure w/ error: ${it.error()}", "UserVm")
                    }
                }
            }
        }
    }

    /**
     * Returns the repository's needsRefresh flag unchanged.
     */
    fun isAuthenticated(): Boolean {
        return userRepository.needsRefresh
    }
}
