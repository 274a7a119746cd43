/*
 * Serializable pair of a receipt string and its signature; originalReceipt is read and written
 * under the JSON key original_receipt.
 */
package com.zensavel.android.core.corebilling.api.data.receipt

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class ReceiptBody(
    @SerialName("original_receipt") val originalReceipt: String,
    val signature: String
)
