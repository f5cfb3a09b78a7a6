/*
 * Exposes one NotificationsFacade through the read-only source property.
 */
package unnamed

interface SourceProvider {
    val source: NotificationsFacade
}
