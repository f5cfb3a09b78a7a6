/*
 * Holds an entry's fields; only rank is mutable, and it defaults to -1.
 */
package unnamed

class TitledEntry(
    val id: Int = 0,
    val index: Int = 0,
    val title: String = "",
    val alias: String = "",
    var rank: Int = -1,
    val enabled: Boolean = false,
    val timestamp: Long = 0
)
