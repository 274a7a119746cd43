package datasource

import app.auth4.AuthRepository

/**
 * The application as the holder of the signed-in session's AuthRepository ("AuthApp", see
 * app.auth.extensions.asAuthApp).
 */
interface DataSourceOwner {
    fun authRepository(): AuthRepository

    val authRepository: AuthRepository
        get() = authRepository()

    fun getAuthManager(): AuthRepository = authRepository()

    fun getDataSource(): AuthRepository = authRepository()

    fun authSession(): AuthRepository = authRepository()
}
