/*
 * Fills an EmptyStateView from EmptyStateData and picks one display in priority order: loading,
 * then full content, then text only.
 */
package ru.fenroria.news.lib.weather.presentation.ui.adapter.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView
import unnamed.EmptyStateData

internal class EmptyStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private fun setCompleteViewData(emptyState: EmptyStateData) {
        (itemView as EmptyStateView).setViewData(
            emptyState.imageRes,
            emptyState.textRes,
            emptyState.buttonTextRes,
            emptyState.buttonClickListener!!
        )
    }

    private fun setText(emptyState: EmptyStateData) {
        (itemView as EmptyStateView).setViewData(emptyState.textRes)
    }

    fun bind(emptyState: EmptyStateData) {
        // This guard ensures the EmptyStateView casts in both helpers hold.
        if (itemView !is EmptyStateView) return
        // Loading wins regardless of the other fields.
        if (emptyState.isLoading) {
            (itemView as EmptyStateView).showLoading(true)
        } else if (emptyState.textRes != 0 && emptyState.imageRes != 0 && emptyState.buttonTextRes != 0 && emptyState.buttonClickListener != null) {
            setCompleteViewData(emptyState)
        } else if (emptyState.textRes != 0) {
            setText(emptyState)
        }
    }

}
