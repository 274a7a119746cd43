/*
 * Sends user-account requests to the business service: creating and deleting an account, fetching
 * the current user, and updating colour preference, email, password, profile, profile picture and
 * sex. Every public method runs its call inside an apiRequestFlow2 block from ApiTransceiver.
 * Within that block it gets a UserApi through createApi, so the client is requested from
 * ApiRepository on each call rather than kept in a field. The base URL is read once from the
 * endpoint configuration and passed to ApiRepository together with authRepository. Each update
 * method wraps its values in an inner body, puts that inside an outer request body, and sends it
 * alongside the userId argument.
 */
package app.user

import app.auth4.AuthRepository
import app.network.endpoints.ApiEndpoints
import app.network2.ApiTransceiver
import app.network4.ApiRepository
import com.zensavel.android.core.user.coreapi.api.data.request.body.create.CreateUserBody
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.picture.UpdatePicture
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.picture.UpdatePictureBody
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.preference.UpdateUserColorBody
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.preference.UpdateUserPreferenceColorBody
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateEmailBody
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdatePasswordBody
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateProfileBody
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateSexBody
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateUserEmailBody
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateUserPasswordBody
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateUserProfileBody
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateUserSexBody
import com.zensavel.android.features.user.api.UserApi
import kotlinx.coroutines.CoroutineDispatcher

class UserRemoteDataSource constructor(
    serverConfig: ApiEndpoints,
    dispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    private val authRepository: AuthRepository
) : ApiTransceiver(serverConfig, dispatcher, ioDispatcher) {

    private companion object {}

    /**
     * Computed once at construction, so getBaseUrl returns the same string for the whole life of
     * this instance.
     */
    private val baseUrl: String = serverConfig.businessServiceUrl.toString()

    override fun getBaseUrl(): String {
        return baseUrl
    }

    /**
     * Throws IllegalStateException when ApiRepository returns null. Every caller invokes this
     * inside its apiRequestFlow2 block, so the failure is raised from within that block rather
     * than before apiRequestFlow2 is entered.
     */
    private suspend fun createApi(): UserApi {
        return ApiRepository.instance.createApi(UserApi::class.java, getBaseUrl(), authRepository)
            ?: throw IllegalStateException("Unable to create instance of UserApi.")
    }

    suspend fun createUser(
        username: String,
        email: String,
        password: String
    ) = apiRequestFlow2 {
        // Username, email and password go into a single CreateUserBody exactly as passed, with no
        // checks in this class.
        createApi().createUser(CreateUserBody(username, email, password))
    }

    /**
     * Unlike the other calls, this one is not suspend.
     */
    fun deleteAccount() = apiRequestFlow2 {
        createApi().deleteAccount()
    }

    suspend fun getMe() = apiRequestFlow2 {
        createApi().meSuspending()
    }

    suspend fun updateColorPreference(
        userId: String,
        userColor: String
    ) = apiRequestFlow2 {
        createApi().updateUserPreferences(
            userId,
            UpdateUserPreferenceColorBody(UpdateUserColorBody(userColor))
        )
    }

    suspend fun updateEmail(
        userId: String,
        email: String
    ) = apiRequestFlow2 {
        createApi().updateUserEmail(
            userId,
            UpdateUserEmailBody(UpdateEmailBody(email))
        )
    }

    suspend fun updatePassword(
        userId: String,
        currentPassword: String,
        password: String,
        passwordConfirmation: String
    ) = apiRequestFlow2 {
        // All three strings are sent as given; whether password matches passwordConfirmation is
        // not checked here.
        createApi().updatePassword(
            userId,
            UpdateUserPasswordBody(
                UpdatePasswordBody(
                    currentPassword,
                    password,
                    passwordConfirmation
                )
            )
        )
    }

    suspend fun updateProfile(
        userId: String,
        username: String,
        about: String,
        location: String
    ) = apiRequestFlow2 {
        createApi().updateUserProfile(
            userId,
            UpdateUserProfileBody(UpdateProfileBody(username, about, location))
        )
    }

    suspend fun updateProfilePicture(
        userId: String,
        awsBucket: String,
        imagePath: String
    ) = apiRequestFlow2 {
        // The first UpdatePicture value is always the literal "profile_picture"; only the bucket
        // and image path vary from call to call.
        createApi().updateProfilePictureUrl(
            userId,
            UpdatePictureBody(UpdatePicture("profile_picture", awsBucket, imagePath))
        )
    }

    suspend fun updateSex(
        userId: String,
        sex: String
    ) = apiRequestFlow2 {
        // The sex value is passed through as a raw string, with no mapping or validation before it
        // is sent.
        createApi().updateUserSex(
            userId,
            UpdateUserSexBody(UpdateSexBody(sex))
        )
    }
}
