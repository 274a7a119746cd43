/*
 * Holds the request body that wraps an UpdateSexBody under the JSON key "user" and converts it to
 * and from kotlinx.serialization formats. The nested serializer singleton owns a one-element
 * descriptor. On decode it reads element 0, records it in a seen bitmask and passes both to the
 * marker constructor, which rejects input where "user" is absent. On encode it opens a structure,
 * delegates to the static write method, then closes the structure. Companion.serializer() hands
 * out that singleton.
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

public final class UpdateUserSexBody {
    private final UpdateSexBody user;

    public static final Companion Companion = new Companion(null);

    /**
     * Deserialization constructor. Bit 0 of seen1 records whether "user" was decoded; for example,
     * seen1 = 0 gives (0 & 1) = 0, which is not 1, so a missing-field exception is thrown before
     * the field is assigned.
     */
    public UpdateUserSexBody(int seen1, UpdateSexBody user, SerializationConstructorMarker serializationConstructorMarker) {
        if (1 != (seen1 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 1, UpdateUserSexBodySerializer.INSTANCE.getDescriptor());
        }
        this.user = user;
    }

    /**
     * Emits the only element, at index 0, with UpdateSexBody's serializer. The caller must already
     * have begun the structure on output and must end it afterwards, as encode does.
     */
    public static final void write(UpdateUserSexBody self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        output.encodeSerializableElement(serialDesc, 0, UpdateSexBody.SexBodySerializer.instance, self.user);
    }

    /**
     * Constructor for building a request in code; a null user is rejected immediately.
     */
    public UpdateUserSexBody(UpdateSexBody user) {
        Intrinsics.checkNotNullParameter(user, "user");
        this.user = user;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UpdateUserSexBody)) return false;

        final UpdateUserSexBody updateUserSexBody = (UpdateUserSexBody) other;

        if (!Intrinsics.areEqual(this.user, updateUserSexBody.user)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash comes only from user, matching equals, which compares just that field.
        return this.user.hashCode();
    }

    @Override
    public String toString() {
        return "UpdateUserSexBody(user=" + this.user + ")";
    }

    public static final class UpdateUserSexBodySerializer implements GeneratedSerializer {
        public static final UpdateUserSexBodySerializer INSTANCE = new UpdateUserSexBodySerializer();

        /**
         * Describes one required element named "user"; it is assigned once in the static block at
         * the bottom of this class.
         */
        private static final SerialDescriptor descriptor;

        private UpdateUserSexBodySerializer() {
        }

        @Override
        public UpdateUserSexBody deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // Bitmask of decoded elements; only bit 0 is meaningful because the descriptor has one
            // element.
            int seen = 0;

            Object obj = null;
            // In sequential mode the format guarantees elements arrive in declaration order, so
            // element 0 is read directly without asking for indices.
            if (input.decodeSequentially()) {
                obj = input.decodeSerializableElement(descriptor, 0, UpdateSexBody.SexBodySerializer.instance, null);
                seen = 1;
            } else {
                boolean done = true;
                while (done) {
                    int index = input.decodeElementIndex(descriptor);
                    // An index of -1 means the structure has no more elements.
                    if (index == -1) {
                        done = false;
                    } else {
                        // Any index other than 0 lies outside this one-element descriptor, so
                        // decoding stops with an error.
                        if (index != 0) {
                            throw new UnknownFieldException(index);
                        }

                        // Passing the previous value lets a repeated key update the earlier
                        // result; OR-ing keeps bit 0 set however many times "user" appears.
                        obj = input.decodeSerializableElement(descriptor, 0, UpdateSexBody.SexBodySerializer.instance, obj);
                        seen |= 1;
                    }
                }
            }

            // The structure is closed first, and the constructor then checks seen and throws if
            // "user" never arrived.
            input.endStructure(descriptor);
            final UpdateSexBody user = (UpdateSexBody) obj;
            return new UpdateUserSexBody(seen, user, null);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Throws ClassCastException when obj is not an UpdateUserSexBody.
            encode(encoder, (UpdateUserSexBody) obj);
        }

        public void encode(Encoder encoder, UpdateUserSexBody value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            final SerialDescriptor descriptor = getDescriptor();
            final CompositeEncoder output = encoder.beginStructure(descriptor);
            UpdateUserSexBody.write(value, output, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] childSerializers() {
            // Listed in element order, so index 0 lines up with "user".
            return new KSerializer[]{UpdateSexBody.SexBodySerializer.instance};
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
                    new PluginGeneratedSerialDescriptor("com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateUserSexBody", INSTANCE, 1);
            // false marks the element as required, which agrees with the seen check in the
            // deserialization constructor.
            serialDescriptor.addElement("user", false);
            descriptor = serialDescriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return UpdateUserSexBodySerializer.INSTANCE;
        }

        private Companion() {

        }

        /**
         * The marker argument only selects this overload; the static Companion field is created
         * through it with null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
