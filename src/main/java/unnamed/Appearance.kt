/*
 * Names the appearances that stored view types can ask for, with UNSPECIFIED for any that match
 * none.
 */
package unnamed

/**
 * The appearances a digest item can be shown in; a stored config item keeps their names.
 */
enum class Appearance(val description: String) {
    ARTICLES("articles"),
    NEWS("news"),
    UNSPECIFIED("");

    /**
     * Matching ignores case: "News" gives NEWS and "video" gives UNSPECIFIED. UNSPECIFIED itself
     * is never matched, only returned as the fallback.
     */
    companion object {
        /**
         * The appearance a stored view type names, in any case; UNSPECIFIED for any other.
         */
        fun fromValue(value: String): Appearance =
            values().firstOrNull { it != UNSPECIFIED && it.description.equals(value, ignoreCase = true) } ?: UNSPECIFIED
    }
}
