/*
 * Turns a kotlinx.serialization Json instance and a content type string into a Retrofit converter
 * factory. The string is parsed by OkHttp's MediaType.get, which throws IllegalArgumentException
 * if it is not a valid media type.
 */
package app.network3;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.json.Json;

import okhttp3.MediaType;

import retrofit2.Converter;

import serialization.SerializationConverterKt;

public abstract class ConverterFactoryKt {
    public static final Converter.Factory toConverterFactory(Json companion, String contentType) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        return SerializationConverterKt.asConverterFactory(companion, MediaType.Companion.get(contentType));
    }
}
