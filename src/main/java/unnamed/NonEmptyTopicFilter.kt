/*
 * Predicate that passes a news list only when it holds items.
 */
package unnamed

object NonEmptyTopicFilter : (NewsList) -> Boolean {

    override fun invoke(container: NewsList): Boolean {
        return container.items.isNotEmpty()
    }
}
