/*
 * Supplies the polymorphic serializer for UpdateUserInterface on demand. The lazy holder in
 * UpdateUserInterface calls invoke when it first needs that serializer.
 */
package com.zensavel.android.core.user.coreapi.api.data.request.body.update.user;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;

final class SerializerSupplier extends Lambda implements Function0 {
    public static final SerializerSupplier instance = new SerializerSupplier();

    SerializerSupplier() {
        // The 0 passed to Lambda is the arity, which matches the no-argument invoke.
        super(0);
    }

    @Override
    public final KSerializer invoke() {
        // The empty array means no class annotations are attached to the serializer.
        return new PolymorphicSerializer(Reflection.getOrCreateKotlinClass(UpdateUserInterface.class), new Annotation[0]);
    }
}
