/*
 * The screen's name is fixed as the event name, and the parameters hold the action plus the label
 * when one is given.
 */
package unnamed

/**
 * An action of the reader on a screen or block: the screen names the event, the action is its
 * parameter, with the label of the tapped row when there is one.
 */
class AnalyticsEvent2(private val screen: AnalyticsScreen, private val action: AnalyticsAction, private val label: String? = null) : AnalyticsEvent {
    override val name: String = screen.toString()

    /**
     * Built on each read: with Click and label "x" it is Action=Click and Label=x, and with no
     * label it is Action=Click alone.
     */
    override val params: Map<String, String>
        get() = if (label == null) mapOf("Action" to action.toString()) else mapOf("Action" to action.toString(), "Label" to label)
}
