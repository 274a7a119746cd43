/*
 * Base for OAuth view models that exposes the app's auth repository cast to OauthRepository and
 * BaseViewModel's account component, both looked up again on every read.
 */
package oauth

import android.app.Application
import app.auth.extensions.asAuthApp
import app.account2.AccountRepository
import app.auth4.AuthRepository
import oauth3.OauthRepository
import viewmodel.BaseViewModel

abstract class OauthViewModel(app: Application) : BaseViewModel(app) {

    private fun Application.resolveRepository(): AuthRepository =
        asAuthApp().authRepository

    /**
     * Throws ClassCastException when the app's authRepository is not an OauthRepository.
     */
    protected fun getOauthRepository(): OauthRepository =
        getApplication<Application>().resolveRepository() as OauthRepository

    /** The form the view models read: the app's OauthRepository. */
    @get:JvmName("oauthRepository")
    protected val oauthRepository: OauthRepository
        get() = getOauthRepository()

    /** The user's account repository (BaseViewModel.getComponent). */
    protected val accountRepository: AccountRepository
        get() = component
}
