/*
 * Callbacks that a poll block raises on the article screen. The listener extends
 * DetailsClickListener, so the same object also takes the article's other details callbacks.
 */
package unnamed

import android.view.View

/**
 * What the reader does in an article's image poll: votes for an answer (with the message its block
 * shows), asks to sign in, opens an answer's picture or the results, or a link in the texts.
 */
interface OnAnswerWithPicturesClickListener : DetailsClickListener {
    fun onAnswerWithPicturesClicked(id: Long, message: String)

    fun onAuthorizedButtonClicked()

    /**
     * Passes the tapped view along with the picture's title and url.
     */
    fun onImageClicked(title: String, url: String, view: View)

    /**
     * Scrolls the article to the poll's results at the block's position.
     */
    fun showResultScroll(position: Int)
}
