/*
 * Models a request body with three required strings, current_password, password and
 * password_confirmation, at element indices 0, 1 and 2. Each index owns one mask bit (1, 2 and 4),
 * and the full set is 7. As with the other UpdateUserInterface subclasses, writeSelf writes the
 * superclass part first and then the three strings in index order. deserialize collects values and
 * bits in sequential or indexed mode. The constructor rejects any mask missing a bit before
 * assigning fields.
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

public final class UpdatePasswordBody extends UpdateUserInterface {
    public static final Companion Companion = new Companion(null);
    private final String currentPassword;
    private final String password;
    private final String passwordConfirmation;

    /**
     * Example: if only current_password and password_confirmation were read, seen is 1 | 4 = 5.
     * Then 5 & 7 = 5, which is not 7, so this throws because bit 2, for password, is absent.
     */
    public UpdatePasswordBody(int seen, String currentPassword, String password, String passwordConfirmation, SerializationConstructorMarker marker) {
        super(seen, marker);
        // Reports missing required fields when their bits are not all set in the mask
        if (7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, UpdatePasswordBodySerializer.INSTANCE.getDescriptor());
        }
        this.currentPassword = currentPassword;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
    }

    /**
     * The three indices must match the addElement order in the static block; swapping them would
     * write values under the wrong keys.
     */
    public static final void writeSelf(UpdatePasswordBody self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        UpdateUserInterface.write(self, output, serialDesc);
        output.encodeStringElement(serialDesc, 0, self.currentPassword);
        output.encodeStringElement(serialDesc, 1, self.password);
        output.encodeStringElement(serialDesc, 2, self.passwordConfirmation);
    }

    /**
     * Arguments come in index order (current, new, confirmation), each is null-checked, and the
     * superclass is reached through its implicit no-argument constructor.
     */
    public UpdatePasswordBody(String current_password, String password, String password_confirmation) {
        Intrinsics.checkNotNullParameter(current_password, "current_password");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(password_confirmation, "password_confirmation");
        this.currentPassword = current_password;
        this.password = password;
        this.passwordConfirmation = password_confirmation;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdatePasswordBody)) {
            return false;
        }
        UpdatePasswordBody body = (UpdatePasswordBody) other;
        // The fields are compared in declaration order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.currentPassword, body.currentPassword)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, body.password)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.passwordConfirmation, body.passwordConfirmation)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // This combines the three hashes as ((h0 * 31) + h1) * 31 + h2 in int arithmetic, where
        // overflow wraps. It uses the same fields as equals, so equal bodies hash equally.
        return (((this.currentPassword.hashCode() * 31) + this.password.hashCode()) * 31) + this.passwordConfirmation.hashCode();
    }

    @Override
    public String toString() {
        return "UpdatePasswordBody(current_password=" + this.currentPassword + ", password=" + this.password + ", password_confirmation=" + this.passwordConfirmation + ")";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            return UpdatePasswordBodySerializer.INSTANCE;
        }
    }

    public static final class UpdatePasswordBodySerializer implements GeneratedSerializer {
        public static final UpdatePasswordBodySerializer INSTANCE = new UpdatePasswordBodySerializer();
        public static final SerialDescriptor descriptor;

        /**
         * One shared string serializer instance fills all three slots, one per element index.
         */
        public KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer};
        }

        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private UpdatePasswordBodySerializer() {
        }

        static {
            // The element count of 3 must equal the number of addElement calls that follow, and
            // each is added as required.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdatePasswordBody", INSTANCE, 3);
            pluginGeneratedSerialDescriptor.addElement("current_password", false);
            pluginGeneratedSerialDescriptor.addElement("password", false);
            pluginGeneratedSerialDescriptor.addElement("password_confirmation", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, Object obj) {
            encode(encoder, (UpdatePasswordBody) obj);
        }

        public UpdatePasswordBody deserialize(Decoder decoder) {
            String currentPassword;
            String password;
            String passwordConfirmation;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            // Sequential mode reads indices 0, 1 and 2 in order and sets the mask to 7 at once,
            // since every element is present.
            if (input.decodeSequentially()) {
                String decodedCurrent = input.decodeStringElement(desc, 0);
                String decodedPassword = input.decodeStringElement(desc, 1);
                passwordConfirmation = input.decodeStringElement(desc, 2);
                currentPassword = decodedCurrent;
                password = decodedPassword;
                seen = 7;
            } else {
                currentPassword = null;
                String decodedPassword = null;
                String decodedConfirmation = null;
                seen = 0;
                boolean reading = true;
                while (reading) {
                    // Each index sets its own bit: 0 sets 1, 1 sets 2 and 2 sets 4. A repeated key
                    // overwrites the earlier value and leaves the mask unchanged.
                    int index = input.decodeElementIndex(desc);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        currentPassword = input.decodeStringElement(desc, 0);
                        seen |= 1;
                    } else if (index == 1) {
                        decodedPassword = input.decodeStringElement(desc, 1);
                        seen |= 2;
                    } else if (index == 2) {
                        decodedConfirmation = input.decodeStringElement(desc, 2);
                        seen |= 4;
                    } else {
                        // Indices beyond 2 have no element in the descriptor, so they end decoding
                        // with an exception.
                        throw new UnknownFieldException(index);
                    }
                }
                password = decodedPassword;
                passwordConfirmation = decodedConfirmation;
            }
            input.endStructure(desc);
            // Elements never read arrive here as null. The mask check in the constructor throws
            // before those nulls are stored.
            return new UpdatePasswordBody(seen, currentPassword, password, passwordConfirmation, null);
        }

        public void encode(Encoder encoder, UpdatePasswordBody value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            UpdatePasswordBody.writeSelf(value, output, desc);
            output.endStructure(desc);
        }
    }
}
