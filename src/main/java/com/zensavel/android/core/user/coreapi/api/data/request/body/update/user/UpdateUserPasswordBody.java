/*
 * Request body that wraps a single UpdatePasswordBody under the element name user. Its nested
 * UserPasswordBodySerializer handles both directions. serialize opens a structure and calls the
 * static write, which hands user to UpdatePasswordBody's own serializer. deserialize reads element
 * 0 with that serializer, sets bit 0 of a mask when it sees it, and passes both to the marker
 * constructor, which throws if the bit is unset. No polymorphic lookup is involved. Equality, hash
 * and text form depend only on user, so toString includes whatever the wrapped body prints.
 */
package com.zensavel.android.core.user.coreapi.api.data.request.body.update.user;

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

public final class UpdateUserPasswordBody {
    public static final Companion Companion = new Companion(null);
    /**
     * Typed as the concrete UpdatePasswordBody, so its fixed serializer is always the one used.
     */
    private final UpdatePasswordBody user;

    public static final void write(UpdateUserPasswordBody self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // Index 0 has to match the user entry that the static block adds to the descriptor.
        output.encodeSerializableElement(serialDesc, 0, UpdatePasswordBody.UpdatePasswordBodySerializer.INSTANCE, self.user);
    }

    // Constructor used by the generated serializer; bit 0 of seen marks "user" as read.
    public UpdateUserPasswordBody(int seen, UpdatePasswordBody user, SerializationConstructorMarker serializationConstructorMarker) {
        // Example: input with no user key leaves seen at 0, and 1 != (0 & 1), so a missing-field
        // exception naming user is thrown.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, UserPasswordBodySerializer.instance.getDescriptor());
        }
        this.user = user;
    }

    public UpdateUserPasswordBody(UpdatePasswordBody user) {
        // Throws when user is null, so this direct constructor never keeps a null value.
        Intrinsics.checkNotNullParameter(user, "user");
        this.user = user;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateUserPasswordBody)) {
            return false;
        }
        UpdateUserPasswordBody updateUserPasswordBody = (UpdateUserPasswordBody) other;
        if (!Intrinsics.areEqual(this.user, updateUserPasswordBody.user)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash delegates to the wrapped body, consistent with equals, which compares only
        // user.
        return this.user.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "UpdateUserPasswordBody(user=" + this.user + ')';
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            // Returns the shared serializer; this is how callers reach the encoding and decoding
            // below.
            return UserPasswordBodySerializer.instance;
        }
    }

    public static final class UserPasswordBodySerializer implements GeneratedSerializer {
        public static final UserPasswordBodySerializer instance = new UserPasswordBodySerializer();
        public static final SerialDescriptor descriptor;

        static {
            // The serial name is the fully qualified class name, and 1 is the number of elements.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateUserPasswordBody",
                    instance, 1);
            // false marks user as required, which the marker constructor enforces through bit 0 of
            // seen.
            pluginDescriptor.addElement("user", false);
            descriptor = pluginDescriptor;
        }

        private UserPasswordBodySerializer() {
        }

        @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // kotlinx.serialization.SerializationStrategy
        public void serialize(Encoder encoder, Object value) {
            // Bridge from the untyped interface method; a value of another type fails the cast
            // with ClassCastException.
            serialize(encoder, (UpdateUserPasswordBody) value);
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer<?>[] childSerializers() {
            // This must match the serializer used in write and deserialize, so the descriptor's
            // child type agrees with the data.
            return new KSerializer[]{UpdatePasswordBody.UpdatePasswordBodySerializer.INSTANCE};
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        public UpdateUserPasswordBody deserialize(Decoder decoder) {
            int seen;
            Object decodeSerializableElement;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            // A sequential decoder guarantees in-order elements with none missing, so user is read
            // directly and seen becomes 1.
            if (beginStructure.decodeSequentially()) {
                // null is passed as the previous value because nothing has been decoded yet.
                decodeSerializableElement = beginStructure.decodeSerializableElement(descriptor2, 0, UpdatePasswordBody.UpdatePasswordBodySerializer.INSTANCE, null);
                seen = 1;
            } else {
                boolean reading = true;
                decodeSerializableElement = null;
                int mask = 0;
                while (reading) {
                    // -1 ends the structure. Any index other than 0 has no element here and raises
                    // UnknownFieldException.
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else if (decodeElementIndex != 0) {
                        throw new UnknownFieldException(decodeElementIndex);
                    } else {
                        // The previously decoded value is handed back in, so a duplicate user key
                        // replaces it while the mask bit stays set.
                        decodeSerializableElement = beginStructure.decodeSerializableElement(descriptor2, 0, UpdatePasswordBody.UpdatePasswordBodySerializer.INSTANCE, decodeSerializableElement);
                        mask |= 1;
                    }
                }
                seen = mask;
            }
            // The structure is closed before the object is built, so the decoder has consumed this
            // object's end.
            beginStructure.endStructure(descriptor2);
            // A null value only arrives with seen at 0, which makes the constructor throw before
            // storing it.
            return new UpdateUserPasswordBody(seen, (UpdatePasswordBody) decodeSerializableElement, null);
        }

        public void serialize(Encoder encoder, UpdateUserPasswordBody value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            // write runs between beginStructure and endStructure so the user element is nested
            // inside this object.
            UpdateUserPasswordBody.write(value, beginStructure, descriptor2);
            beginStructure.endStructure(descriptor2);
        }
    }
}
