package unnamed

/**
 * Holds the display features that are present on the display.
 */

class WindowLayoutData(
    /**
     * The list of [BoundsProvider] that are on the display.
     */
    val displayFeatures: List<BoundsProvider>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only displayFeatures count, so instances with equal lists in the same order are equal
        // and share a hash.
        if (javaClass != other?.javaClass) return false

        other as WindowLayoutData

        return displayFeatures == other.displayFeatures
    }

    override fun hashCode(): Int {
        return displayFeatures.hashCode()
    }

    override fun toString(): String {
        // Gives e.g. "WindowLayoutInfo{ DisplayFeatures[a, b] }"; an empty list gives
        // "WindowLayoutInfo{ DisplayFeatures[] }".
        return displayFeatures.joinToString(prefix = "WindowLayoutInfo{ DisplayFeatures[", postfix = "] }", separator = ", ")
    }
}
