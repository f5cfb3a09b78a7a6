/*
 * Holds a "more" link button in the digest grid; a tap passes the link's path to the
 * SectionLinkListener.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import ru.fenroria.news.lib.news.R

import unnamed.Link2
import unnamed.SectionLinkListener

class LinkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val moreButton: TextView = itemView.findViewById(R.id.more)

    init {
        // When the item sits in a StaggeredGridLayoutManager it spans every column; other or
        // missing layout params are left unchanged.
        val layoutParams = itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        if (layoutParams != null) {
            layoutParams.isFullSpan = true
        }
    }

    fun bind(linkItem: Link2, onSectionClickListener: SectionLinkListener) {

        moreButton.text = linkItem.title
        // The listener is replaced on each bind, so it always uses the latest link's path.
        moreButton.setOnClickListener {
            onSectionClickListener.onSectionLinkClicked(linkItem.path)
        }
    }
}
