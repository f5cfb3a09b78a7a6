/*
 * Renders BroadcastHeader items in a RecyclerView as a status text and a two-button toggle. The
 * adapter first asks isForViewType, then creates a holder and binds the header. Binding picks a
 * side from isRightActive. From then on, taps switch sides inside the holder and call the
 * listener.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.news.R

class FooterItem(private val listener: ExchangeView) : AdapterDelegate<List<Any>>() {
    override fun isForViewType(
        items: List<Any>,
        position: Int
    ): Boolean {
        // Any other item type is left for the other delegates.
        return items[position] is BroadcastHeader
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as BroadcastHeaderViewHolder).bindHeader(items[position] as BroadcastHeader)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return BroadcastHeaderViewHolder(ViewUtils.inflate(parent, R.layout.details_broadcast_header))
    }

    /**
     * Being an inner class gives the holder access to listener.
     */
    private inner class BroadcastHeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val statusView: TextView
        private val leftButton: Button
        private val rightButton: Button

        init {
            statusView = itemView.findViewById<View>(R.id.status) as TextView
            leftButton = itemView.findViewById<View>(R.id.toggleLeft) as Button
            rightButton = itemView.findViewById<View>(R.id.toggleRight) as Button
        }

        /**
         * Binding always resets both buttons, so a recycled holder does not keep the previous
         * item's state.
         */
        fun bindHeader(broadcastHeader: BroadcastHeader) {
            ViewUtils.bindText(statusView, broadcastHeader.status)
            if (broadcastHeader.isRightActive) {
                showRightActive()
            } else {
                showLeftActive()
            }
        }

        /**
         * The active button loses its click listener, so tapping it does nothing. Only the
         * inactive button can switch sides.
         */
        fun showLeftActive() {
            leftButton.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_toggle_active_left)
            leftButton.setOnClickListener(null as View.OnClickListener?)
            leftButton.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            rightButton.background = ContextCompat.getDrawable(itemView.context, android.R.color.transparent)
            rightButton.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color))
            // A tap calls hideProgress and then switches sides locally.
            // broadcastHeader.isRightActive is not updated, so the next bind restores the bound
            // value.
            rightButton.setOnClickListener { view: View? ->
                listener.hideProgress()
                showRightActive()
            }
        }

        /**
         * Mirrors showLeftActive with the sides swapped.
         */
        fun showRightActive() {
            rightButton.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_toggle_active_right)
            rightButton.setOnClickListener(null as View.OnClickListener?)
            rightButton.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            leftButton.background = ContextCompat.getDrawable(itemView.context, android.R.color.transparent)
            leftButton.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color))
            leftButton.setOnClickListener { view: View? ->
                listener.hideProgress()
                showLeftActive()
            }
        }
    }
}
