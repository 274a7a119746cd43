/*
 * Abstract base for the update bodies that UpdateUserBody sends through one polymorphic field. Its
 * companion hands out a PolymorphicSerializer built lazily by SerializerSupplier. Its static write
 * is the step subclasses call before writing their own elements; it writes nothing itself.
 */
package com.zensavel.android.core.user.coreapi.api.data.request.body.update.user;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.SerializationConstructorMarker;

public abstract class UpdateUserInterface {
    public static final Companion Companion = new Companion(null);
    // Polymorphic serializer, created on first use.
    private static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerSupplier.instance);

    /**
     * The mask and marker are ignored because the base declares no elements, so there is nothing
     * to check as missing.
     */
    public UpdateUserInterface(int seen, SerializationConstructorMarker serializationConstructorMarker) {
    }

    public static final Lazy accessSerializerLazy() {
        return serializerLazy;
    }

    public UpdateUserInterface() {
    }

    public static final void write(UpdateUserInterface self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        // Only the null checks run; no elements are written, so a subclass's own elements start at
        // index 0.
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        private final Lazy getSerializerLazy() {
            return UpdateUserInterface.accessSerializerLazy();
        }

        public final KSerializer serializer() {
            // In PUBLICATION mode, concurrent first calls may each run SerializerSupplier, but
            // every caller then gets the one value that was stored first.
            return (KSerializer) getSerializerLazy().getValue();
        }
    }
}
