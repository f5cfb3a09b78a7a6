/*
 * Maps config operation names to constants; fromId returns null for an unknown or null name.
 */
package unnamed

/**
 * How a link matched by a config regex is resolved; id is its name in the config.
 */
enum class OperationType(val id: String) {
    RECORD("record"),
    RECORD_LINK("recordLink"),
    URL("url");

    companion object {
        fun fromId(id: String?): OperationType? = values().firstOrNull { it.id == id }
    }
}
