/*
 * Request body that wraps one user field typed as the abstract UpdateUserInterface, so one body
 * type can carry any update subclass the format knows, such as UpdateSexBody. UserBodySerializer
 * encodes by opening a structure and calling the static write, which passes user to the
 * polymorphic serializer from UpdateUserInterface.Companion. Decoding reads that element with the
 * same serializer, records it in a bit mask and hands both to the marker constructor, which
 * rejects a missing user. Equality, hash and text form all depend on user alone.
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

public final class UpdateUserBody {
    public static final Companion Companion = new Companion(null);
    /**
     * The static type is the abstract base; the concrete class is chosen at run time and recorded
     * by the polymorphic serializer.
     */
    private final UpdateUserInterface user;

    public static final void write(UpdateUserBody self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // The polymorphic serializer looks up the runtime subclass's serializer in the format's
        // serializers module, so a subclass not registered there fails to encode.
        output.encodeSerializableElement(serialDesc, 0, UpdateUserInterface.Companion.serializer(), self.user);
    }

    // Constructor used by the generated serializer; bit 0 of seen marks "user" as read.
    public UpdateUserBody(int seen, UpdateUserInterface user, SerializationConstructorMarker serializationConstructorMarker) {
        // Example: a structure with no user key leaves seen at 0, and 1 != (0 & 1), so a
        // missing-field exception naming user is thrown before assignment.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, UserBodySerializer.instance.getDescriptor());
        }
        this.user = user;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateUserBody)) {
            return false;
        }
        UpdateUserBody updateUserBody = (UpdateUserBody) other;
        if (!Intrinsics.areEqual(this.user, updateUserBody.user)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // hashCode delegates to the wrapped subclass, so bodies whose users are equal also share a
        // hash, as equals requires.
        return this.user.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "UpdateUserBody(user=" + this.user + ')';
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            // Returns the single shared serializer; callers reach this class's encoding and
            // decoding through it.
            return UserBodySerializer.instance;
        }
    }

    public static final class UserBodySerializer implements GeneratedSerializer {
        public static final UserBodySerializer instance = new UserBodySerializer();
        public static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateUserBody",
                    instance, 1);
            // false makes user a required element, checked through the seen mask when an object is
            // constructed.
            pluginDescriptor.addElement("user", false);
            descriptor = pluginDescriptor;
        }

        private UserBodySerializer() {
        }

        @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // kotlinx.serialization.SerializationStrategy
        public void serialize(Encoder encoder, Object value) {
            // Bridge from the untyped interface method; a value of another type fails the cast
            // with ClassCastException.
            serialize(encoder, (UpdateUserBody) value);
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer<?>[] childSerializers() {
            // This has to be the same serializer that write and deserialize use, so the
            // descriptor's child type agrees with what is actually encoded.
            return new KSerializer[]{UpdateUserInterface.Companion.serializer()};
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        public UpdateUserBody deserialize(Decoder decoder) {
            int seen;
            Object decodeSerializableElement;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            // A sequential decoder delivers elements in order with none missing, so user is read
            // once and the mask is set to 1 directly.
            if (beginStructure.decodeSequentially()) {
                // null is passed as the previous value because nothing has been read yet.
                decodeSerializableElement = beginStructure.decodeSerializableElement(descriptor2, 0, UpdateUserInterface.Companion.serializer(), null);
                seen = 1;
            } else {
                boolean reading = true;
                decodeSerializableElement = null;
                int mask = 0;
                while (reading) {
                    // -1 ends the loop, and any index other than 0 raises UnknownFieldException,
                    // since the descriptor has only element 0.
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else if (decodeElementIndex != 0) {
                        throw new UnknownFieldException(decodeElementIndex);
                    } else {
                        // The earlier result is passed as the previous value, so a repeated user
                        // key replaces it; the mask bit stays 1 either way.
                        decodeSerializableElement = beginStructure.decodeSerializableElement(descriptor2, 0, UpdateUserInterface.Companion.serializer(), decodeSerializableElement);
                        mask |= 1;
                    }
                }
                seen = mask;
            }
            beginStructure.endStructure(descriptor2);
            // The cast holds because the serializer is built for UpdateUserInterface. null only
            // reaches the constructor when seen is 0, and the constructor throws first in that
            // case.
            return new UpdateUserBody(seen, (UpdateUserInterface) decodeSerializableElement, null);
        }

        public void serialize(Encoder encoder, UpdateUserBody value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            // write must run between beginStructure and endStructure so the user element is nested
            // inside this object.
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            UpdateUserBody.write(value, beginStructure, descriptor2);
            beginStructure.endStructure(descriptor2);
        }
    }
}
