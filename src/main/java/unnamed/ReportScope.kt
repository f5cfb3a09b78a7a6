/*
 * Names where a screen report comes from; News is the only value.
 */
package unnamed

/**
 * The module that a screen report comes from.
 */
enum class ReportScope {
    News
}
