package unnamed

/**
 * The values of a hits update: the region, the record, how it was viewed and the session.
 */
class RequestParams(
    val regionId: Int,
    val recordId: Long,
    val viewsType: String,
    val xAppSession: String
)
