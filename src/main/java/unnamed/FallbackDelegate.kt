/*
 * Shows nothing for any item that reaches it: it takes every position and gives it an empty view
 * that takes no room.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * The last delegate of a list: takes any item that no other delegate takes and shows nothing for
 * it, so an unknown block never breaks the list.
 */
class FallbackDelegate : AdapterDelegate<List<Any>>() {

    /**
     * True for every item, whatever its type, so this delegate can take anything another delegate
     * leaves.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(parent.context).apply {
            // A 0 by 0 size, so the row adds no height or width to the list.
            layoutParams = RecyclerView.LayoutParams(0, 0)
        }) {}

    /**
     * Nothing to bind, since the view holds no content.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {}
}
