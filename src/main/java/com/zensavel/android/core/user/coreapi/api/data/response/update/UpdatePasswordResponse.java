/*
 * Holds the response returned after a password update, whose only content is an AuthResponse read
 * from the JSON key "access_token". Instances come only from the serialization constructor,
 * because there is no plain public constructor. The nested serializer decodes element 0 into a
 * seen bitmask and that constructor enforces presence. Encoding opens a structure, calls the
 * static write method and closes it. Companion.serializer() exposes the serializer singleton.
 */
package com.zensavel.android.core.user.coreapi.api.data.response.update;

import com.zensavel.android.core.coreapi.data.response.auth.AuthResponse;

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

public final class UpdatePasswordResponse {
    private final AuthResponse accessToken;

    public static final Companion Companion = new Companion(null);

    /**
     * Writes accessToken as element 0 with the serializer obtained from AuthResponse's companion.
     * The structure must already be open on output; encode opens and closes it around this call.
     */
    public static final void write(UpdatePasswordResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        output.encodeSerializableElement(serialDesc, 0, AuthResponse.Companion.serializer(), self.accessToken);
    }

    /**
     * Sole constructor. seen1 must have bit 0 set, meaning "access_token" was present; for
     * example, seen1 = 1 passes because 1 & 1 equals 1, while 0 makes it throw a missing-field
     * exception naming this descriptor.
     */
    public UpdatePasswordResponse(int seen1, AuthResponse accessToken, SerializationConstructorMarker serializationConstructorMarker) {
        if (1 != (seen1 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 1, UpdatePasswordResponseSerializer.INSTANCE.getDescriptor());
        }
        this.accessToken = accessToken;
    }

    /**
     * Exposes the decoded token wrapper to callers.
     */
    public final AuthResponse getAccessToken() {
        return this.accessToken;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UpdatePasswordResponse)) return false;

        final UpdatePasswordResponse updatePasswordResponse = (UpdatePasswordResponse) other;

        if (!Intrinsics.areEqual(this.accessToken, updatePasswordResponse.accessToken)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Equal responses hash the same, because both equals and hashCode depend only on
        // accessToken.
        return this.accessToken.hashCode();
    }

    @Override
    public String toString() {
        return "UpdatePasswordResponse(accessToken=" + this.accessToken + ")";
    }

    public static final class UpdatePasswordResponseSerializer implements GeneratedSerializer {
        public static final UpdatePasswordResponseSerializer INSTANCE = new UpdatePasswordResponseSerializer();

        /**
         * Has one required element, "access_token", and is filled in by the static initializer
         * below.
         */
        private static final SerialDescriptor descriptor;

        private UpdatePasswordResponseSerializer() {
        }

        @Override
        public UpdatePasswordResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // Only bit 0 is used and it stands for "access_token"; the constructor reads this
            // mask.
            int seen = 0;

            Object obj = null;
            // When the format reads sequentially, element 0 is decoded once with no index lookup,
            // and seen is set directly.
            if (input.decodeSequentially()) {
                obj = input.decodeSerializableElement(descriptor, 0, AuthResponse.Companion.serializer(), null);
                seen = 1;
            } else {
                boolean done = true;
                // The loop asks for indices until the decoder returns -1, which ends the
                // structure.
                while (done) {
                    int index = input.decodeElementIndex(descriptor);
                    if (index == -1) {
                        done = false;
                    } else {
                        // The descriptor has only index 0, so any other index raises
                        // UnknownFieldException.
                        if (index != 0) {
                            throw new UnknownFieldException(index);
                        }

                        // The earlier value is passed back in so a duplicate key updates it, and
                        // seen stays at 1.
                        obj = input.decodeSerializableElement(descriptor, 0, AuthResponse.Companion.serializer(), obj);
                        seen |= 1;
                    }
                }
            }

            // Closing the structure before construction lets the format finish consuming input; a
            // missing field surfaces afterwards from the constructor.
            input.endStructure(descriptor);
            final AuthResponse accessToken = (AuthResponse) obj;
            return new UpdatePasswordResponse(seen, accessToken, null);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // The unchecked cast fails with ClassCastException for objects of any other type.
            encode(encoder, (UpdatePasswordResponse) obj);
        }

        public void encode(Encoder encoder, UpdatePasswordResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            final SerialDescriptor descriptor = getDescriptor();
            final CompositeEncoder output = encoder.beginStructure(descriptor);
            UpdatePasswordResponse.write(value, output, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] childSerializers() {
            // The order must match the descriptor's elements: index 0 is the AuthResponse
            // serializer.
            return new KSerializer[]{AuthResponse.Companion.serializer()};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            final PluginGeneratedSerialDescriptor serialDescriptor =
                    new PluginGeneratedSerialDescriptor("com.zensavel.android.core.user.coreapi.api.data.response.update.UpdatePasswordResponse", INSTANCE, 1);
            // The serial name "access_token" differs from the Java field name accessToken; false
            // marks it as required.
            serialDescriptor.addElement("access_token", false);
            descriptor = serialDescriptor;
        }
    }

    public static final class Companion {
        /**
         * Returns the shared serializer singleton.
         */
        public final KSerializer serializer() {
            return UpdatePasswordResponseSerializer.INSTANCE;
        }

        private Companion() {

        }

        /**
         * Used only to build the static Companion; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
