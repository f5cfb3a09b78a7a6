package unnamed

/**
 * One page of a record's comment tree: the record, page and size, order, auth and region, as strings.
 */
class CommentsPageParams(
    val recordId: String,
    val page: String,
    val pageSize: String,
    val sort: String,
    val xAppAuth: String,
    val regionId: String
)
