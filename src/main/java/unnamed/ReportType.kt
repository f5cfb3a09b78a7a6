/*
 * Screen kinds for ReportParams.type: a list or a forecast.
 */
package unnamed

/**
 * The kind of screen a report describes.
 */
enum class ReportType {
    LIST,
    FORECAST
}
