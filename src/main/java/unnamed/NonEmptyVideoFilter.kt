/*
 * Passes a rubric page only when bundle is non-null and non-empty.
 */
package unnamed

object NonEmptyVideoFilter : (RubricPage) -> Boolean {

    override fun invoke(container: RubricPage): Boolean {
        return container.bundle?.isNotEmpty() ?: false
    }
}
