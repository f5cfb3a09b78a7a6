/*
 * Pairs a link, empty by default, with an optional label.
 */
package unnamed

class LinkInfo(
    val link: String = "",
    val label: String? = null
) : ListItem
