/*
 * Passes a built block only when its items() list is non-empty.
 */
package unnamed

object NonEmptySectionFilter : (ListBlock) -> Boolean {

    override fun invoke(section: ListBlock): Boolean {
        return section.items().isNotEmpty()
    }
}
