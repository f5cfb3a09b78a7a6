/*
 * Holds a theme's id, link, title and records, each with an empty default.
 */
package unnamed

import java.util.Collections

data class ThemeDetails(
    val id: Long = 0L,
    val link: String = "",
    val title: String = "",
    val records: List<SupercoverRecordDetails> = Collections.emptyList()
)
