/*
 * Describes one billing plan as read and written by kotlinx.serialization, with @SerialName
 * mapping the snake_case keys of the serialized form to camelCase properties.
 */
package com.zensavel.android.core.corebilling.api.data.plan

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so under the default Json configuration every key must be
 * present; only trialIntervalUnit and shortName accept null, and amountInCents holds the price as
 * a whole number of cents.
 */
@Serializable
data class PlanData(
    val id: Int,
    @SerialName("plan_name") val planName: String,
    @SerialName("plan_code") val planCode: String,
    @SerialName("plan_type") val planType: String,
    @SerialName("amount_in_cents") val amountInCents: Int,
    @SerialName("plan_interval_unit") val planIntervalUnit: String,
    @SerialName("plan_interval_length") val planIntervalLength: Int,
    @SerialName("trial_interval_unit") val trialIntervalUnit: String?,
    @SerialName("trial_interval_length") val trialIntervalLength: Int,
    @SerialName("plan_tier") val planTier: Int,
    val perks: List<String>,
    val active: Boolean,
    @SerialName("payment_provider_code") val paymentProviderCode: String,
    val description: String,
    val international: Boolean,
    @SerialName("default_invoice_date") val defaultInvoiceDate: String,
    @SerialName("product_id") val productId: String,
    @SerialName("bundle_id") val bundleId: String,
    @SerialName("short_name") val shortName: String?
)
