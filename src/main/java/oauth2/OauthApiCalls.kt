package oauth2

import com.zensavel.android.core.auth.coreauth.api.oauth.OauthApi

/*
 * OauthApi's token calls under the names OauthTransceiver uses, with the grant types at the
 * interface's defaults.
 */

suspend fun OauthApi.login(username: String, password: String, client_id: String) =
    getAuthTokenViaPassword(username, password, client_id, "password")

suspend fun OauthApi.refreshToken(refreshToken: String, client_id: String) =
    refreshAuthToken(refreshToken, client_id, "refresh_token")
