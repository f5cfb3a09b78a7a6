/*
 * An analytics event named Feedback that always reports an empty parameter map.
 */
package unnamed

import java.util.Collections

class FeedbackScreenConfig : AnalyticsEvent {
    override val name = "Feedback"

    override val params: MutableMap<String, String>
        get() = Collections.emptyMap()
}
