/*
 * A data model whose unique id, from getUniqueID, is always its uuid string.
 */
package com.zensavel.android.core.coremodel.model

abstract class UUIDDataModel : BaseDataModel {
    abstract val uuid: String

    override fun getUniqueID(): String {
        return this.uuid
    }
}
