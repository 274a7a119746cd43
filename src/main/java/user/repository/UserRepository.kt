/*
 * Keeps the signed-in user in a LiveData cache and runs account operations against a remote data
 * source built on first use. Each operation is a cold Flow that calls the service, turns every
 * response into a Resource with toIoResponse(), and emits it. A successful body replaces the
 * cached user through updateCurrentUser(), which also logs the user's analytics tier. Most update
 * calls need a cached user with a uuid first, so getUser(), refreshUser() or register() must have
 * filled the cache; otherwise the flow ends without emitting. Errors from the service are logged
 * in catch and are never emitted to the collector.
 */
package user.repository

import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import com.zensavel.android.core.coreapi.data.exception.api.data.response.EmptyResponse
import com.zensavel.android.core.user.coreapi.api.data.response.update.UpdatePasswordResponse
import com.zensavel.android.core.user.coreuser.data.UserData
import com.zensavel.android.core.user.coreuser.data.extensions.getAnalyticsTier
import com.zensavel.android.core.user.coreuser.data.extensions.getUuid
import com.zensavel.android.core.user.coreuser.data.extensions.isPremiumMember
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.user.UserRemoteDataSource
import app.network.endpoints.ApiEndpoints
import resource.Resource
import app.util2.ThrowableUtils
import sb.Logger
import app.network5.toIoResponse
import app.auth4.AuthRepository
import app.account2.AccountRepository

