/*
 * Exposes a single mutable integer count for implementing types to hold.
 */
package unnamed

interface BaseView {
    var count: Int
}
