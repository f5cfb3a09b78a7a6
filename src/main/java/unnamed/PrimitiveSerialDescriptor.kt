/*
 * Describes a primitive serial type by its name and kind alone. It reports zero elements, and
 * every element lookup throws IllegalStateException. Equality and hashing use both the name and
 * the kind, while toString shows only the name.
 */
package unnamed

class PrimitiveSerialDescriptor(override val serialName: String, override val kind: SerialKind) : SerialDescriptor {

    override fun getElementName(index: Int): String = throwUnsupported()

    override fun getElementIndex(name: String): Int = throwUnsupported()

    override fun getElementAnnotations(index: Int): List<Annotation> = throwUnsupported()

    override fun getElementDescriptor(index: Int): SerialDescriptor = throwUnsupported()

    override fun isElementOptional(index: Int): Boolean = throwUnsupported()

    override val elementsCount = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrimitiveSerialDescriptor) return false
        return (serialName == other.serialName && kind == other.kind)
    }

    override fun hashCode(): Int {
        // Mixes in the kind, so two descriptors with the same name but different kinds usually
        // hash differently.
        return serialName.hashCode() + 31 * kind.hashCode()
    }

    override fun toString(): String = "PrimitiveDescriptor($serialName)"

    private fun throwUnsupported(): Nothing = throw IllegalStateException("Primitive descriptor does not have elements")
}
