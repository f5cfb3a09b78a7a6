package unnamed

/**
 * A vote for one comment of a record, with the voter's region, auth and the record's region.
 */
class VoteCommentParams(
    val recordId: String,
    val commentId: String,
    val vote: String,
    val userRegion: String,
    val xAppAuth: String,
    val regionId: String
)
