/*
 * The action's name goes out as the text of an event's action parameter.
 */
package unnamed

/**
 * What the reader did on a screen or block.
 */
enum class AnalyticsAction {
    View,
    Scroll,
    Click
}
