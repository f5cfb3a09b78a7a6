package unnamed

/**
 * Screen parameters passed to AnalyticsBroadcaster.sendParams; no handler reads any yet.
 */
class ReportParams
