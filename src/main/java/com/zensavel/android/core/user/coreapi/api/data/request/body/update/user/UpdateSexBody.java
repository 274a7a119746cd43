/*
 * Request body that carries one string, sex, as a subclass of UpdateUserInterface, so it can
 * travel through the polymorphic user field of UpdateUserBody. The nested SexBodySerializer drives
 * both directions. To encode, serialize opens a structure and hands off to the static write, which
 * first lets the base class write and then writes sex as element 0. To decode, element 0 is read,
 * a bit mask records that it was seen, and both go to the marker constructor, which rejects input
 * without sex. Equality, hash and text form depend only on sex.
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
import kotlinx.serialization.internal.StringSerializer;

public final class UpdateSexBody extends UpdateUserInterface {
    public static final Companion Companion = new Companion(null);
    private final String sex;

    public static final void write(UpdateSexBody self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // The base write runs first so that any base elements would come before sex; here it only
        // checks its arguments for null.
        UpdateUserInterface.write(self, output, serialDesc);
        // Index 0 has to match the position of sex in the descriptor built in the static block
        // below.
        output.encodeStringElement(serialDesc, 0, self.sex);
    }

    // Constructor used by the generated serializer; bit 0 of seen marks "sex" as read.
    public UpdateSexBody(int seen, String sex, SerializationConstructorMarker serializationConstructorMarker) {
        super(seen, serializationConstructorMarker);
        // Example: decoding an empty structure leaves seen at 0, and 1 != (0 & 1), so a
        // missing-field exception naming sex is thrown before the field is assigned.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, SexBodySerializer.instance.getDescriptor());
        }
        this.sex = sex;
    }

    public UpdateSexBody(String sex) {
        super();
        // Throws when sex is null, so this direct constructor never stores a null value.
        Intrinsics.checkNotNullParameter(sex, "sex");
        this.sex = sex;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateSexBody)) {
            return false;
        }
        UpdateSexBody updateSexBody = (UpdateSexBody) other;
        if (!Intrinsics.areEqual(this.sex, updateSexBody.sex)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash comes only from sex, matching the single field that equals compares.
        return this.sex.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "UpdateSexBody(sex=" + this.sex + ')';
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns the shared serializer instance rather than building a new one on each call.
         */
        public final KSerializer serializer() {
            return SexBodySerializer.instance;
        }
    }

    public static final class SexBodySerializer implements GeneratedSerializer {
        public static final SexBodySerializer instance = new SexBodySerializer();
        public static final SerialDescriptor descriptor;

        static {
            // The serial name is the fully qualified class name, and 1 is the element count. In
            // polymorphic encoding this name identifies the subclass by default, so renaming it
            // changes what is sent.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateSexBody",
                    instance, 1);
            // false marks sex as required, which is what makes a decode without it fail in the
            // constructor.
            pluginDescriptor.addElement("sex", false);
            descriptor = pluginDescriptor;
        }

        private SexBodySerializer() {
        }

        @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // kotlinx.serialization.SerializationStrategy
        public void serialize(Encoder encoder, Object value) {
            // Bridge from the untyped interface method; a value of another type fails the cast
            // with ClassCastException.
            serialize(encoder, (UpdateSexBody) value);
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer<?>[] childSerializers() {
            // One child serializer per element, in descriptor order: element 0 is a plain string.
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        public UpdateSexBody deserialize(Decoder decoder) {
            int seen;
            String stringElement;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            // A sequential decoder promises every element in descriptor order, so sex is read
            // directly and the mask is set to 1 without looping.
            if (beginStructure.decodeSequentially()) {
                stringElement = beginStructure.decodeStringElement(descriptor2, 0);
                seen = 1;
            } else {
                boolean reading = true;
                stringElement = null;
                int mask = 0;
                while (reading) {
                    // -1 signals the end of the structure. Any index other than 0 has no matching
                    // element and raises UnknownFieldException. A repeated sex key is simply read
                    // again, and the last value wins.
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else if (decodeElementIndex != 0) {
                        throw new UnknownFieldException(decodeElementIndex);
                    } else {
                        stringElement = beginStructure.decodeStringElement(descriptor2, 0);
                        mask |= 1;
                    }
                }
                seen = mask;
            }
            // The structure must be closed before the object is built so the decoder consumes the
            // end of this structure.
            beginStructure.endStructure(descriptor2);
            // The null marker only selects the serialization constructor; the missing-field check
            // relies on the mask in seen.
            return new UpdateSexBody(seen, stringElement, null);
        }

        public void serialize(Encoder encoder, UpdateSexBody value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            // write must run between beginStructure and endStructure so its element lands inside
            // this object.
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            UpdateSexBody.write(value, beginStructure, descriptor2);
            beginStructure.endStructure(descriptor2);
        }
    }
}
