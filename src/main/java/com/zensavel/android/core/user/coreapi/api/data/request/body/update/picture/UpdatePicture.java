/*
 * Holds a picture's type, storage bucket and image path, and serializes them under the keys
 * picture_type, aws_bucket and image_path rather than under the Java field names.
 * UpdatePictureSerializer writes the fields through writeSelf. It reads them back in deserialize,
 * then passes a bitmask of the fields it saw to the marker constructor, which throws unless all
 * three were present. UpdatePictureBody reuses this same serializer INSTANCE to encode and decode
 * its nested picture element.
 */
package com.zensavel.android.core.user.coreapi.api.data.request.body.update.picture;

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

public final class UpdatePicture {
    private final String pictureType;
    private final String awsBucket;
    private final String imagePath;

    // Used by the serializer; seen1 is the bitmask of the decoded fields.
    public UpdatePicture(int seen1, String pictureType, String awsBucket, String imagePath, SerializationConstructorMarker serializationConstructorMarker) {
        // The bits are pictureType 1, awsBucket 2 and imagePath 4. If a payload lacks aws_bucket,
        // seen1 is 5; since 5 & 7 is not 7, the throw reports the missing element by its serial
        // name from the descriptor.
        if (7 != (seen1 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 7, UpdatePictureSerializer.INSTANCE.getDescriptor());
        }
        this.pictureType = pictureType;
        this.awsBucket = awsBucket;
        this.imagePath = imagePath;
    }

    public UpdatePicture(String pictureType, String awsBucket, String imagePath) {
        // Null checks here protect hashCode, which dereferences every field.
        Intrinsics.checkNotNullParameter(pictureType, "pictureType");
        Intrinsics.checkNotNullParameter(awsBucket, "awsBucket");
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");

        this.pictureType = pictureType;
        this.awsBucket = awsBucket;
        this.imagePath = imagePath;
    }

    public static final Companion Companion = new Companion(null);
    /**
     * Emits the fields by index, so the wire keys come from the descriptor, not from these field
     * names.
     */
    public static final void writeSelf(UpdatePicture self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        output.encodeStringElement(serialDesc, 0, self.pictureType);
        output.encodeStringElement(serialDesc, 1, self.awsBucket);
        output.encodeStringElement(serialDesc, 2, self.imagePath);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdatePicture)) {
            return false;
        }

        final UpdatePicture otherPicture = (UpdatePicture) other;
        // areEqual treats two nulls as equal and otherwise uses String.equals, so two pictures
        // match when all three strings match.
        if (!Intrinsics.areEqual(this.pictureType, otherPicture.pictureType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.awsBucket, otherPicture.awsBucket)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imagePath, otherPicture.imagePath)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three hashes in declaration order with the multiplier 31, consistent with
        // the fields equals compares.
        return ((this.pictureType.hashCode() * 31) + this.awsBucket.hashCode()) * 31 + this.imagePath.hashCode();
    }

    @Override
    public String toString() {
        return "UpdatePicture(pictureType=" + this.pictureType + ", awsBucket=" + this.awsBucket + ", imagePath=" + this.imagePath + ")";
    }
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        public final KSerializer serializer() {
            // Returns the shared singleton, so every caller and the enclosing body class use one
            // serializer with one descriptor.
            return UpdatePicture.UpdatePictureSerializer.INSTANCE;
        }
    }

    public static final class UpdatePictureSerializer implements GeneratedSerializer {
        public static final UpdatePictureSerializer INSTANCE = new UpdatePictureSerializer();

        @Override
        public KSerializer[] childSerializers() {
            // Element serializers listed in index order, one string serializer for each field.
            return new KSerializer[] {
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE
            };
        }

        @Override
        public UpdatePicture deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            String pictureType = null;
            String awsBucket = null;
            String imagePath = null;
            int flag = 0;
            boolean reading = false;
            // A sequential-capable decoder supplies elements 0, 1, 2 in order with none skipped,
            // so the loop is bypassed and the flag jumps straight to 7.
            if (input.decodeSequentially()) {
                pictureType = input.decodeStringElement(desc, 0);
                awsBucket = input.decodeStringElement(desc, 1);
                imagePath = input.decodeStringElement(desc, 2);
                flag |= 7;
            } else {
                reading = true;

                while(true) {
                    if (!reading) {
                        break;
                    }

                    // Keys may come in any order. Each index maps to one field and one bit, and -1
                    // stops the loop. An index outside 0 to 2 raises UnknownFieldException. If a
                    // key is repeated, the last value wins.
                    int index = input.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            pictureType = input.decodeStringElement(desc, 0);
                            flag |= 1;
                            break;
                        case 1:
                            awsBucket = input.decodeStringElement(desc, 1);
                            flag |= 2;
                            break;
                        case 2:
                            imagePath = input.decodeStringElement(desc, 2);
                            flag |= 4;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // The structure is closed before the constructor validates the flag. For example,
            // reading only picture_type and image_path leaves flag 5, which makes the constructor
            // throw.
            input.endStructure(desc);
            return new UpdatePicture(flag, pictureType, awsBucket, imagePath, null);
        }

        public void serialize(Encoder encoder, UpdatePicture value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            UpdatePicture.writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        private UpdatePictureSerializer() {}

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // The raw overload required by the interface; the cast throws ClassCastException for
            // any value that is not an UpdatePicture.
            serialize(encoder, (UpdatePicture) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            // The false flag makes all three elements required. Their snake_case names are the
            // keys a format reads and writes. The order of these calls sets the indices 0, 1 and 2
            // used throughout the serializer.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.zensavel.android.core.user.coreapi.api.data.request.body.update.picture.UpdatePicture", INSTANCE, 3);
            serialDescriptor.addElement("picture_type", false);
            serialDescriptor.addElement("aws_bucket", false);
            serialDescriptor.addElement("image_path", false);
            descriptor = serialDescriptor;
        }

        public static final SerialDescriptor descriptor;
    }
}
