/*
 * Builds the Gson instance used for JSON mapping: field names map to lowercase
 * underscore-separated keys, and ItemData values are deserialized by DeserializerJson.
 */
package app.di2

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zensavel.android.core.coremodel.model.DeserializerJson
import com.zensavel.android.core.coremodel.model.item.ItemData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GsonDefinition {

    /**
     * For example, a field named itemType reads and writes the JSON key item_type.
     */
    fun provide(scope: Scope, params: ParametersHolder): Gson =
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(ItemData::class.java, DeserializerJson<Any, Any>())
            .create()
}
