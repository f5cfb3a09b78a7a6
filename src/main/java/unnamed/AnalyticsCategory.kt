/*
 * Passed to AdEvent as its category, a constant's name becomes the event name.
 */
package unnamed

/**
 * The category under which an action event is counted.
 */
enum class AnalyticsCategory {
    Top5
}
