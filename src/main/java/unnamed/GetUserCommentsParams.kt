package unnamed

/**
 * One page of a user's comments, with auth and region, as strings.
 */
class GetUserCommentsParams(
    val profileId: String,
    val page: String,
    val pageSize: String,
    val xAppAuth: String,
    val regionId: String
)
