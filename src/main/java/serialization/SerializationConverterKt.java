/*
 * Builds a Retrofit Converter.Factory from a kotlinx StringFormat and a MediaType. It wraps the
 * format in Serializer.Adapter and passes both to SerializationConverterFactory.
 */
package serialization;

import kotlinx.serialization.StringFormat;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;

import retrofit2.Converter;

public abstract class SerializationConverterKt {
    public static Converter.Factory asConverterFactory(StringFormat serializer, MediaType contentType) {
        Intrinsics.checkNotNullParameter(serializer, "$this$asConverterFactory");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        return new SerializationConverterFactory(contentType, new Serializer.Adapter(serializer));
    }
}
