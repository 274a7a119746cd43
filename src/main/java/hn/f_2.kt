// The builder's element lists, CachedNames, compactArray and hashCodeImpl are internal to
// kotlinx-serialization, whose SerialDescriptorImpl this copies.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package hn

import kotlinx.serialization.internal.CachedNames
import kotlinx.serialization.internal.compactArray
import kotlinx.serialization.internal.hashCodeImpl
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

/**
 * Immutable descriptor built from a builder snapshot, with element data held in parallel arrays
 * indexed by element position.
 */
internal class f_2 : SerialDescriptor, CachedNames {
    override val serialName: String
    override val kind: SerialKind
    override val elementsCount: Int
    override val annotations: List<Annotation>

    /**
     * Returned as serialNames; names that repeat collapse into one entry here.
     */
    private val elementNameSet: Set<String>
    private val elementNames: Array<String>
    private val elementDescriptors: Array<SerialDescriptor>
    private val elementAnnotations: Array<List<Annotation>>
    private val elementOptional: BooleanArray
    /**
     * Built with toMap, so for repeated names the last position wins: names a, b, a map a to 2.
     */
    private val elementIndices: Map<String, Int>
    private val typeParameterDescriptors: Array<SerialDescriptor>

    private val hashCodeLazy: Lazy<Int>

    constructor(
        serialName: String,
        kind: SerialKind,
        elementsCount: Int,
        typeParameters: List<SerialDescriptor>,
        builder: ClassSerialDescriptorBuilder
    ) {
        this.serialName = serialName
        this.kind = kind
        // elementsCount is taken as given, not from the builder lists; equals and toString loop up
        // to it, so it must not exceed those lists' sizes.
        this.elementsCount = elementsCount
        this.annotations = builder.annotations
        this.elementNameSet = builder.elementNames.toHashSet()
        this.elementNames = builder.elementNames.toTypedArray()
        this.elementDescriptors = builder.elementDescriptors.compactArray()
        this.elementAnnotations = builder.elementAnnotations.toTypedArray()
        this.elementOptional = builder.elementOptionality.toBooleanArray()
        val indices = elementNames.withIndex()
        this.elementIndices = indices.map { it.value to it.index }.toMap()
        this.typeParameterDescriptors = typeParameters.compactArray()
        // The hash is computed on the first hashCode call and then reused.
        this.hashCodeLazy =
            lazy { hashCodeImpl(typeParameterDescriptors) }
    }

    /**
     * Elements are compared only by their descriptors' serialName and kind. Two descriptors whose
     * elements differ only in name, annotations or optionality are therefore equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is f_2 &&
                serialName == other.serialName &&
                typeParameterDescriptors.contentEquals(other.typeParameterDescriptors) &&
                elementsCount == other.elementsCount &&
                (0 until elementsCount).all {
                    getElementDescriptor(it).serialName == other.getElementDescriptor(it).serialName &&
                    getElementDescriptor(it).kind == other.getElementDescriptor(it).kind
                }
    }

    override fun hashCode(): Int = hashCodeLazy.value

    /**
     * For serialName Point with elements x and y of Int, this gives "Point(x: kotlin.Int, y:
     * kotlin.Int)".
     */
    override fun toString(): String = (0 until elementsCount).joinToString(
        ", ",
        "$serialName(",
        ")"
    ) { i: Int -> "${getElementName(i)}: ${getElementDescriptor(i).serialName}" }

    // -3 marks a name that is not an element of this descriptor
    override fun getElementIndex(name: String): Int = elementIndices[name] ?: -3

    /**
     * The index getters read arrays directly, so an index outside 0 until elementsCount throws an
     * index-out-of-bounds exception.
     */
    override fun getElementName(index: Int): String = elementNames[index]

    override fun getElementAnnotations(index: Int): List<Annotation> =
        elementAnnotations[index]

    override fun getElementDescriptor(index: Int): SerialDescriptor =
        elementDescriptors[index]

    override fun isElementOptional(index: Int): Boolean = elementOptional[index]

    override val serialNames: Set<String> get() = elementNameSet
}
