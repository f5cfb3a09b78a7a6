/*
 * Lists three overflow policies: suspend, drop the oldest, drop the latest.
 */
package unnamed

enum class OverflowStrategy {
    SUSPEND,

    DROP_OLDEST,

    DROP_LATEST
}
