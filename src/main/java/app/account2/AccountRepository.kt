package app.account2

import androidx.lifecycle.LiveData
import com.zensavel.android.core.user.coreapi.api.data.response.update.UpdatePasswordResponse
import com.zensavel.android.core.user.coreuser.data.UserData
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * The signed-in user's account (user.repository.UserRepository). Every call but clearCache and
 * observeCurrentUser returns a flow that does the work when collected.
 */
interface AccountRepository {

    /**
     * The current user as the repository last posted it.
     */
    fun observeCurrentUser(): LiveData<UserData?>

    suspend fun getUser(): Flow<Resource<Any>>

    /** Updates the user's e-mail address. */
    suspend fun updateEmail(email: String): Flow<Resource<UserData>>

    /** Updates the user's sex. */
    suspend fun updateSex(sex: String): Flow<Resource<UserData>>

    suspend fun register(email: String, username: String, password: String): Flow<Resource<UserData>>

    /** Points the profile picture at the uploaded file: its bucket and key. */
    suspend fun updateProfileImageUrl(baseUrl: String, key: String): Flow<Resource<UserData>>

    /** Fetches the user again. */
    suspend fun refreshUser(): Flow<Resource<UserData>>

    suspend fun updateProfile(username: String, bio: String, location: String): Flow<Resource<UserData>>

    /** Changes the password. */
    suspend fun updatePassword(
        oldPassword: String,
        newPassword: String,
        newPasswordConfirmation: String
    ): Flow<Resource<UpdatePasswordResponse>>

    suspend fun deleteAccount(): Flow<Resource<Any>>

    /**
     * This is synchronous, unlike every other operation here.
     */
    fun clearCache()

    /** Updates the user's chat colour. */
    suspend fun updateColor(color: Int): Flow<Resource<UserData>>
}
