/*
 * Deserializes an item JSON object in two passes with one Gson that maps snake_case JSON keys to
 * camelCase fields. The first pass reads the whole item, including its type. The second pass
 * re-reads the attributes and links keys as the concrete classes that this type declares.
 */
package com.zensavel.android.core.coremodel.model;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensavel.android.core.coremodel.model.item.ItemData;

import java.lang.reflect.Type;

public final class DeserializerJson<A, L> implements JsonDeserializer<ItemData<A, L>> {
    /**
     * No adapter for ItemData is registered on this Gson, so the gson.fromJson calls below do not
     * call back into this deserializer.
     */
    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    public final Gson getGson() {
        return this.gson;
    }

    @Override
    public ItemData<A, L> deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) {
        JsonElement jelement = je;
        // Gson throws here if the element is not a JSON object.
        JsonObject jobject = jelement.getAsJsonObject();
        ItemData temp = (ItemData)this.gson.fromJson(je, type);
        // Attributes and links are parsed again with the concrete types declared by the item's type.
        temp.setAttributes(this.gson.fromJson(jobject.get("attributes"), temp.getType().getAttributesType()));
        // A missing links or attributes key passes null to fromJson, which Gson returns as null.
        temp.setLinks(this.gson.fromJson(jobject.get("links"), temp.getType().getLinksType()));
        ItemData data = temp;
        return data;
    }
}
