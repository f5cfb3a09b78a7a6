/*
 * Holds a request resolved from a template, split by where each value goes. Array items are pairs,
 * so one key can repeat. The getters return the maps and list exactly as they were passed, without
 * copying.
 */
package unnamed

/**
 * A request built from a template: toString() gives the full URL, the maps give the values by
 * where they go.
 */
class ActionResult(
    val url: String,
    val method: String,
    val accept: String,
    private val query: Map<String, String>,
    private val headerValues: Map<String, String>,
    private val formFields: Map<String, String>,
    private val arrayItems: List<Pair2<String, String>>
) {
    fun queryParams(): Map<String, String> = query

    fun headers(): Map<String, String> = headerValues

    fun fields(): Map<String, String> = formFields

    fun arrayFields(): List<Pair2<String, String>> = arrayItems

    /**
     * toString gives the URL alone, so logs and string templates show neither the method nor the
     * params.
     */
    override fun toString(): String = url

    companion object {
        /**
         * The result for an operation that the config does not name.
         */
        fun valueInvalid() = ActionResult("", "", "", emptyMap(), emptyMap(), emptyMap(), emptyList())
    }
}
