package unnamed

/**
 * An entry of the news menu: a rubric, a theme or a title.
 */
interface MenuItem2
