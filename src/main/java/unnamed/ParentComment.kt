/*
 * Mutable holder for a parent comment's nick, date, text and trusted flag.
 */
package unnamed

data class ParentComment(
    var nick: String,
    var date: String,
    var text: String,
    var trusted: Boolean
)
