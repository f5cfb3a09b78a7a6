/*
 * Update flow states, each with a readable label string.
 */
package unnamed

enum class UpdateState(val label: String) {
    VIEW("View"),
    CLICK_YES("Click yes"),
    CLICK_NO("Click no"),
    DOWNLOADED("Downloaded"),
    ERROR("Error")
}
