/*
 * Immutable holder of a header card's text, its position within a count, and attribution.
 */
package unnamed

class HeaderCard(
    val headerText: String,
    val index: Int,
    val count: Int,
    val title: String,
    val author: String,
    val targetUrl: String = "")
