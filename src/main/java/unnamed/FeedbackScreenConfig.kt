package unnamed

import java.util.Collections

class FeedbackScreenConfig : AnalyticsEvent {
    override val title = "Feedback"

    /**
     * Returns the immutable empty map, so writes through MutableMap throw
     * UnsupportedOperationException.
     */
    override val headers: MutableMap<String, String>
        get() = Collections.emptyMap()
}
