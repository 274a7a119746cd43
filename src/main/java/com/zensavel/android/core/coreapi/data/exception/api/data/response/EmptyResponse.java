/*
 * Property-less serializable type, used as the body type of the S3 upload and token revocation
 * calls in the API interfaces. Its serializer's descriptor has zero elements, so encoding writes
 * only an empty structure. Decoding fails with UnknownFieldException as soon as the decoder yields
 * any element index.
 */
package com.zensavel.android.core.coreapi.data.exception.api.data.response;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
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

@Serializable
public final class EmptyResponse {
    public static final Companion Companion = new Companion(null);

    /**
     * The Companion field is built through the marker constructor, and serializer() hands out the
     * one $serializer instance.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer<EmptyResponse> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public EmptyResponse() {
    }

    /**
     * Takes the mask of seen fields from deserialize; since i & 0 is always 0, no missing-field
     * error can be raised.
     */
    public EmptyResponse(int i, SerializationConstructorMarker serializationConstructorMarker) {
        if ((i & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(i, 0, $serializer.INSTANCE.getDescriptor());
        }
    }

    /**
     * There are no properties to emit, so the only work is the null checks on the three arguments.
     */
    @JvmStatic
    public static final void write$Self(EmptyResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
    }

    public static final class $serializer implements GeneratedSerializer<EmptyResponse> {
        public static final $serializer INSTANCE = new $serializer();
        /**
         * Element count 0 matches the empty array returned by childSerializers.
         */
        public static final SerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.zensavel.android.core.coreapi.data.exception.api.data.response.EmptyResponse", INSTANCE, 0);

        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        public KSerializer<?>[] childSerializers() {
            return new KSerializer[0];
        }

        private $serializer() {
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public EmptyResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
            // With sequential decoding the index loop is skipped, as there are zero elements to
            // read.
            if (!beginStructure.decodeSequentially()) {
                boolean reading = true;
                while (reading) {
                    // Index -1 ends the loop; every other index refers to no element of this
                    // descriptor and throws.
                    int index = beginStructure.decodeElementIndex(descriptor);
                    if (index == -1) {
                        reading = false;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            // Closing the structure after the loop lets the decoder consume the end of the object
            // before the instance is built.
            beginStructure.endStructure(descriptor);
            return new EmptyResponse(0, null);
        }

        @Override
        public void serialize(Encoder encoder, EmptyResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            // Opening and closing the structure with nothing inside yields an empty object, such
            // as {} in JSON output.
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
            EmptyResponse.write$Self(value, beginStructure, descriptor);
            beginStructure.endStructure(descriptor);
        }
    }
}
