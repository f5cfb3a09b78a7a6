package unnamed

/**
 * A feed answer as parseResponse reads it: a list of feed contents.
 */
class FeedResponse(
    val items: List<FeedContent>
)
