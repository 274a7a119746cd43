/*
 * Request body carrying a flag type, such as the spam or abuse constants.
 */
package com.zensavel.legacy.models

import java.io.Serializable

data class FlagBody(val type: String) : Serializable {
    companion object {
        const val FLAG_TYPE_SPAM = "spam"
        const val FLAG_TYPE_ABUSE = "abuse"
    }
}
