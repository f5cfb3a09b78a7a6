/*
 * Binds the comments header: the title, the comment count, an optional sort toggle and a refresh
 * button. Clicks are forwarded to the callbacks. currentSorting is shared between bind and the
 * sort click handler. It starts as ASCENDING, is replaced by each bind that passes a sorting, and
 * flips on every click.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat as ColorResources
import ru.fenroria.news.lib.comments.R
import unnamed.SortOrder2 as SortOrder

class CommentsHeaderViewHolder(
        private val itemView: View,
        private val onSortingChange: () -> Unit,
        private val getActualSorting: () -> SortOrder,
        private val refreshComments: () -> Unit,
        private val listener: CommentListener?
) {

    private val titleView: TextView
    private var countView: TextView
    private val sortImage: ImageView
    private val refreshImage: ImageView
    /**
     * Both drawables are loaded once in init. ContextCompat.getDrawable returns a nullable
     * Drawable.
     */
    private val descIcon: Drawable?
    private val ascIcon: Drawable?
    private var currentSorting: SortOrder? = null

    init {

        titleView = itemView.findViewById(R.id.newsTitle)
        countView = itemView.findViewById(R.id.newsTitleCount)
        sortImage = itemView.findViewById(R.id.sortImage)
        refreshImage = itemView.findViewById(R.id.refreshCommentsImage)

        currentSorting = SortOrder.ASCENDING
        descIcon = ColorResources.getDrawable(itemView.context, R.drawable.ic_desc_sort_new)
        ascIcon = ColorResources.getDrawable(itemView.context, R.drawable.ic_asc_sort_new)
    }

    /**
     * A null sorting hides the toggle and leaves currentSorting unchanged. The refresh listener is
     * set in every case. Each bind replaces the earlier click listeners, so only one handler per
     * view is active.
     */
    fun bind(count: Long, sorting: SortOrder?) {
        titleView.text = itemView.context.getString(R.string.comments_block_title)
        countView.text = count.toString()
        if (sorting != null) {
            ViewUtils.setVisible(sortImage, true)
            currentSorting = sorting
            // The icon drawn at bind time comes from getActualSorting, not from the sorting
            // argument.
            updateSortIcon(actualSorting)
            sortImage.setOnClickListener {
                // Only ASCENDING flips to DESCENDING. Any other value, including null, becomes
                // ASCENDING.
                currentSorting = if (currentSorting == SortOrder.ASCENDING)
                    SortOrder.DESCENDING
                else
                    SortOrder.ASCENDING
                updateSortIcon(currentSorting)
                listener?.onSortingChange()
            }
        } else {
            ViewUtils.setVisible(sortImage, false)
        }
        refreshImage.setOnClickListener { refreshComments.invoke() }
    }

    /**
     * The callback is invoked again on every read.
     */
    private val actualSorting: SortOrder
        get() = getActualSorting.invoke()

    /**
     * The icon is the reverse of the order: ASCENDING shows the descending icon, and anything
     * else, null included, shows the ascending icon.
     */
    private fun updateSortIcon(sortOrder: SortOrder?) {
        if (sortOrder == SortOrder.ASCENDING) {
            sortImage.setImageDrawable(descIcon)
        } else {
            sortImage.setImageDrawable(ascIcon)
        }
    }
}
