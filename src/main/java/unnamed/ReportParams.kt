package unnamed

/**
 * Screen parameters passed to AnalyticsBroadcaster.sendParams; no handler reads any yet.
 */
class ReportParams(
    val section: ReportSection? = null,
    val type: ReportType? = null,
    val rubric: String = "",
    val sectionId: String = "",
    val pageSize: Int = 0,
    val scope: ReportScope? = null,
    val count: Int = 0
)
