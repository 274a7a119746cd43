/*
 * Holds three strings (username, email, password) and converts them to and from any
 * kotlinx.serialization format. Callers use the three-string constructor, which rejects null.
 * Encoding runs CreateUserBodySerializer.serialize, which opens a structure and lets writeSelf
 * emit the fields. Decoding reads the fields in deserialize and then calls the bitmask
 * constructor, which throws if any field was absent. The descriptor built in the serializer's
 * static block fixes the element order (0 username, 1 email, 2 password), and writeSelf,
 * childSerializers and deserialize all depend on that order.
 */
package com.zensavel.android.core.user.coreapi.api.data.request.body.create;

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
import kotlinx.serialization.internal.StringSerializer;

public final class CreateUserBody {
    private final String username;
    private final String email;
    private final String password;

    // Used by the serializer; seen1 is the bitmask of the decoded fields.
    public CreateUserBody(int seen1, String username, String email, String password, SerializationConstructorMarker serializationConstructorMarker) {
        // Each decoded field sets one bit: username 1, email 2, password 4, so 7 means all three
        // arrived. For example, seen1 = 5 gives 5 & 7 = 5, not 7, so the call throws a
        // MissingFieldException that uses the descriptor to name email.
        if (7 != (seen1 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 7, CreateUserBodySerializer.INSTANCE.getDescriptor());
        }
        this.username = username;
        this.email = email;
        this.password = password;
    }

    public CreateUserBody(String username, String email, String password) {
        // Rejecting null here matters because hashCode calls hashCode on each field with no null
        // test.
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(password, "password");

        this.username = username;
        this.email = email;
        this.password = password;
    }

    /**
     * The null argument only selects the marker constructor and carries no value.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Writes every field, none being optional, at the same indices the descriptor assigns to
     * username, email and password.
     */
    public static final void writeSelf(CreateUserBody self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        output.encodeStringElement(serialDesc, 0, self.username);
        output.encodeStringElement(serialDesc, 1, self.email);
        output.encodeStringElement(serialDesc, 2, self.password);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreateUserBody)) {
            return false;
        }

        final CreateUserBody otherBody = (CreateUserBody) other;
        if (!Intrinsics.areEqual(this.username, otherBody.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, otherBody.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, otherBody.password)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the field hashes with the multiplier 31, in the same field order equals compares
        // them, so equal bodies get equal hashes.
        return ((this.username.hashCode() * 31) + this.email.hashCode()) * 31 + this.password.hashCode();
    }

    @Override
    public String toString() {
        return "CreateUserBody(username=" + this.username + ", email=" + this.email + ", password=" + this.password + ")";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        public final KSerializer serializer() {
            return CreateUserBody.CreateUserBodySerializer.INSTANCE;
        }
    }

    /**
     * A stateless singleton that Companion.serializer also returns; its descriptor is built once
     * in the static block below.
     */
    public static final class CreateUserBodySerializer implements GeneratedSerializer {
        public static final CreateUserBodySerializer INSTANCE = new CreateUserBodySerializer();

        @Override
        public KSerializer[] childSerializers() {
            return new KSerializer[] {
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE
            };
        }

        @Override
        public CreateUserBody deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            String userName = null;
            String email = null;
            String password = null;
            int flag = 0;
            boolean reading = false;
            // When the format promises every element in index order, the three strings are read
            // directly and all bits are set at once.
            if (input.decodeSequentially()) {
                userName = input.decodeStringElement(desc, 0);
                email = input.decodeStringElement(desc, 1);
                password = input.decodeStringElement(desc, 2);
                flag |= 7;
            } else {
                reading = true;

                while(true) {
                    if (!reading) {
                        break;
                    }

                    // Otherwise the decoder names the next element: -1 ends the loop, 0 to 2 store
                    // a field and set its bit, and any other index throws. A repeated key
                    // overwrites the earlier value and ORs in the same bit, so the flag is
                    // unchanged.
                    int index = input.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            userName = input.decodeStringElement(desc, 0);
                            flag |= 1;
                            break;
                        case 1:
                            email = input.decodeStringElement(desc, 1);
                            flag |= 2;
                            break;
                        case 2:
                            password = input.decodeStringElement(desc, 2);
                            flag |= 4;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // A missing field is caught only by the constructor below; for example, reading just
            // email and password gives flag 6, which fails the mask of 7.
            input.endStructure(desc);
            return new CreateUserBody(flag, userName, email, password, null);
        }

        public void serialize(Encoder encoder, CreateUserBody value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            CreateUserBody.writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        private CreateUserBodySerializer() {}

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Untyped entry point of the serializer interface; it casts and delegates, so a value of
         * another type fails with ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (CreateUserBody) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            // The serial name is the fully qualified class name, and adding the elements in this
            // order fixes their indices. The false argument marks each element as required, which
            // matches the mask of 7. INSTANCE is already set here because its initializer comes
            // earlier in the class text.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.zensavel.android.core.user.coreapi.api.data.request.body.create.CreateUserBody", INSTANCE, 3);
            serialDescriptor.addElement("username", false);
            serialDescriptor.addElement("email", false);
            serialDescriptor.addElement("password", false);
            descriptor = serialDescriptor;
        }

        public static final SerialDescriptor descriptor;
    }
}
