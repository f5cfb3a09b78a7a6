package unnamed

/**
 * Store for attributes keyed by name
 */
public class AttributeStore {
    /**
     * Each name maps to one non-null value; a repeated name replaces it.
     */
    private val attributes = mutableMapOf<String, Any>()
}
