package app.network3;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;

import retrofit2.Converter;

public abstract class ConverterFactoryKt {
    public static final Converter.Factory toConverterFactory(kn.a_2 companion, String contentType) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        // MediaType.get throws IllegalArgumentException when contentType is not a well-formed
        // media type such as "application/json".
        return da.c_2.a(companion, MediaType.Companion.get(contentType));
    }
}
