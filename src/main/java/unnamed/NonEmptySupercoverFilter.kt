/*
 * Passes a supercover list only when it has at least one entry.
 */
package unnamed

object NonEmptySupercoverFilter : (List<SupercoverDetails>) -> Boolean {

    override fun invoke(list: List<SupercoverDetails>): Boolean {
        return list.isNotEmpty()
    }
}
