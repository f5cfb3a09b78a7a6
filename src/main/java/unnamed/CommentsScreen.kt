package unnamed

/**
 * A feature component that the application hands out to its screens.
 */
interface CommentsScreen
