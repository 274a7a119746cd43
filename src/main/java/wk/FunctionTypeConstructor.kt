/*
 * Builds a function class's supertype list from its kind: a plain function gets one supertype
 * created with the suspend flag false, a suspend function gets one with true, and any other kind
 * gets none.
 */
package wk

import org.jetbrains.kotlin.storage.StorageManager
import org.jetbrains.kotlin.types.AbstractClassTypeConstructor
import org.jetbrains.kotlin.types.KotlinType

class FunctionTypeConstructor(
    storageManager: StorageManager, containingClass: FunctionClassDescriptor
) : AbstractClassTypeConstructor(storageManager, containingClass) {
    override fun computeSupertypes(): List<KotlinType> =
        when ((declarationDescriptor as FunctionClassDescriptor).functionKind) {
            FunctionClassDescriptor.Kind.Function -> listOf(
                FunctionTypes.Companion.create(declarationDescriptor as FunctionClassDescriptor, false)
            )
            FunctionClassDescriptor.Kind.SuspendFunction -> listOf(
                FunctionTypes.Companion.create(declarationDescriptor as FunctionClassDescriptor, true)
            )
            else -> emptyList()
        }

}
