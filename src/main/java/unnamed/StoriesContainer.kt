package unnamed

/**
 * The stories strip's content.
 */
class StoriesContainer(val stories: List<StoriesItem>)
