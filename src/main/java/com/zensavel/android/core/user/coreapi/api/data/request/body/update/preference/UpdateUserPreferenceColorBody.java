/*
 * Wraps an UpdateUserColorBody as the single required element "preferences", so the encoded form
 * holds an outer structure whose preferences entry is itself a structure with user_color. encode
 * reaches writeSelf, which hands the nested value to UpdateUserColorBodySerializer. That
 * serializer opens and closes its own inner structure inside element 0. deserialize mirrors this
 * path through decodeSerializableElement with the same serializer. The constructor then applies
 * the same bit-0 mask check as the inner class.
 */
package com.zensavel.android.core.user.coreapi.api.data.request.body.update.preference;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UpdateUserPreferenceColorBody {
    public static final Companion Companion = new Companion(null);
    /**
     * Never null after either constructor returns normally; equality, hashing and text form all
     * delegate to this inner object.
     */
    private final UpdateUserColorBody preferences;

    /**
     * Bit 0 of seen means "preferences" was decoded. A mask of 0 throws here, so an absent nested
     * object never produces an instance.
     */
    public UpdateUserPreferenceColorBody(int seen, UpdateUserColorBody preferences, SerializationConstructorMarker marker) {
        // Reports a missing required field when its bit is not set in the mask
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, UpdateUserPreferenceColorBodySerializer.INSTANCE.getDescriptor());
        }
        this.preferences = preferences;
    }

    public static final void writeSelf(UpdateUserPreferenceColorBody self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // Unlike a string element, the value is written through the inner serializer, so the inner
        // descriptor's element names appear nested under this element.
        output.encodeSerializableElement(serialDesc, 0, UpdateUserColorBody.UpdateUserColorBodySerializer.INSTANCE, self.preferences);
    }

    public UpdateUserPreferenceColorBody(UpdateUserColorBody preferences) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.preferences = preferences;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateUserPreferenceColorBody)) {
            return false;
        }
        UpdateUserPreferenceColorBody body = (UpdateUserPreferenceColorBody) other;
        // This compares the wrapped bodies with their own equals, so two wrappers are equal
        // exactly when their color strings are equal.
        if (!Intrinsics.areEqual(this.preferences, body.preferences)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The inner hashCode is the color string's hash, so this equals that string's hash.
        return this.preferences.hashCode();
    }

    public String toString() {
        return "UpdateUserPreferenceColorBody(preferences=" + this.preferences + ")";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            return UpdateUserPreferenceColorBodySerializer.INSTANCE;
        }
    }

    public static final class UpdateUserPreferenceColorBodySerializer implements GeneratedSerializer {
        public static final UpdateUserPreferenceColorBodySerializer INSTANCE = new UpdateUserPreferenceColorBodySerializer();
        public static final SerialDescriptor descriptor;

        public KSerializer[] childSerializers() {
            // Index 0 uses the inner body's serializer rather than a string serializer, matching
            // how writeSelf and deserialize handle the element.
            return new KSerializer[]{UpdateUserColorBody.UpdateUserColorBodySerializer.INSTANCE};
        }

        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private UpdateUserPreferenceColorBodySerializer() {
        }

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.zensavel.android.core.user.coreapi.api.data.request.body.update.preference.UpdateUserPreferenceColorBody", INSTANCE, 1);
            // This is required, like the inner user_color element, so both levels must be present
            // for decoding to succeed.
            pluginGeneratedSerialDescriptor.addElement("preferences", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, Object obj) {
            encode(encoder, (UpdateUserPreferenceColorBody) obj);
        }

        public UpdateUserPreferenceColorBody deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            // This is typed as Object because decodeSerializableElement returns it untyped here;
            // it is cast to UpdateUserColorBody only at construction.
            Object preferences = null;
            int seen;
            if (input.decodeSequentially()) {
                // No earlier value exists in sequential mode, so null is passed as the previous
                // value.
                preferences = input.decodeSerializableElement(desc, 0, UpdateUserColorBody.UpdateUserColorBodySerializer.INSTANCE, null);
                seen = 1;
            } else {
                seen = 0;
                boolean reading = true;
                while (reading) {
                    int index = input.decodeElementIndex(desc);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        // The value read so far is passed as the previous value. A repeated key
                        // therefore reaches the inner serializer with the first result, and the
                        // bit is set again without harm.
                        preferences = input.decodeSerializableElement(desc, 0, UpdateUserColorBody.UpdateUserColorBodySerializer.INSTANCE, preferences);
                        seen |= 1;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(desc);
            // If the element never appeared, the cast of null succeeds and the constructor's mask
            // check throws instead.
            return new UpdateUserPreferenceColorBody(seen, (UpdateUserColorBody) preferences, null);
        }

        public void encode(Encoder encoder, UpdateUserPreferenceColorBody value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            UpdateUserPreferenceColorBody.writeSelf(value, output, desc);
            output.endStructure(desc);
        }
    }
}
