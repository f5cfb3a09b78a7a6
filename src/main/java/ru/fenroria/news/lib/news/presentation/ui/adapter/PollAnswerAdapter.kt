/*
 * Shows poll answers in a RecyclerView, with every row bound by a PollAnswerViewHolder that
 * receives its answer and the click callback passed to the constructor.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.fenroria.news.lib.news.R

import unnamed.PollAnswerItem
import unnamed.inflate

class PollAnswerAdapter(
    private val onAnswerClicked: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<PollAnswerItem> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PollAnswerViewHolder).bind(items[position], onAnswerClicked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PollAnswerViewHolder(parent.inflate(R.layout.view_poll_answer_item, false))

    /**
     * Replaces the whole contents without calling any notify method, so a list already on screen
     * is not redrawn until the adapter is notified.
     */
    fun setItems(model: List<PollAnswerItem>) {
        items.clear()
        items.addAll(model)
    }

}
