/*
 * Keeps the endpoint configuration's auth URL and API key, read once at construction, for
 * subclasses of ApiTransceiver; a subclass may override getServerUrl to answer another URL.
 */
package app.server

import app.network.endpoints.ApiEndpoints
import app.network2.ApiTransceiver
import kotlinx.coroutines.CoroutineDispatcher

abstract class BaseServerConfigHolder(
    serverConfig: ApiEndpoints,
    dispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher
) : ApiTransceiver(serverConfig, dispatcher, ioDispatcher) {

    private val serverUrlValue: String = serverConfig.authUrl.toString()
    private val serverLabel: String = serverConfig.apiKey

    protected open fun getServerUrl(): String {
        return this.serverUrlValue
    }

    /** getServerUrl() as a property, the form some subclasses read. */
    protected val serverUrl: String
        /**
         * Calls the open getter on each read, so an override of getServerUrl changes this property
         * as well.
         */
        @JvmName("serverUrl") get() = getServerUrl()

    protected fun getServerLabel(): String {
        return this.serverLabel
    }
}
