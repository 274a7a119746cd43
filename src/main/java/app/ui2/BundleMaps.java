/*
 * Converts between a string-to-string Map, an Android Bundle and a Gson JsonObject, one entry per
 * key, with every value handled as a String.
 */
package app.ui2;

import android.os.Bundle;

import com.google.gson.JsonObject;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class BundleMaps {
    public static final Bundle toBundle(Map<String, String> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        android.os.Bundle bundle = new Bundle();
        for (final Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    public static final JsonObject toJsonObject(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "<this>");
        JsonObject jsonObject = new JsonObject();
        for (final String key : bundle.keySet()) {
            // getString yields null for a key whose value is not a String, and such a key becomes
            // a JSON null property.
            jsonObject.addProperty(key, bundle.getString(key));
        }
        return jsonObject;
    }
}