class UserRepository(
    serverConfig: ApiEndpoints,
    dispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    authRepo: AuthRepository
) : AccountRepository {
    /**
     * Built lazily on first access, so the service and its dispatchers and auth repository are
     * only created once an operation actually runs.
     */
    private val service by lazy {
        UserRemoteDataSource(
            serverConfig,
            dispatcher,
            ioDispatcher,
            authRepo
        )
    }
    /**
     * Only this class writes the user; callers get the read-only view below, and null means no
     * user is cached.
     */
    private val mutableUserLiveData = MutableLiveData<UserData?>()
    private val userLiveData: LiveData<UserData?> = mutableUserLiveData
    /**
     * Readable from outside but only cleared here, and only by refreshUser() after a premium user
     * comes back, or by clearCache().
     */
    var needsRefresh = false
        private set

    init {
        Logger.log("init()", "UserRepo")
    }

    private companion object {
        /**
         * Keeps a colour channel within 45..230: 250 becomes min(250, 230) = 230, 10 becomes
         * max(45, 10) = 45, and 128 stays 128.
         */
        private fun clamp(channel: Int): Int {
            return max(45, min(channel, 230))// Clamp each channel to 45..230
        }
    }

    /** Map a color int to an rgba() string for the API.  */
    private fun colorToRgba(color: Int): String {
        // The alpha byte is ignored and always written as 1, so 0x800A80FF gives r=10, g=128,
        // b=255 and the string "rgba(45, 128, 230, 1)".
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        return "rgba(" + clamp(r) + ", " + clamp(g) + ", " + clamp(b) + ", 1)"
    }

    /** The current user as last posted by updateCurrentUser(), or null.  */
    val currentUser: LiveData<UserData?>
        get() = userLiveData

    /**
     * Get the current user from the cached LiveData if possible, network otherwise. A cached user is
     * emitted paired with true.
     */
    override suspend fun getUser(): Flow<Resource<Any>> = flow {
        Logger.log("getUser()", "UserRepo")
        // A cached user short-circuits the network call, so getUser() never refreshes stale data;
        // use refreshUser() for that.
        val cached = currentUser.value
        if (cached != null) {
            Logger.log("getUser() tempUser not null, returning: $cached", "UserRepo")
            // The cached path wraps a Pair of true and the user, while the network path emits the
            // plain response Resource, so collectors must handle both shapes.
            emit(Resource(true to cached))
            return@flow
        }
        Logger.log("getUser() tempUser null. Fetching", "UserRepo")
        // Logs the tier for a null user before the fetch; a successful fetch logs it again through
        // updateCurrentUser().
        trackUserTier(null)
        // If the service flow throws, catch only logs it and the outer flow completes with nothing
        // emitted.
        fetchUser()
            .catch { t: Throwable ->
                Logger.logException(
                    ThrowableUtils.toException(t),
                    "UserRepo",
                    "getUser() message: ${t.message}"
                )
            }.collect { response ->
                val result = response.toIoResponse()
                // The cache changes only on success with a non-null body, but every result, failed
                // ones included, is still emitted below.
                if (result.wasSuccessful()) {
                    result.body?.let {
                        updateCurrentUser(it)
                    }
                }
                // Unchecked cast so the response Resource fits the Resource<Any> return type
                // shared with the cached branch.
                emit(result as Resource<Any>)
            }
    }

    /**
     * Drops the cached user and resets the refresh flag; afterwards the uuid-based updates end
     * without emitting until a user is cached again.
     */
    override fun clearCache() {
        Logger.log("destroyUser()", "UserRepo", true)
        updateCurrentUser(null)
        needsRefresh = false
    }

    /**
     * Fetch the current user from the server.
     */
    private suspend fun fetchUser() = run {
        Logger.log("fetchUser()", "UserRepo")
        service.getMe()
    }

    /** Create a new user account and make it the current user. */
    override suspend fun register(
        email: String,
        username: String,
        password: String
    ): Flow<Resource<UserData>> = flow {
        Logger.log("createUser()", "UserRepo")
        // The service takes username before email, the reverse of this method's parameter order.
        service.createUser(username, email, password)
            .catch { t: Throwable ->
                Logger.logException(
                    ThrowableUtils.toException(t),
                    "UserRepo",
                    "createUser() message: ${t.message}"
                )
            }.collect { response ->
                val result = response.toIoResponse()
                if (result.wasSuccessful()) {
                    result.body?.let {
                        updateCurrentUser(it)
                    }
                }
                emit(result)
            }
    }

    override suspend fun updateProfileImageUrl(
        baseUrl: String,
        key: String
    ): Flow<Resource<UserData>> = flow {
        Logger.log("updateProfilePictureUrl()", "UserRepo")
        // Needs a cached user and its uuid; if either is missing the flow completes empty and the
        // collector gets no Resource.
        val user = currentUser.value ?: return@flow
        val uuid = getUuid(user)
        if (uuid == null) {
            return@flow
        }
        service.updateProfilePicture(uuid, baseUrl, key)
            .catch { t: Throwable ->
                Logger.logException(
                    ThrowableUtils.toException(t),
                    "UserRepo",
                    "updateProfilePictureUrl() message: ${t.message}"
                )
            }.collect { response ->
                val result = response.toIoResponse()
                if (result.wasSuccessful()) {
                    result.body?.let {
                        Logger.log("updateProfilePictureUrl() successful() w/ user: $it", "UserRepo")
                        updateCurrentUser(it)
                    }
                }
                emit(result)
            }
    }

    /**
     * Always goes to the network, unlike getUser(), and overwrites the cache with whatever a
     * successful fetch returns.
     */
    override suspend fun refreshUser(): Flow<Resource<UserData>> = flow {
        /*
            Force a user fetch.
             */
        Logger.log("refreshUser()", "UserRepo")
        fetchUser()
            .catch { t: Throwable ->
                Logger.logException(
                    ThrowableUtils.toException(t),
                    "UserRepo",
                    "refreshUser() message: ${t.message}"
                )
            }.collect { response ->
                val result = response.toIoResponse()
                if (result.wasSuccessful()) {
                    // The cache is updated before the premium check, so observers see the new user
                    // whether or not the flag is cleared.
                    result.body?.let { user: UserData ->
                        updateCurrentUser(user)
                        // Clear the refresh flag once the user is premium
                        if (isPremiumMember(user)) {
                            if (needsRefresh) {
                                needsRefresh = false
                            }
                        }
                    }
                }
                emit(result)
            }
    }

    override suspend fun deleteAccount(): Flow<Resource<Any>> = flow {
        Logger.log("deleteAccount()", "UserRepo", true)
        service.deleteAccount()
            .catch { t: Throwable ->
                Logger.logException(
                    ThrowableUtils.toException(t),
                    "UserRepo",
                    "deleteAccount() message: ${t.message}"
                )
            }.collect { response ->
                val result = response.toIoResponse()
                if (result.wasSuccessful()) {
                    // Success is only logged; the cached user stays until clearCache() is called.
                    result.body?.let { response1: EmptyResponse ->
                        Logger.log("deleteAccount() successful() w/ response: $response1", "UserRepo")
                    }
                }
                emit(result as Resource<Any>)
            }
    }

    /**
     * Update the current user's email.
     */
    override suspend fun updateEmail(email: String): Flow<Resource<UserData>> = flow {
        Logger.log("updateEmail()", "UserRepo", true)
            .log("updateEmail() w/ email: $email", "UserRepo")
        // Same precondition as the other profile updates: no cached user or no uuid means an empty
        // flow.
        val user = currentUser.value ?: return@flow
        val uuid = getUuid(user)
        if (uuid == null) {
            return@flow
        }
        service.updateEmail(uuid, email)
            .catch { t: Throwable ->
                Logger.logException(
                    ThrowableUtils.toException(t),
                    "UserRepo",
                    "updateEmail() message: ${t.message}"
                )
            }.collect { response ->
                val result = response.toIoResponse()
                if (result.wasSuccessful()) {
                    result.body?.let {
                        Logger.log("updateEmail() successful() w/ user: $it", "UserRepo")
                        updateCurrentUser(it)
                    }
                }
                emit(result)
            }
    }

    override suspend fun updateProfile(
        username: String,
        bio: String,
        location: String
    ): Flow<Resource<UserData>> = flow {
        Logger.log("updateProfile()", "UserRepo", true)
            .log("updateProfile() w/ username: $username", "UserRepo")
            .log("updateProfile() about: $bio", "UserRepo")
            .log("updateProfile() location: $location", "UserRepo")
        val user = currentUser.value ?: return@flow
        val uuid = getUuid(user)
        if (uuid == null) {
            return@flow
        }
        service.updateProfile(uuid, username, bio, location)
            .catch { t: Throwable ->
                Logger.logException(
                    ThrowableUtils.toException(t),
                    "UserRepo",
                    "updateProfile() message: ${t.message}"
                )
            }.collect { response ->
                val result = response.toIoResponse()
                if (result.wasSuccessful()) {
                    result.body?.let {
                        Logger.log("updateProfile() successful() w/ user: $it", "UserRepo")
                        updateCurrentUser(it)
                    }
                }
                emit(result)
            }
    }

    override suspend fun updatePassword(
        currentPassword: String,
        newPassword: String,
        confirmNewPassword: String
    ): Flow<Resource<UpdatePasswordResponse>> = flow {
        Logger.log("updatePassword()", "UserRepo")
        // Hands the cached value to getUuid without checking it for null first; the request is
        // sent only when a uuid comes back.
        val uuid = getUuid(currentUser.value)
        if (uuid == null) {
            return@flow
        }
        service.updatePassword(uuid, currentPassword, newPassword, confirmNewPassword)
            .catch { t: Throwable ->
                Logger.logException(
                    ThrowableUtils.toException(t),
                    "UserRepo",
                    "updatePassword() message: ${t.message}"
                )
            }.collect { response ->
                val result = response.toIoResponse()
                if (result.wasSuccessful()) {
                    // A password change does not return a user, so the cache is left untouched and
                    // only the response is emitted.
                    result.body?.let {
                        Logger.log("updatePassword() successful()", "UserRepo")
                    }
                }
                emit(result)
            }
    }

    override suspend fun updateColor(color: Int): Flow<Resource<UserData>> = flow {
        Logger.log("updateColor()", "UserRepo", true)
        val user = currentUser.value ?: return@flow
        val uuid = getUuid(user)
        if (uuid == null) {
            // The only update that logs a warning when the uuid is missing; the flow still
            // completes empty.
            Logger.logWarning("updateColor() Unable to update the user's color due to null userUuid.", "UserRepo")
            return@flow
        }
        // The colour int is sent as a clamped rgba() string rather than as the raw int.
        val processColor = colorToRgba(color)
        service.updateColorPreference(uuid, processColor)
            .catch { t: Throwable ->
                Logger.logException(
                    ThrowableUtils.toException(t),
                    "UserRepo",
                    "updateColor() message: ${t.message}"
                )
            }.collect { response ->
                val result = response.toIoResponse()
                if (result.wasSuccessful()) {
                    result.body?.let {
                        Logger.log("updateColor() successful() w/ user: $it", "UserRepo")
                        updateCurrentUser(it)
                    }
                }
                emit(result)
            }
    }

    /**
     * Update the user's sex and notify the rest of the app of the change.
     *
     * @param sex The user's new sex
     */
    override suspend fun updateSex(sex: String): Flow<Resource<UserData>> = flow {
        Logger.log("updateSex()", "UserRepo", true)
        val user = currentUser.value ?: return@flow
        val uuid = getUuid(user)
        if (uuid == null) {
            return@flow
        }
        service.updateSex(uuid, sex)
            .catch { t: Throwable ->
                Logger.logException(
                    ThrowableUtils.toException(t),
                    "UserRepo",
                    "updateSex() message: ${t.message}"
                )
            }.collect { response ->
                val result = response.toIoResponse()
                if (result.wasSuccessful()) {
                    result.body?.let {
                        Logger.log("updateSex() successful() w/ user: $it", "UserRepo")
                        updateCurrentUser(it)
                    }
                }
                emit(result)
            }
    }

    /**
     * Returns the same read-only LiveData as currentUser, so observers see every value written by
     * updateCurrentUser().
     */
    override fun observeCurrentUser(): LiveData<UserData?> = currentUser

    private fun updateCurrentUser(user: UserData?) {
        Logger.log(
            "updateCurrentUser() prev user: " + currentUser.value, "UserRepo"
        ).log(
            "updateCurrentUser() user: $user", "UserRepo"
        )
        // On the main thread the value is set at once, so a sign-in's session set-up (SessionManager)
        // sees the user; from other threads postValue() updates it later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) mutableUserLiveData.value = user else mutableUserLiveData.postValue(user)
        // Each cache change, including clearing to null, also reports the resulting tier to
        // analytics.
        trackUserTier(user)
    }

    /**
     * Sends a user_tier event whose value comes from getAnalyticsTier, called with the given user
     * and with null when there is none.
     */
    private fun trackUserTier(user: UserData?) {
        Logger.logAnalyticEvent(
            "user_tier",
            getAnalyticsTier(
                user
            ),
            "UserRepo"
        )
    }
}
