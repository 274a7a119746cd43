/*
 * Supplies billing plans as a flow of resources. It answers from the shared BillingPlansCache when
 * that holds plans, and otherwise goes to a BillingTransceiver built from the endpoint config,
 * auth repository and dispatchers. Fetched responses are converted with toIoResponse, and
 * successful non-null data is written to the cache before the response is emitted, so later
 * getPlans calls can be served from the cache. The BillingManager built in the constructor is used
 * only by refresh.
 */
package app.billing2

import android.content.Context
import app.auth4.AuthRepository
import app.billing.BillingTransceiver
import app.network.endpoints.ApiEndpoints
import app.network5.toIoResponse
import app.plans.PlanSource
import com.zensavel.android.core.corebilling.api.data.plan.PlanData as Plan
import resource.Resource
import app.util2.ThrowableUtils
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import logging2.Logger4

class BillingPlansRepository(
    context: Context,
    serverConfig: ApiEndpoints,
    billingListener: BillingManager.BillingListener,
    purchasesUpdatedListener: PurchasesUpdatedListener,
    authRepo: AuthRepository,
    dispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
) : PlanSource {
    private val apiDataSource: BillingTransceiver =
        BillingTransceiver(serverConfig, authRepo, dispatcher, ioDispatcher)
    private val billingClient: BillingManager =
        BillingManager(context, billingListener, purchasesUpdatedListener)

    init {
        Logger4.d("init()", TAG)
    }

    /**
     * Emits the cached plans when the cache holds any.
     * Otherwise fetches the plans from the api, which stores them in the cache.
     */
    override suspend fun getPlans(): Flow<Resource<*>> = flow {
        val logger = Logger4.d("getPlans() ", TAG)
        val cacheSize = BillingPlansCache.getPlans().value?.size
        logger.d("getPlans() cache size: $cacheSize", TAG)

        // Both a null list and an empty list count as a miss, so an empty cache always triggers a
        // fetch.
        val plans = BillingPlansCache.getPlans().value
        if (plans != null && plans.isNotEmpty()) {
            val resource = Resource<List<Plan>>(Pair(true, plans))
            emit(resource)
        } else {
            // Collecting here starts the request, and its successful data lands in the cache
            // through fetchPlans.
            fetchPlans().collect()
        }
    }

    override fun refresh() {
        billingClient.destroy2()
    }

    private suspend fun fetchPlans(): Flow<Resource<List<Plan>>> = flow {
        // This catch handles only errors from the upstream fetch: they are logged and the flow
        // ends without emitting. Exceptions thrown inside the collect block below are not caught
        // by it.
        apiDataSource.fetchPlans()
            .catch { e ->
                val exception = ThrowableUtils.toException(e)
                Logger4.w(exception, TAG, "fetchPlans() message: ${e.message}")
            }
            .collect {
                val ioResponse = it.toIoResponse()
                Logger4.d("fetchPlans() ioResponse: $ioResponse", TAG)

                // Failed responses, and successful ones with null data, skip the cache but are
                // still emitted.
                if (ioResponse.isSuccessful()) {
                    val data = ioResponse.data
                    if (data != null) {
                        cachePlans(data)
                    }
                }
                emit(ioResponse)
            }
    }

    /**
     * Writes to the BillingPlansCache object rather than to per-instance state, so every reader of
     * that cache sees the data.
     */
    suspend fun cachePlans(data: List<Plan>) {
        BillingPlansCache.insertPlans(data)
    }

    private companion object {
        private const val TAG = "BillingPlansRepository"
    }
}
