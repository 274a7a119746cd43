package app.network2

import kotlinx.coroutines.flow.Flow
import resource.Resource

interface TokenService {
    /** Trades the refresh token for a new access token; null when that fails. */
    suspend fun refreshTokenPlain(refreshToken: String): String?

    /**
     * Revokes the session's token. Callers may omit clearOnSuccess, which then is true.
     */
    suspend fun revokeToken2(clearOnSuccess: Boolean = true): Flow<Resource<String?>>
}
