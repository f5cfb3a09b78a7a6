/*
 * Analytics event whose params map is rebuilt from from.toString() on every read.
 */
package unnamed

class ThemeTransitionEvent(private val from: ScreenType2) : AnalyticsEvent {
    override val name = "Transition to Theme"

    override val params: Map<String, String>
        get() = mapOf("From" to from.toString())
}
