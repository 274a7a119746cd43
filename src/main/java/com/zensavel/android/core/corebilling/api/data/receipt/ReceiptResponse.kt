/*
 * Serializable purchase record holding identifiers, product and purchase details, a renewal flag,
 * the signature and creation and update times.
 */
package com.zensavel.android.core.corebilling.api.data.receipt

@kotlinx.serialization.Serializable
data class ReceiptResponse(
    val id: Int,
    val userUuid: String,
    val orderId: String,
    val packageName: String,
    val productId: String,
    val purchaseTime: Long,
    val purchaseToken: String,
    val autoRenewing: Boolean,
    val signature: String,
    val createdAt: String,
    val updatedAt: String
)
