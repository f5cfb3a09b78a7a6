/*
 * Lists the home screen tabs; the lowercase names are what toString reports.
 */
package unnamed

enum class HomeTab {
    news,
    weather,
    exchange
}
