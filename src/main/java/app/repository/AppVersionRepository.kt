package app.repository

import retrofit2.Call

/** The app versions the server supports (minimum version and update notes). */
class AppVersionRepository : BaseApiRepository() {
    override fun createCall(): Call<*>? = api.getAppVersions()
}
