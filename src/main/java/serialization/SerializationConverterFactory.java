/*
 * Plugs one Serializer into Retrofit. For each body type it asks the Serializer for a KSerializer
 * and wraps it in a RequestBodyConverter or ResponseBodyConverter; request converters also get the
 * fixed content type. The annotations play no part in the choice, so one kind of body type gets
 * the same converter wherever it appears.
 */
package serialization;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gives Retrofit a converter for every body type, with the serializer that the type's
 * serializers-module lookup finds.
 */
final class SerializationConverterFactory extends Converter.Factory {
    private final MediaType contentType;
    /**
     * Shared by both converter kinds: it finds each KSerializer and also does the encoding and
     * decoding.
     */
    private final Serializer serializer;

    SerializationConverterFactory(MediaType contentType, Serializer serializer) {
        this.contentType = contentType;
        this.serializer = serializer;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The lookup runs on each call, and the type stays as Retrofit passes it, generic
        // arguments included.
        return new ResponseBodyConverter(serializer.serializer(type), serializer);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestBodyConverter(contentType, serializer.serializer(type), serializer);
    }
}
