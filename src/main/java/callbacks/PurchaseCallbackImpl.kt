package callbacks

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.zensavel.android.features.billing.ui.BillingPlansViewModel
import logging2.Logger4
import purchase.PurchaseCallback

/** The billing plans view model's purchase listener: logs each update the billing client reports. */
class PurchaseCallbackImpl(private val viewModel: BillingPlansViewModel) : PurchaseCallback {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Logger4.logd("onPurchasesUpdated() code: ${billingResult.responseCode}, purchases: ${purchases?.size}", TAG)
    }

    private companion object {
        private const val TAG = "PurchaseCallbackImpl"
    }
}
