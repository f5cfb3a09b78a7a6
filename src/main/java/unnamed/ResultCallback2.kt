/*
 * Callback that receives a loaded SectionLinkAction, or a default RubricItem on error.
 */
package unnamed

interface ResultCallback2 {
    fun onLoaded(rubricHeaderContent: SectionLinkAction)
    fun onError(default: RubricItem)
}
