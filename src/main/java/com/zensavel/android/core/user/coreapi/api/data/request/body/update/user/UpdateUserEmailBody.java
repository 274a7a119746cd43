/*
 * Request body that wraps a single UpdateEmailBody under the element name user.
 * UserEmailBodySerializer does the work both ways. To encode, it opens a structure and calls the
 * static write, which hands user to the fixed serializer of UpdateEmailBody. To decode, it reads
 * element 0 with that same serializer, builds a bit mask of what it saw, and passes both to the
 * marker constructor, which throws if user never appeared. Unlike UpdateUserBody, no polymorphic
 * lookup is involved. Equality, hash and text form depend only on user.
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

public final class UpdateUserEmailBody {
    public static final Companion Companion = new Companion(null);
    /**
     * Held as the concrete UpdateEmailBody, so encoding always uses that class's own serializer.
     */
    private final UpdateEmailBody user;

    public static final void write(UpdateUserEmailBody self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // Element 0 must line up with the single user entry added to the descriptor in the static
        // block below.
        output.encodeSerializableElement(serialDesc, 0, UpdateEmailBody.UpdateEmailBodySerializer.INSTANCE, self.user);
    }

    // Constructor used by the generated serializer; bit 0 of seen marks "user" as read.
    public UpdateUserEmailBody(int seen, UpdateEmailBody user, SerializationConstructorMarker serializationConstructorMarker) {
        // Example: decoding a structure without a user key leaves seen at 0, and 1 != (0 & 1), so
        // a missing-field exception naming user is thrown.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, UserEmailBodySerializer.instance.getDescriptor());
        }
        this.user = user;
    }

    public UpdateUserEmailBody(UpdateEmailBody user) {
        // Throws when user is null, so this direct constructor never stores a null value.
        Intrinsics.checkNotNullParameter(user, "user");
        this.user = user;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateUserEmailBody)) {
            return false;
        }
        UpdateUserEmailBody updateUserEmailBody = (UpdateUserEmailBody) other;
        if (!Intrinsics.areEqual(this.user, updateUserEmailBody.user)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash comes from the wrapped UpdateEmailBody, matching equals, which compares only
        // that field.
        return this.user.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "UpdateUserEmailBody(user=" + this.user + ')';
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            // Returns the shared serializer instance; no new instance is created per call.
            return UserEmailBodySerializer.instance;
        }
    }

    public static final class UserEmailBodySerializer implements GeneratedSerializer {
        public static final UserEmailBodySerializer instance = new UserEmailBodySerializer();
        public static final SerialDescriptor descriptor;

        static {
            // The serial name is the fully qualified class name, and the descriptor holds exactly
            // 1 element.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateUserEmailBody",
                    instance, 1);
            // false marks user as required, which is why the marker constructor insists on bit 0
            // of seen.
            pluginDescriptor.addElement("user", false);
            descriptor = pluginDescriptor;
        }

        private UserEmailBodySerializer() {
        }

        @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // kotlinx.serialization.SerializationStrategy
        public void serialize(Encoder encoder, Object value) {
            // Bridge from the untyped interface method; passing another type fails the cast with
            // ClassCastException.
            serialize(encoder, (UpdateUserEmailBody) value);
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer<?>[] childSerializers() {
            // This must stay the same serializer that write and deserialize use, so the
            // descriptor's child type matches the encoded data.
            return new KSerializer[]{UpdateEmailBody.UpdateEmailBodySerializer.INSTANCE};
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        public UpdateUserEmailBody deserialize(Decoder decoder) {
            int seen;
            Object decodeSerializableElement;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            // A sequential decoder supplies elements in descriptor order with none missing, so
            // user is read once and the mask is set to 1 at once.
            if (beginStructure.decodeSequentially()) {
                // null is the previous value, since no earlier user has been decoded.
                decodeSerializableElement = beginStructure.decodeSerializableElement(descriptor2, 0, UpdateEmailBody.UpdateEmailBodySerializer.INSTANCE, null);
                seen = 1;
            } else {
                boolean reading = true;
                decodeSerializableElement = null;
                int mask = 0;
                while (reading) {
                    // -1 marks the end of the structure. Any index other than 0 has no element in
                    // this descriptor and raises UnknownFieldException.
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else if (decodeElementIndex != 0) {
                        throw new UnknownFieldException(decodeElementIndex);
                    } else {
                        // Passing the value decoded so far as the previous value means a repeated
                        // user key overwrites it; the mask still only records that it was seen.
                        decodeSerializableElement = beginStructure.decodeSerializableElement(descriptor2, 0, UpdateEmailBody.UpdateEmailBodySerializer.INSTANCE, decodeSerializableElement);
                        mask |= 1;
                    }
                }
                seen = mask;
            }
            // The structure is closed before construction so the decoder has consumed this
            // object's end.
            beginStructure.endStructure(descriptor2);
            // If user never appeared, the value is still null, but seen is 0 and the constructor
            // throws before storing it.
            return new UpdateUserEmailBody(seen, (UpdateEmailBody) decodeSerializableElement, null);
        }

        public void serialize(Encoder encoder, UpdateUserEmailBody value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            // write must run inside the begin/end pair so its element is nested within this
            // structure.
            UpdateUserEmailBody.write(value, beginStructure, descriptor2);
            beginStructure.endStructure(descriptor2);
        }
    }
}
