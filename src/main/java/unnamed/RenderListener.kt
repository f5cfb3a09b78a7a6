/*
 * Receives callbacks for updating or inserting a TestQuestion with its answer options, a
 * YesNoTestResult with a string, an error message, and an optional Photo.
 */
package unnamed

import ru.fenroria.news.lib.news.data.response.AnswersOption

interface RenderListener {
    fun onItemsUpdated(items: TestQuestion, continueActionButton: List<AnswersOption>)
    fun onItemsInserted(items: TestQuestion, continueActionButton: List<AnswersOption>, index: Int)
    fun onOption(askSpecificMonet: YesNoTestResult, race: String)
    fun onError(error: String)
    fun onAction(winner: Photo?)
}
