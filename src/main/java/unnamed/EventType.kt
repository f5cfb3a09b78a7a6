/*
 * Enumerates four event kinds: View, Click, Scroll and Default.
 */
package unnamed

enum class EventType {
    View, Click, Scroll, Default
}
