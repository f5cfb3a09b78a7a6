/*
 * Bundles five read-only String properties, all set once through the constructor.
 */
package unnamed

class SearchParams(
    val recordId: String,
    val regionId: String,
    val xAppAuth: String,
    val searchDate: String,
    val limit: String,
)
