/*
 * Builds each element's decoding tag from the current parent tag, or an empty string at the top
 * level, and the element's name, joined by the subclass's composeName.
 */
package unnamed

internal abstract class NestedNameTaggedDecoder : TaggedDecoder<String>() {
    protected open fun getElementName(descriptor: SerialDescriptor, i: Int): String {
        return descriptor.getElementName(i)
    }

    /**
     * Final, so every tag goes through getElementName and composeNestedName.
     */
    final override fun SerialDescriptor.getTag(index: Int): String {
        return composeNestedName(
            this@NestedNameTaggedDecoder.getElementName(
                this,
                index
            )
        )
    }

    protected fun composeNestedName(nestedName: String): String {
        val parentTag = currentTagOrNull
        return composeName(parentTag ?: "", nestedName)
    }

    protected abstract fun composeName(parentTag: String, nestedName: String): String
}
