/*
 * Supercover data in which every field defaults to null or empty, so callers may supply any
 * subset.
 */
package unnamed

import java.util.Collections

data class SupercoverDetails(
    val image: Photo? = null,
    val labelTitle: String = "",
    val links: List<Link2> = Collections.emptyList(),
    val recordDetails: SupercoverRecordDetails? = null,
    val themeDetails: ThemeDetails? = null
)
