/*
 * Declares three modes: IGNORE, RESPECT_PERFORMANCE and RESPECT_ALL, in that order.
 */
package unnamed

enum class PerformanceMode {
    IGNORE,
    RESPECT_PERFORMANCE,
    RESPECT_ALL
}
