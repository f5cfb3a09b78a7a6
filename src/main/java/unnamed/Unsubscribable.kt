/*
 * One call that drops a holder's subscriptions.
 */
package unnamed

/**
 * A list holder that drops its subscriptions when its view is recycled.
 */
interface Unsubscribable {
    fun unsubscribe()
}
