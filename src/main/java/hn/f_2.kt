package hn

import jn.m_2
import jn.w0_2
import jn.z0_2
import kotlinx.serialization.descriptors.SerialDescriptor

internal class f_2 : SerialDescriptor, m_2 {
    override val serialName: String
    override val kind: i
    override val elementsCount: Int
    override val annotations: List<Annotation>

    private val elementNameSet: Set<String>
    private val elementNames: Array<String>
    private val elementDescriptors: Array<SerialDescriptor>
    private val elementAnnotations: Array<List<Annotation>>
    private val elementOptional: BooleanArray
    private val elementIndices: Map<String, Int>
    private val typeParameterDescriptors: Array<SerialDescriptor>

    private val hashCodeLazy: Lazy<Int>

    constructor(
        serialName: String,
        kind: i,
        elementsCount: Int,
        typeParameters: List<SerialDescriptor>,
        builder: a_2
    ) {
        this.serialName = serialName
        this.kind = kind
        // elementsCount is taken as given. The element arrays below are sized from the builder
        // lists, not from this count.
        this.elementsCount = elementsCount
        this.annotations = builder.c()
        // In the set, duplicate names collapse into one entry.
        this.elementNameSet = builder.f().toHashSet()
        this.elementNames = builder.f().toTypedArray()
        this.elementDescriptors = w0_2.b(builder.e())
        this.elementAnnotations = builder.d().toTypedArray()
        this.elementOptional = builder.g().toBooleanArray()
        val indices = elementNames.withIndex()
        // With a duplicated name, toMap keeps the last index, so getElementIndex returns the later
        // element.
        this.elementIndices = indices.map { it.value to it.index }.toMap()
        this.typeParameterDescriptors = w0_2.b(typeParameters)
        // The hash is computed on first use and then cached.
        this.hashCodeLazy =
            lazy { z0_2.a(this, typeParameterDescriptors) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality checks the serial name, the type parameters, the count, and each element's
        // serialName and kind. Element names, annotations and optional flags are not compared.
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
     * For example, "Name(a: kotlin.Int, b: kotlin.String)".
     */
    override fun toString(): String = (0 until elementsCount).joinToString(
        ", ",
        "$serialName(",
        ")"
    ) { i: Int -> "${getElementName(i)}: ${getElementDescriptor(i).serialName}" }

    // -3 marks a name that is not an element of this descriptor
    override fun getElementIndex(name: String): Int = elementIndices[name] ?: -3

    /**
     * Valid indices come from the builder lists. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun getElementName(index: Int): String = elementNames[index]

    override fun getElementAnnotations(index: Int): List<Annotation> =
        elementAnnotations[index]

    override fun getElementDescriptor(index: Int): SerialDescriptor =
        elementDescriptors[index]

    override fun isElementOptional(index: Int): Boolean = elementOptional[index]

    override fun a(): Set<String> = elementNameSet
}
