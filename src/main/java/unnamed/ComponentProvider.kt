package unnamed

/**
 * A screen that takes its dependencies from a component of its host.
 */
interface ComponentProvider
