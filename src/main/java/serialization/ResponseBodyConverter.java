/*
 * A Retrofit converter that reads a ResponseBody into an object. It passes the body, with a fixed
 * DeserializationStrategy, to a Serializer.
 */
package serialization;

import kotlinx.serialization.DeserializationStrategy;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ResponseBodyConverter implements Converter {
    private final DeserializationStrategy loader;
    private final Serializer serializer;

    public ResponseBodyConverter(DeserializationStrategy loader, Serializer serializer) {
        Intrinsics.checkNotNullParameter(loader, "loader");
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        this.loader = loader;
        this.serializer = serializer;
    }

    public Object deserialize(ResponseBody value) throws IOException {
        Intrinsics.checkNotNullParameter(value, "value");
        // An IOException from the serializer propagates to Retrofit's caller.
        return serializer.deserialize(loader, value);
    }

    @Override
    public Object convert(Object body) throws IOException {
        // The body is cast to ResponseBody, so any other type fails with ClassCastException, and
        // deserialize then rejects null.
        return deserialize((ResponseBody) body);
    }

}
