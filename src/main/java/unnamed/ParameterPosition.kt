/*
 * Maps a parameter's "in" value from the config to one of four request positions.
 */
package unnamed

/**
 * Where a parameter goes in a request: the config's "in" value.
 */
enum class ParameterPosition(val place: String) {
    PATH("path"),
    QUERY("query"),
    HEADER("header"),
    FORM_DATA("formData");

    companion object {
        /**
         * The match on place is exact and case-sensitive, so a null value or an unlisted one, such
         * as "Path", gives null.
         */
        fun fromPlace(place: String?): ParameterPosition? = values().firstOrNull { it.place == place }
    }
}
