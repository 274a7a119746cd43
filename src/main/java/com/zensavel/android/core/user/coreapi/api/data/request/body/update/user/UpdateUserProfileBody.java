/*
 * Request body that wraps a single UpdateProfileBody under the element name user.
 * UserProfileBodySerializer drives both directions. serialize opens a structure and delegates to
 * the static write, which encodes user with UpdateProfileBody's own serializer. deserialize
 * decodes element 0 with that same serializer, tracks it in a bit mask, and gives both to the
 * marker constructor, which throws if user was absent. The field type is fixed, so no polymorphic
 * lookup happens. Equality, hash and text form depend only on user.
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

public final class UpdateUserProfileBody {
    public static final Companion Companion = new Companion(null);
    /**
     * Held as the concrete UpdateProfileBody, so its own serializer is the only one ever used for
     * this field.
     */
    private final UpdateProfileBody user;

    public static final void write(UpdateUserProfileBody self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // Index 0 must correspond to the single user entry registered in the descriptor below.
        output.encodeSerializableElement(serialDesc, 0, UpdateProfileBody.UpdateProfileBodySerializer.INSTANCE, self.user);
    }

    // Constructor used by the generated serializer; bit 0 of seen marks "user" as read.
    public UpdateUserProfileBody(int seen, UpdateProfileBody user, SerializationConstructorMarker serializationConstructorMarker) {
        // Example: decoding a structure with no user key leaves seen at 0, and 1 != (0 & 1), so a
        // missing-field exception naming user is thrown.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, UserProfileBodySerializer.instance.getDescriptor());
        }
        this.user = user;
    }

    public UpdateUserProfileBody(UpdateProfileBody user) {
        // Throws when user is null, so this direct constructor never stores a null value.
        Intrinsics.checkNotNullParameter(user, "user");
        this.user = user;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateUserProfileBody)) {
            return false;
        }
        UpdateUserProfileBody updateUserProfileBody = (UpdateUserProfileBody) other;
        if (!Intrinsics.areEqual(this.user, updateUserProfileBody.user)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash comes from the wrapped body alone, matching equals, which compares only user.
        return this.user.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "UpdateUserProfileBody(user=" + this.user + ')';
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            // Returns the shared serializer instance instead of creating one per call.
            return UserProfileBodySerializer.instance;
        }
    }

    public static final class UserProfileBodySerializer implements GeneratedSerializer {
        public static final UserProfileBodySerializer instance = new UserProfileBodySerializer();
        public static final SerialDescriptor descriptor;

        static {
            // The serial name is the fully qualified class name, and the descriptor is sized for 1
            // element.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateUserProfileBody",
                    instance, 1);
            // false marks user as required, which is why the marker constructor checks bit 0 of
            // seen.
            pluginDescriptor.addElement("user", false);
            descriptor = pluginDescriptor;
        }

        private UserProfileBodySerializer() {
        }

        @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // kotlinx.serialization.SerializationStrategy
        public void serialize(Encoder encoder, Object value) {
            // Bridge from the untyped interface method; a value of another type fails the cast
            // with ClassCastException.
            serialize(encoder, (UpdateUserProfileBody) value);
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer<?>[] childSerializers() {
            // This has to stay the same serializer that write and deserialize use, so the
            // descriptor's child type matches the encoded data.
            return new KSerializer[]{UpdateProfileBody.UpdateProfileBodySerializer.INSTANCE};
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        public UpdateUserProfileBody deserialize(Decoder decoder) {
            int seen;
            Object decodeSerializableElement;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            // A sequential decoder delivers elements in descriptor order with none missing, so
            // user is read once and seen is set to 1 directly.
            if (beginStructure.decodeSequentially()) {
                // null is the previous value because no user has been decoded at this point.
                decodeSerializableElement = beginStructure.decodeSerializableElement(descriptor2, 0, UpdateProfileBody.UpdateProfileBodySerializer.INSTANCE, null);
                seen = 1;
            } else {
                boolean reading = true;
                decodeSerializableElement = null;
                int mask = 0;
                while (reading) {
                    // -1 marks the end of the structure. Any index other than 0 has no matching
                    // element and raises UnknownFieldException.
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else if (decodeElementIndex != 0) {
                        throw new UnknownFieldException(decodeElementIndex);
                    } else {
                        // The value read so far is passed back as the previous value, so a
                        // repeated user key overwrites it; the mask only records presence.
                        decodeSerializableElement = beginStructure.decodeSerializableElement(descriptor2, 0, UpdateProfileBody.UpdateProfileBodySerializer.INSTANCE, decodeSerializableElement);
                        mask |= 1;
                    }
                }
                seen = mask;
            }
            // The structure must be closed before construction so the decoder has consumed the end
            // of this object.
            beginStructure.endStructure(descriptor2);
            // If user never appeared, the value is null, but seen is then 0 and the constructor
            // throws before assigning it.
            return new UpdateUserProfileBody(seen, (UpdateProfileBody) decodeSerializableElement, null);
        }

        public void serialize(Encoder encoder, UpdateUserProfileBody value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            // write must run between beginStructure and endStructure so its element is nested
            // inside this structure.
            UpdateUserProfileBody.write(value, beginStructure, descriptor2);
            beginStructure.endStructure(descriptor2);
        }
    }
}
