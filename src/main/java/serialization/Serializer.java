package serialization;

import java.io.IOException;
import java.lang.reflect.Type;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.StringFormat;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Turns values into request bodies and response bodies into values with one serial format.
 */
public abstract class Serializer {

    public abstract Object deserialize(DeserializationStrategy loader, ResponseBody body) throws IOException;

    public abstract RequestBody serialize(MediaType contentType, SerializationStrategy saver, Object value);

    /**
     * The serializer of the given Java type, looked up in the format's serializers module.
     */
    public abstract KSerializer serializer(Type type);

    /**
     * A text format: bodies are read and written as strings.
     */
    public static final class Adapter extends Serializer {
        private final StringFormat format;

        public Adapter(StringFormat format) {
            this.format = format;
        }

        @Override
        public Object deserialize(DeserializationStrategy loader, ResponseBody body) throws IOException {
            String string = body.string();
            return format.decodeFromString(loader, string);
        }

        @Override
        public RequestBody serialize(MediaType contentType, SerializationStrategy saver, Object value) {
            String string = format.encodeToString(saver, value);
            return RequestBody.create(string, contentType);
        }

        @Override
        public KSerializer serializer(Type type) {
            return SerializersKt.serializer(format.getSerializersModule(), type);
        }
    }
}
