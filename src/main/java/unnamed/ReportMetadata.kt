package unnamed

import java.util.Collections

internal class ReportMetadata : AnalyticsEvent {
    /**
     * A fixed title shared by every instance of this event.
     */
    override val name: String = "Report"

    /**
     * Returns the extras of the report event; this event has none.
     *
     * @return Map of extras where key is the extra name and value is the extra value.
     */
    override val params: Map<String, String> get() {
        // Collections.emptyMap returns an immutable map, so callers cannot add extras to it.
        return Collections.emptyMap<String, String>()
    }
}
