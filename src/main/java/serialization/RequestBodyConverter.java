/*
 * A Retrofit converter that turns a request object into an OkHttp RequestBody. It hands the
 * object, together with a fixed content type and serialization strategy, to a Serializer.
 */
package serialization;

import kotlinx.serialization.SerializationStrategy;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public final class RequestBodyConverter implements Converter<Object, RequestBody> {
    private final MediaType contentType;
    private final SerializationStrategy saver;
    private final Serializer serializer;

    /**
     * All three arguments must be non-null, and the checks throw before any field is set.
     */
    public RequestBodyConverter(MediaType contentType, SerializationStrategy saver, Serializer serializer) {
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Intrinsics.checkNotNullParameter(saver, "saver");
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        this.contentType = contentType;
        this.saver = saver;
        this.serializer = serializer;
    }

    @Override
    public RequestBody convert(Object value) {
        // Every call reuses the same contentType and saver; only the value changes per request.
        return serializer.serialize(contentType, saver, value);
    }

}
