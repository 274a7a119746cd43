/*
 * Holds one message string and, unlike the list models, is not @Serializable.
 */
package com.zensavel.legacy.models

data class MessageBody(
    val message : String
)
