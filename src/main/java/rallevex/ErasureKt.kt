// KTypeImpl is internal to kotlin-reflect, whose jvmErasure this copies; its compiled form is public.
@file:Suppress("INVISIBLE_REFERENCE")

package rallevex

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

/**
 * A class erases to itself, and a type parameter erases through its upper bounds. Any other
 * classifier has no JVM erasure and throws.
 */
public val KClassifier.ralleVex: KClass<*>
    get() = when (this) {
        is KClass<*> -> this
        is KTypeParameter ->
            // Prefer the first upper bound that is a class (not an interface or annotation class).
            upperBounds.firstOrNull { type ->
                val descriptor = (type as KTypeImpl).type.constructor.declarationDescriptor
                // Interface and annotation-class bounds are skipped here. If every bound is one of
                // those, the first bound is used, and Any when there are no bounds.
                descriptor is ClassDescriptor && descriptor.kind != ClassKind.INTERFACE &&
                        descriptor.kind != ClassKind.ANNOTATION_CLASS
            }?.ralleVex ?: upperBounds.firstOrNull()?.ralleVex ?: Any::class
        else ->
            throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    }

/**
 * A type with a null classifier throws instead of falling back to Any.
 */
public val KType.ralleVex: KClass<*>
    get() = (classifier?.ralleVex ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this"))
