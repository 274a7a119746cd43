/*
 * Models a profile update body with three required strings, username, about and location, at
 * indices 0, 1 and 2 with mask bits 1, 2 and 4. Its descriptor's serial name is "user_update", not
 * the full class path used by the sibling bodies. The field declaration order differs from the
 * element order; serialization follows the descriptor indices, which writeSelf, deserialize and
 * the constructors all use. As in the other UpdateUserInterface subclasses, the superclass part is
 * written before the three elements.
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

public final class UpdateProfileBody extends UpdateUserInterface {
    public static final Companion Companion = new Companion(null);
    private final String about;
    private final String location;
    private final String username;

    /**
     * Example: if username and about were read but location was not, seen is 1 | 2 = 3. Then 3 & 7
     * = 3, which is not 7, so this throws for location.
     */
    public UpdateProfileBody(int seen, String username, String about, String location, SerializationConstructorMarker marker) {
        super(seen, marker);
        // Reports missing required fields when their bits are not all set in the mask
        if (7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, UpdateProfileBodySerializer.INSTANCE.getDescriptor());
        }
        this.username = username;
        this.about = about;
        this.location = location;
    }

    /**
     * Elements go out as username, about, location at indices 0, 1 and 2, after the superclass
     * part, matching the descriptor.
     */
    public static final void writeSelf(UpdateProfileBody self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        UpdateUserInterface.write(self, output, serialDesc);
        output.encodeStringElement(serialDesc, 0, self.username);
        output.encodeStringElement(serialDesc, 1, self.about);
        output.encodeStringElement(serialDesc, 2, self.location);
    }

    /**
     * Each argument is null-checked, so a fully built instance never holds a null string.
     */
    public UpdateProfileBody(String username, String about, String location) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(about, "about");
        Intrinsics.checkNotNullParameter(location, "location");
        this.username = username;
        this.about = about;
        this.location = location;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateProfileBody)) {
            return false;
        }
        UpdateProfileBody body = (UpdateProfileBody) other;
        // Comparison order follows the element order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.username, body.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.about, body.about)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.location, body.location)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hashes combine as ((username * 31) + about) * 31 + location, using the same three
        // fields as equals.
        return (((this.username.hashCode() * 31) + this.about.hashCode()) * 31) + this.location.hashCode();
    }

    @Override
    public String toString() {
        return "UpdateProfileBody(username=" + this.username + ", about=" + this.about + ", location=" + this.location + ")";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            return UpdateProfileBodySerializer.INSTANCE;
        }
    }

    public static final class UpdateProfileBodySerializer implements GeneratedSerializer {
        public static final UpdateProfileBodySerializer INSTANCE = new UpdateProfileBodySerializer();
        public static final SerialDescriptor descriptor;

        public KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer};
        }

        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private UpdateProfileBodySerializer() {
        }

        static {
            // The serial name is "user_update", which is what this descriptor reports as its
            // serialName. Renaming the class does not change it.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("user_update", INSTANCE, 3);
            pluginGeneratedSerialDescriptor.addElement("username", false);
            pluginGeneratedSerialDescriptor.addElement("about", false);
            pluginGeneratedSerialDescriptor.addElement("location", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, Object obj) {
            encode(encoder, (UpdateProfileBody) obj);
        }

        public UpdateProfileBody deserialize(Decoder decoder) {
            String location;
            String about;
            String username;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            String decodedUsername = null;
            if (input.decodeSequentially()) {
                // All three elements are read in index order, and the mask is set to 7 because
                // sequential mode supplies every element.
                String sequentialUsername = input.decodeStringElement(desc, 0);
                String sequentialAbout = input.decodeStringElement(desc, 1);
                username = sequentialUsername;
                location = input.decodeStringElement(desc, 2);
                about = sequentialAbout;
                seen = 7;
            } else {
                String decodedAbout = null;
                String decodedLocation = null;
                // The mask is a separate local that is copied into seen after the loop, along with
                // the three decoded strings.
                int mask = 0;
                boolean reading = true;
                while (reading) {
                    // Index -1 stops the loop, and indices 0, 1 and 2 set bits 1, 2 and 4. A
                    // repeated key overwrites its earlier value.
                    int index = input.decodeElementIndex(desc);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        decodedUsername = input.decodeStringElement(desc, 0);
                        mask |= 1;
                    } else if (index == 1) {
                        decodedAbout = input.decodeStringElement(desc, 1);
                        mask |= 2;
                    } else if (index == 2) {
                        decodedLocation = input.decodeStringElement(desc, 2);
                        mask |= 4;
                    } else {
                        // Indices above 2 do not belong to this descriptor and abort decoding.
                        throw new UnknownFieldException(index);
                    }
                }
                location = decodedLocation;
                seen = mask;
                about = decodedAbout;
                username = decodedUsername;
            }
            input.endStructure(desc);
            // Any element not read is null here with its bit clear, so the constructor's check
            // throws before assignment.
            return new UpdateProfileBody(seen, username, about, location, null);
        }

        public void encode(Encoder encoder, UpdateProfileBody value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            UpdateProfileBody.writeSelf(value, output, desc);
            output.endStructure(desc);
        }
    }
}
