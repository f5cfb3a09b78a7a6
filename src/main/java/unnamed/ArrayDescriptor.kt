package unnamed

/**
 * An implementation of [SerialDescriptor] for arrays.
 *
 */
class ArrayDescriptor(elementDesc: SerialDescriptor) : ListLikeDescriptor(elementDesc) {
    /**
     * The name is fixed whatever the element type; element differences come from the element
     * descriptor.
     */
    override val serialName: String
        get() = "kotlin.Array"
}
