/*
 * Generic serializable item record: a uuid and ItemType, attributes of type A, links of type L,
 * canonical links and included images. Attributes and links stay reassignable after creation.
 */
package com.zensavel.android.core.coremodel.model.item

import com.zensavel.android.core.coremodel.model.CanonicalLinks
import com.zensavel.android.core.coremodel.model.UUIDDataModel
import com.zensavel.android.core.coremodel.model.image.ImageIncludedData
import java.io.Serializable

data class ItemData<A, L>(
        override val uuid: String,
        val type: ItemType,
        var attributes: A,
        var links: L,
        val canonicalLinks: CanonicalLinks,
        val included: ImageIncludedData
) : UUIDDataModel(), Serializable {
    /**
     * Equality compares only uuid and type name, so reassigning attributes or links never changes
     * identity.
     */
    override fun equals(other: Any?): Boolean {
        return other is ItemData<*, *> && this.uuid == other.uuid && this.type.typesName == other.type.typesName
    }

    /**
     * Hashes the same two fields equals compares, so equal items always hash alike.
     */
    override fun hashCode(): Int {
        return "${this.type.typesName}_${this.uuid}".hashCode()
    }

    override fun toString(): String {
        return "ItemData(uuid=$uuid, type=$type, attributes=$attributes, links=$links, canonicalLinks=$canonicalLinks, included=$included)"
    }
}
