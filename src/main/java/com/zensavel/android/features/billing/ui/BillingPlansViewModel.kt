/*
 * Exposes billing plan, selection, loading, message and purchase-result state as read-only
 * LiveData, and acts as a lifecycle observer over a plan repository built once at construction. On
 * each resume it collects the repository's plan flow; on destroy it refreshes the repository on
 * the IO dispatcher and unregisters itself. None of the shown methods write to the LiveData
 * fields.
 */
package com.zensavel.android.features.billing.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.extensions.AuthAppExtensionsKt.asAuthApp
import app.billing2.BillingManager
import app.billing2.BillingPlansRepository
import callbacks.PurchaseCallbackImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.Logger4
import app.plans.PlanSource
import com.zensavel.android.core.corebilling.api.data.plan.PlanData as Plan
import purchase.PurchaseCallback
import remote.getRemoteApp

/**
 * The internal constructor lets the two dispatchers be injected.
 */
class BillingPlansViewModel internal constructor(
  app: Application,
  private val mainDispatcher: CoroutineDispatcher,
  private val ioDispatcher: CoroutineDispatcher,
) : AndroidViewModel(app), DefaultLifecycleObserver {
    /**
     * The public constructor supplies Main and IO.
     */
    constructor(app: Application) : this(app, Dispatchers.Main, Dispatchers.IO)

    companion object {
        private const val TAG = "BillingPlansViewModel"
    }

    /**
     * Each pair keeps the mutable holder private so observers only see the read-only LiveData.
     */
    private val mutablePlans = MutableLiveData<List<Plan>>()
    val plans: LiveData<List<Plan>> = mutablePlans

    private val mutableSelectedPlan = MutableLiveData<Plan?>()
    val selectedPlan: LiveData<Plan?> = mutableSelectedPlan

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableMessage = MutableLiveData<String?>()
    val message: LiveData<String?> = mutableMessage
    private val mutablePurchaseResult = MutableLiveData<PurchaseResult?>()
    val purchaseResult: LiveData<PurchaseResult?> = mutablePurchaseResult

    private val billingListener =
        object : BillingManager.BillingListener {
        }

    private val purchaseCallback: PurchaseCallback = PurchaseCallbackImpl(this)
    /**
     * Built in a property initializer, so billingListener and purchaseCallback must stay declared
     * above it or they would still be null when passed in.
     */
    private val billingRepository: PlanSource =
        BillingPlansRepository(
            app,
            getRemoteApp(app).apiClient(),
            billingListener,
            purchaseCallback,
            asAuthApp(app).authSession(),
            mainDispatcher,
            ioDispatcher,
        )

    init {
        Logger4.logd("init()", TAG)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs on every resume, so each resume launches another collection in viewModelScope.
        collectPlans()
    }

    private fun collectPlans() {
        viewModelScope.launch {
            // Collection runs on the main dispatcher and is cancelled with viewModelScope when the
            // view model is cleared.
            withContext(mainDispatcher) {
                Logger4.logd("getPlans()", TAG)
                val plansFlow = billingRepository.getPlans()
                // Failures are only logged; the flow is collected without handling its values here
                plansFlow
                    .catch { t ->
                        Logger4.loge("getPlans() exception: ${t.message}", TAG)
                            .logException(IllegalStateException(t), TAG, t.message)
                    }.collect()
            }
        }
    }

    /**
     * Public, and also reached from onDestroy; the refresh runs on the IO dispatcher.
     */
    fun releaseRepository() {
        viewModelScope.launch {
            withContext(ioDispatcher) {
                Logger4.logd("onDestroy()", TAG)
                billingRepository.refresh()
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        releaseRepository()
        // Removing the observer after releasing stops further lifecycle callbacks to this view
        // model.
        owner.lifecycle.removeObserver(this)
    }
}
