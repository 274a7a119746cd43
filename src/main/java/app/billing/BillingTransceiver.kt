/*
 * Requests billing plans from the server at the endpoint config's base URL. Each request builds a
 * BillingApi client through the shared ApiRepository, with the auth repository attached, and runs
 * the call inside the base transceiver's request flow.
 */
package app.billing

import kotlinx.coroutines.CoroutineDispatcher
import app.auth4.AuthRepository
import app.network.endpoints.ApiEndpoints
import app.network2.ApiTransceiver
import app.network4.ApiRepository
import com.zensavel.android.features.billing.api.BillingApi
import logging2.AppLogger

class BillingTransceiver(
    serverConfig: ApiEndpoints,
    private val authRepo: AuthRepository,
    dispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher
) : ApiTransceiver(serverConfig, dispatcher, ioDispatcher) {

    override val endpoint = serverConfig.baseUrl.toString()

    init {
        AppLogger.logv("init()", TAG)
    }

    /**
     * Builds a new client on each call; a null from createApi becomes an IllegalStateException
     * thrown inside the request block.
     */
    private suspend fun getBillingApi(): BillingApi =
        ApiRepository.instance.createApi(
            BillingApi::class.java, endpoint, authRepo
        ) ?: throw IllegalStateException("Unable to create instance of BillingApi.")

    suspend fun fetchPlans() = apiRequestFlow {
        getBillingApi().getPlans()
    }

    companion object {
        private const val TAG = "BillingTransceiver"
    }
}
