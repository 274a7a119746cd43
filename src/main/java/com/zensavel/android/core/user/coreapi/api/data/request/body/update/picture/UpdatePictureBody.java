/*
 * Wraps a single UpdatePicture under the key picture, so the encoded form nests the picture's
 * three fields inside one element. Encoding goes through UpdatePictureBodySerializer.serialize to
 * writeSelf, which hands the nested value to UpdatePicture's own serializer. Decoding works the
 * other way: deserialize gets the nested object from that serializer and passes a one-bit flag to
 * the marker constructor, which throws when the picture element was missing.
 */
package com.zensavel.android.core.user.coreapi.api.data.request.body.update.picture;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

public final class UpdatePictureBody {
    private final UpdatePicture picture;

    // Used by the serializer; seen1 is the bitmask of the decoded fields.
    public UpdatePictureBody(int seen1, UpdatePicture picture, SerializationConstructorMarker serializationConstructorMarker) {
        // There is one required element, so its bit is 1. A payload without picture leaves seen1
        // at 0, and 0 & 1 is not 1, so the throw happens before the null picture is stored.
        if (1 != (seen1 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 1, UpdatePictureBodySerializer.INSTANCE.getDescriptor());
        }
        this.picture = picture;
    }

    public UpdatePictureBody(UpdatePicture picture) {
        // The public constructor rejects null, which keeps hashCode, a direct call on picture,
        // from failing.
        Intrinsics.checkNotNullParameter(picture, "picture");
        this.picture = picture;
    }

    public static final Companion Companion = new Companion(null);
    public static final void writeSelf(UpdatePictureBody self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // Delegates to UpdatePicture's serializer, which opens its own nested structure for the
        // three picture fields inside this element.
        output.encodeSerializableElement(serialDesc, 0, UpdatePicture.UpdatePictureSerializer.INSTANCE, self.picture);
    }

    public static final class UpdatePictureBodySerializer implements GeneratedSerializer {
        public static final UpdatePictureBodySerializer INSTANCE = new UpdatePictureBodySerializer();

        @Override
        public KSerializer[] childSerializers() {
            // The only child serializer is the one for the nested picture, at index 0.
            return new KSerializer[] {UpdatePicture.UpdatePictureSerializer.INSTANCE};
        }

        @Override
        public UpdatePictureBody deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            UpdatePicture picture = null;
            int flag = 0;
            boolean reading = false;
            if (input.decodeSequentially()) {
                // The nested serializer builds the UpdatePicture; the result is cast because the
                // decoder returns an untyped object. The current value, null here, is passed as
                // the previous value.
                picture = (UpdatePicture) input.decodeSerializableElement(desc, 0, UpdatePicture.UpdatePictureSerializer.INSTANCE, picture);
                flag |= 1;
            } else {
                reading = true;

                while(true) {
                    if (!reading) {
                        break;
                    }

                    // -1 ends the loop, 0 decodes the nested picture and sets bit 1, and any other
                    // index throws UnknownFieldException.
                    int index = input.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            picture = (UpdatePicture) input.decodeSerializableElement(desc, 0, UpdatePicture.UpdatePictureSerializer.INSTANCE, picture);
                            flag |= 1;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            input.endStructure(desc);
            // Validation happens in this constructor call, after the structure is closed, so a
            // missing picture surfaces as MissingFieldException rather than a null field.
            return new UpdatePictureBody(flag, picture, null);
        }

        public void serialize(Encoder encoder, UpdatePictureBody value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            UpdatePictureBody.writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        private UpdatePictureBodySerializer() {}

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method; a value of another type fails the cast.
            serialize(encoder, (UpdatePictureBody) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            // Declares one required element named picture. Its index 0 must match the index used
            // in writeSelf and deserialize.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.zensavel.android.core.user.coreapi.api.data.request.body.update.picture.UpdatePictureBody", INSTANCE, 1);
            serialDescriptor.addElement("picture", false);
            descriptor = serialDescriptor;
        }

        public static final SerialDescriptor descriptor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdatePictureBody)) {
            return false;
        }

        final UpdatePictureBody otherBody = (UpdatePictureBody) other;
        // Equality delegates to UpdatePicture.equals, so two bodies are equal when their nested
        // pictures have the same three strings.
        if (!Intrinsics.areEqual(this.picture, otherBody.picture)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Reuses the nested picture's hash unchanged, matching the single-field equals above.
        return this.picture.hashCode();
    }

    @Override
    public String toString() {
        return "UpdatePictureBody(picture=" + this.picture + ")";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        public final KSerializer serializer() {
            // Returns the singleton serializer, whose descriptor was built once in its static
            // block.
            return UpdatePictureBody.UpdatePictureBodySerializer.INSTANCE;
        }
    }
}
