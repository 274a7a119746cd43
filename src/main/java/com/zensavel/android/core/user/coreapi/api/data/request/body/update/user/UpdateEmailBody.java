/*
 * Models a request body with one required string, "email", as a subclass of UpdateUserInterface.
 * The deserializing constructor first passes the mask and marker to the superclass constructor,
 * then checks bit 0. writeSelf calls UpdateUserInterface.write before writing email at index 0.
 * Otherwise the flow matches the single-field color body: encode wraps writeSelf between
 * beginStructure and endStructure, and deserialize reads sequentially or by index into a mask.
 */
package com.zensavel.android.core.user.coreapi.api.data.request.body.update.user;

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

public final class UpdateEmailBody extends UpdateUserInterface {
    public static final Companion Companion = new Companion(null);
    private final String email;

    public UpdateEmailBody(int seen, String email, SerializationConstructorMarker marker) {
        // The superclass constructor runs before the mask check, so it receives the raw mask even
        // when the check below then throws.
        super(seen, marker);
        // Reports a missing required field when its bit is not set in the mask
        if (1 != (seen & 1)) {
            // Bit 0 stands for email. A mask of 0 means the key was absent, and decoding fails
            // here.
            PluginExceptionsKt.throwMissingFieldException(seen, 1, UpdateEmailBodySerializer.INSTANCE.getDescriptor());
        }
        this.email = email;
    }

    /**
     * UpdateUserInterface.write runs first with this class's one-element descriptor, and email
     * follows at index 0. Keep this order in step with the superclass part.
     */
    public static final void writeSelf(UpdateEmailBody self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        UpdateUserInterface.write(self, output, serialDesc);
        output.encodeStringElement(serialDesc, 0, self.email);
    }

    /**
     * This constructor reaches the superclass through its implicit no-argument constructor, not
     * the (int, marker) one used during decoding.
     */
    public UpdateEmailBody(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        this.email = email;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateEmailBody)) {
            return false;
        }
        UpdateEmailBody body = (UpdateEmailBody) other;
        // Only email is compared, and the instanceof test means only UpdateEmailBody objects can
        // match.
        if (!Intrinsics.areEqual(this.email, body.email)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.email.hashCode();
    }

    @Override
    public String toString() {
        return "UpdateEmailBody(email=" + this.email + ")";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            return UpdateEmailBodySerializer.INSTANCE;
        }
    }

    /**
     * Singleton returned by the companion. Its descriptor is built in the static block after
     * INSTANCE is assigned.
     */
    public static final class UpdateEmailBodySerializer implements GeneratedSerializer {
        public static final UpdateEmailBodySerializer INSTANCE = new UpdateEmailBodySerializer();
        public static final SerialDescriptor descriptor;

        public KSerializer[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private UpdateEmailBodySerializer() {
        }

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateEmailBody", INSTANCE, 1);
            // The element is marked not optional, so input without an email key fails the
            // constructor's mask check.
            pluginGeneratedSerialDescriptor.addElement("email", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, Object obj) {
            encode(encoder, (UpdateEmailBody) obj);
        }

        public UpdateEmailBody deserialize(Decoder decoder) {
            String email;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            String decodedEmail = null;
            // In sequential mode the single element is read directly at index 0 and the mask is
            // set to 1.
            if (input.decodeSequentially()) {
                email = input.decodeStringElement(desc, 0);
                seen = 1;
            } else {
                seen = 0;
                boolean reading = true;
                while (reading) {
                    // Reading ends at -1, index 0 sets bit 0, and any other index throws
                    // UnknownFieldException. A repeated email key keeps the last value.
                    int index = input.decodeElementIndex(desc);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        decodedEmail = input.decodeStringElement(desc, 0);
                        seen |= 1;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                }
                // If email was never read, this is null with mask 0, which the constructor
                // rejects.
                email = decodedEmail;
            }
            input.endStructure(desc);
            return new UpdateEmailBody(seen, email, null);
        }

        public void encode(Encoder encoder, UpdateEmailBody value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            UpdateEmailBody.writeSelf(value, output, desc);
            output.endStructure(desc);
        }
    }
}
