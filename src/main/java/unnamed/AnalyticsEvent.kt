/*
 * Implementations fix the name and parameters that AnalyticsHandler.reportEvent passes on.
 */
package unnamed

/**
 * An event as AppMetrica takes it: a name and its string parameters.
 */
interface AnalyticsEvent {
    val name: String
    val params: Map<String, String>
}
