/*
 * Base view holder that keeps its text size in step with a shared FontController.
 * startListeningFontChanges subscribes to size updates and applies the current scale. Once the
 * holder is recycled, the adapter calls unsubscribe, which disposes the subscription.
 */
package ru.fenroria.news.lib.core.ui.adapter

import android.view.View
import io.reactivex.disposables.Disposable
import unnamed.FontController
import unnamed.Unsubscribable

abstract class FontSizeChangeableVewHolder(itemView: View, private val fontController: FontController) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView), Unsubscribable {

    var disposable: Disposable? = null

    protected abstract fun changeFontSize(fontSize: Float)

    protected fun decrementFontSize() {
        fontController.decreaseFontSize()
    }

    protected fun incrementFontSize() {
        fontController.increaseFontSize()
    }

    protected fun startListeningFontChanges() {
        disposable = fontController.observeFontSize {
            changeFontSize(it)
        }
        // Applies the current scale at once instead of waiting for the next emission.
        changeFontSize(fontController.getFontScale())
        itemView.requestLayout()
    }

    override fun unsubscribe() {
        disposable?.dispose()
    }
}
