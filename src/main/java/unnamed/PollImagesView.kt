/*
 * A recyclable poll row that shows the results or reports a failed vote.
 */
package unnamed

/**
 * A row of an image poll: it shows the poll's results, or says the vote failed.
 */
interface PollImagesView : Recyclable {
    fun showResultPollImages(imagesPollItem: ImagesPollItem)

    fun onUserPollImagesFailed()
}
