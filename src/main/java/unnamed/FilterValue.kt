package unnamed

interface FilterValue<T> : ValueContainer, AnnotatedElement, Classifier {
    /**
     * Label to show for the value
     */
    fun getLabel(): String

    /**
     * Checks if the [value] is the one we accept or not
     */
    fun accepts(value: T?): Boolean

    /**
     * Nothing here checks that keys are unique across values.
     */
    fun getKey(): String
}
