package unnamed

/**
 * A feature's Dagger graph, built by the application from its dependencies.
 */
interface BaseComponent
