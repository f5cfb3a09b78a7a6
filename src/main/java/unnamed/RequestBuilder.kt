/*
 * Collects a base URL, named values and repeated items; build then walks the template's parameters
 * once and places each value by its parameter's position, and it can run again since it clears
 * nothing.
 */
package unnamed

/**
 * Fills a template with values: each value goes where the template's parameter of that name says;
 * a parameter with no value takes its default, or is left out when it has none.
 */
class RequestBuilder(private val template: RequestTemplate) {
    private var baseUrl = ""
    /**
     * Keyed by the parameter's wire name (ParamKey.key), so a second put under the same key
     * overwrites the first.
     */
    private val values = HashMap<String, String>()
    /**
     * Repeated entries kept in add order; build passes them on as they are, without checking them
     * against the template.
     */
    private val items = ArrayList<Pair2<String, String>>()

    fun setBaseUrl(url: String) {
        baseUrl = url
    }

    fun put(key: ParamKey, value: String) {
        values[key.key] = value
    }

    fun putAll(params: Map<ParamKey, String>) {
        params.forEach { put(it.key, it.value) }
    }

    fun addItems(list: List<Pair2<ParamKey, String>>) {
        list.mapTo(items) { Pair2(it.first.key, it.second) }
    }

    fun build(): ActionResult {
        var path = template.path
        val query = LinkedHashMap<String, String>()
        val headers = LinkedHashMap<String, String>()
        val fields = LinkedHashMap<String, String>()
        for (spec in template.parameters) {
            // An empty default counts as none, so the parameter is skipped; values put under names
            // the template lacks are never used.
            val value = values[spec.name] ?: spec.defaultValue.takeIf { it.isNotEmpty() } ?: continue
            when (spec.position) {
                // Every {name} occurrence is replaced; the placeholders of skipped parameters stay
                // in the path.
                ParameterPosition.PATH -> path = path.replace("{${spec.name}}", value)
                ParameterPosition.QUERY -> query[spec.name] = value
                ParameterPosition.HEADER -> headers[spec.name] = value
                ParameterPosition.FORM_DATA -> fields[spec.name] = value
            }
        }
        // Trailing slashes of the base are trimmed and no slash is added: base "api/" with path
        // "/news" gives "api/news".
        return ActionResult(baseUrl.trimEnd('/') + path, template.method, template.accept, query, headers, fields, items)
    }
}
