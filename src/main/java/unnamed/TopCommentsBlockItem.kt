package unnamed

/**
 * The top comments block of a thread: its lists by category.
 */
class TopCommentsBlockItem(val comments: TopComments)
