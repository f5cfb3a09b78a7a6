package unnamed

/**
 * The slides of one story as its page shows them.
 */
class Stories(val items: List<StoryItem>)
