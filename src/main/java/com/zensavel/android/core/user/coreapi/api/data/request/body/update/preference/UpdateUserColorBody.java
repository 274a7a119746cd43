/*
 * Models a request body with a single required string, serialized under the key "user_color"
 * through kotlinx.serialization. The nested serializer's descriptor lists that one element at
 * index 0. encode opens a structure, lets writeSelf write the element, and closes the structure.
 * deserialize reads the element in sequential or indexed mode, records it in a bit mask, and
 * passes mask and value to the mask-checking constructor. The companion returns the same
 * serializer singleton, which UpdateUserPreferenceColorBody also uses for its nested field.
 */
package com.zensavel.android.core.user.coreapi.api.data.request.body.update.preference;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UpdateUserColorBody {
    public static final Companion Companion = new Companion(null);
    /**
     * Written and read as element 0; equals, hashCode and toString use only this field.
     */
    private final String userColor;

    /**
     * Called by deserialize, where bit 0 of seen is set once user_color has been read. With seen
     * 0, 0 & 1 is 0, so this throws before the field is assigned.
     */
    public UpdateUserColorBody(int seen, String userColor, SerializationConstructorMarker marker) {
        // Reports a missing required field when its bit is not set in the mask
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, UpdateUserColorBodySerializer.INSTANCE.getDescriptor());
        }
        this.userColor = userColor;
    }

    /**
     * The caller must already have begun the structure on output and must end it afterwards, as
     * encode does.
     */
    public static final void writeSelf(UpdateUserColorBody self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        output.encodeStringElement(serialDesc, 0, self.userColor);
    }

    /**
     * checkNotNullParameter throws at run time, naming the parameter, if a null arrives from Java
     * callers.
     */
    public UpdateUserColorBody(String user_color) {
        Intrinsics.checkNotNullParameter(user_color, "user_color");
        this.userColor = user_color;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateUserColorBody)) {
            return false;
        }
        UpdateUserColorBody other = (UpdateUserColorBody) obj;
        if (!Intrinsics.areEqual(this.userColor, other.userColor)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.userColor.hashCode();
    }

    public String toString() {
        return "UpdateUserColorBody(user_color=" + this.userColor + ")";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            return UpdateUserColorBodySerializer.INSTANCE;
        }
    }

    /**
     * INSTANCE is declared before the static block, and static initializers run in textual order,
     * so INSTANCE is already set when the descriptor constructor receives it.
     */
    public static final class UpdateUserColorBodySerializer implements GeneratedSerializer {
        public static final UpdateUserColorBodySerializer INSTANCE = new UpdateUserColorBodySerializer();
        public static final SerialDescriptor descriptor;

        /**
         * The array order matches the element indices, so index 0 maps to the string serializer.
         */
        public KSerializer[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private UpdateUserColorBodySerializer() {
        }

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.zensavel.android.core.user.coreapi.api.data.request.body.update.preference.UpdateUserColorBody", INSTANCE, 1);
            // The false flag marks the element as not optional, so the serial form must always
            // contain user_color.
            pluginGeneratedSerialDescriptor.addElement("user_color", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, Object obj) {
            encode(encoder, (UpdateUserColorBody) obj);
        }

        public UpdateUserColorBody deserialize(Decoder decoder) {
            String userColor;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            String decodedColor = null;
            // In sequential mode the decoder supplies elements in index order, so index 0 is read
            // directly and the mask is set to 1 without a loop.
            if (input.decodeSequentially()) {
                userColor = input.decodeStringElement(desc, 0);
                seen = 1;
            } else {
                seen = 0;
                boolean reading = true;
                while (reading) {
                    // An index of -1 ends the structure and any index other than 0 throws. If the
                    // key repeats, the later value overwrites the earlier one and the bit is set
                    // again.
                    int index = input.decodeElementIndex(desc);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        decodedColor = input.decodeStringElement(desc, 0);
                        seen |= 1;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                }
                // If the key never appeared, this is null and seen stays 0, and the constructor
                // then rejects the result.
                userColor = decodedColor;
            }
            input.endStructure(desc);
            return new UpdateUserColorBody(seen, userColor, null);
        }

        public void encode(Encoder encoder, UpdateUserColorBody value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            UpdateUserColorBody.writeSelf(value, output, desc);
            output.endStructure(desc);
        }
    }
}
