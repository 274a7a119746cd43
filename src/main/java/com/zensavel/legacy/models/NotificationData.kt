/*
 * Combines a notification's id, type, attributes and metadata into one BaseDataModel.
 */
package com.zensavel.legacy.models

import com.zensavel.android.core.coremodel.model.BaseDataModel

data class NotificationData(val id: String,
                            val type: String,
                            val attributes: NotificationAttributes,
                            val meta: NotificationMetadata) : BaseDataModel {

    /**
     * Returns id unchanged, so notifications sharing an id share a unique ID.
     */
    override fun getUniqueID(): String {
        return id
    }
}
