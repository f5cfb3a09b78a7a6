/*
 * Sections that a screen report can fall under, as ReportParams.section.
 */
package unnamed

/**
 * The part of the app that a screen report belongs to.
 */
enum class ReportSection {
    News,
    Weather,
    HISTORY,
    FAVORITES
}
