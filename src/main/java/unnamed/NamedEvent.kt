/*
 * Keys its single parameter by the event's own name: ("Share", "button") gives params
 * {Share=button}.
 */
package unnamed

/**
 * An analytics event with one value: its name and what happened.
 */
class NamedEvent(override val name: String, private val value: String) : AnalyticsEvent {
    override val params: Map<String, String> get() = mapOf(name to value)
}
