package com.zensavel.android.features.billing.ui

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/** The outcome of a purchase as the billing client reports it. */
class PurchaseResult(val billingResult: BillingResult, val purchases: List<Purchase>?)
