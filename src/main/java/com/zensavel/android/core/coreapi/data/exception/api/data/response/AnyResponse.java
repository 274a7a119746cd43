/*
 * Serializable class with no properties, paired with a kotlinx.serialization serializer whose
 * descriptor lists zero elements. The Companion returns the shared $serializer singleton, and
 * serialize opens and closes an empty structure through write$Self. Deserialize reads a structure,
 * throws UnknownFieldException for any element index the decoder reports, then builds the instance
 * through the mask constructor.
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
public final class AnyResponse {
    public static final Companion Companion = new Companion(null);

    /**
     * Built once, through the marker constructor, for the static Companion field; serializer()
     * always returns the same $serializer instance.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer<AnyResponse> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Deserialization constructor, where i is the mask of fields seen. With no fields, i & 0 is 0
     * for any i, so the missing-field exception is never thrown.
     */
    public AnyResponse(int i, SerializationConstructorMarker serializationConstructorMarker) {
        if ((i & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(i, 0, $serializer.INSTANCE.getDescriptor());
        }
    }

    public AnyResponse() {
    }

    /**
     * With no properties nothing is written; only the three null checks run, and each throws if
     * its argument is null.
     */
    @JvmStatic
    public static final void write$Self(AnyResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
    }

    public static final class $serializer implements GeneratedSerializer<AnyResponse> {
        public static final $serializer INSTANCE = new $serializer();
        /**
         * The final 0 is the element count, which childSerializers matches with an empty array.
         */
        public static final SerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.zensavel.android.core.coreapi.data.exception.api.data.response.AnyResponse", INSTANCE, 0);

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

        public AnyResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
            // A decoder that reads sequentially gives no index stream to check, and with zero
            // elements there is nothing to read.
            if (!beginStructure.decodeSequentially()) {
                boolean reading = true;
                while (reading) {
                    // -1 marks the end of the object; any other index cannot match an element of
                    // this descriptor, so it is rejected.
                    int index = beginStructure.decodeElementIndex(descriptor);
                    if (index == -1) {
                        reading = false;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            beginStructure.endStructure(descriptor);
            return new AnyResponse(0, null);
        }

        @Override
        public void serialize(Encoder encoder, AnyResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            // Begin and end run even with nothing between them, so the output is an empty
            // structure, e.g. {} in JSON.
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
            AnyResponse.write$Self(value, beginStructure, descriptor);
            beginStructure.endStructure(descriptor);
        }
    }
}
