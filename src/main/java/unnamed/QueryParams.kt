/*
 * Filter and paging parameters for a query: offset and limit are required, and every text filter
 * defaults to empty.
 */
package unnamed

class QueryParams (
    val rubricName: String = "",
    val themeName: String = "",
    val themeAlias: String = "",
    val tagName: String = "",
    val formatName: String = "",
    val offset: Int,
    val limit: Int,
    val queryText: String = ""
)
