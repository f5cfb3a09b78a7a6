/*
 * Digest is the only section a digest event can name here.
 */
package unnamed

/**
 * The part of the app that a digest event comes from.
 */
enum class AnalyticsSection {
    Digest
}
