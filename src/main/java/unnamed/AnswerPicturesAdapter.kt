/*
 * Lists poll answers that have pictures. A single PollAnswerDelegate, built from the constructor
 * arguments, renders every row, and setItems replaces the whole list.
 */
package unnamed

/**
 * Список ответов на опрос со вложениями.
 */
class AnswerPicturesAdapter(
    onAnswerWithPicturesClickListener: CommentsView2,
    fontController: FontController,
    private var imagesPollItem: ImagesPollItem,
    authFacade: AuthFacade,
    picturesLimit: Int,
    pollImagesController: PollImagesController
) : ItemAdapter<Any, List<AnswerPoll>>() {

    init {
        delegatesManager.addDelegate(PollAnswerDelegate(
            onAnswerWithPicturesClickListener,
            fontController, imagesPollItem, authFacade, picturesLimit, pollImagesController))
    }

    /**
     * Clears the list before adding, so the model replaces the old items; an empty model leaves
     * the list empty.
     */
    fun setItems(model: List<AnswerPoll>) {
        items.clear()
        items.addAll(model)
    }
}
