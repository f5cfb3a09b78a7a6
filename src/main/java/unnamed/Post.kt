package unnamed

/**
 * A post of an article's online translation.
 */
class Post
