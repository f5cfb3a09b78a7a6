/*
 * Shows test answers in a RecyclerView. A click on any row reports its position, its checked state
 * and the adapter's whole answer list.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.fenroria.news.lib.news.R

import unnamed.AnswerItem as TestAnswer
import unnamed.AnswerViewHolder as TestAnswerViewHolder
import unnamed.inflate

class TestAnswerAdapter(
    private val onAnswerClicked: (Int, List<TestAnswer>, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<TestAnswer> = ArrayList()

    override fun getItemCount(): Int = items.size

    /**
     * The lambda hands over the items field itself, so the receiver sees later setItems changes;
     * the lambda's position parameter shadows the bind position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TestAnswerViewHolder).bind(items[position], { position, isChecked ->
            onAnswerClicked.invoke(position, items, isChecked)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TestAnswerViewHolder(parent.inflate(R.layout.view_test_answer_item, false))

    fun setItems(model: List<TestAnswer>) {
        items.clear()
        items.addAll(model)
    }

}
