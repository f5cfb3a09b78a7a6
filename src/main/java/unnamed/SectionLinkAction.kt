/*
 * Menu entry holding a title, status, link and image URL.
 */
package unnamed

class SectionLinkAction(
    val title: String,
    val status: String,
    val link: String,
    val imageUrl: String
) : MenuItem2
