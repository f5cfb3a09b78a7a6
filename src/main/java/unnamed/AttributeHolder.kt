package unnamed

abstract class AttributeHolder {
    /**
     * Whether get reads this map is up to each subclass.
     */
    val attributes: MutableMap<Key<*>, Any?> = mutableMapOf()
    /**
     * Gets the attribute with the specific [key], or null when there is none.
     */
    public abstract operator fun <T : Any> get(key: Key<T>): T?

    /**
     * A type-safe key to use with [AttributeHolder].
     */
    public interface Key<T : Any>

    /**
     * Holder without any attributes.
     */
    object Empty: AttributeHolder() {
        // Always reports no attribute, whatever the key.
        override fun <T : Any> get(key: Key<T>): T? {
            return null
        }
    }

}
