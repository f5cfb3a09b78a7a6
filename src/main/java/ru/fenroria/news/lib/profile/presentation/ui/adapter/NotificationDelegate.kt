/*
 * Adapter delegate that claims list items of the Notification type and binds them into
 * notification rows. The row shows the date, title and text, uses a tinted background while
 * unread, and shows a clickable link only when the notification has one. Link clicks go to the
 * fragment's listener, which the inner ViewHolder reaches through the delegate.
 */
package ru.fenroria.news.lib.profile.presentation.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.profile.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.profile.presentation.ui.fragment.NotificationsFragment
import unnamed.Notification as UserNotification
import unnamed.ScreenUtils
import unnamed.inflate
import unnamed.setVisible

class NotificationDelegate(private val onLinkClickListener: NotificationsFragment.LinkClickListener) :
    AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_user_notification))
    }

    /**
     * Only the item type is checked, so this delegate can share a list with delegates for other
     * types.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is UserNotification
    }

    /**
     * The casts hold because the manager routes only positions that passed isForViewType to this
     * delegate, and only with holders this delegate created.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any?>
    ) {
        (holder as ViewHolder).bind(items[position] as UserNotification)
    }

    /**
     * It is inner so that bind can reach onLinkClickListener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val date: TextView = itemView.findViewById(R.id.date)
        val title: TextView = itemView.findViewById(R.id.notificationTitle)
        val text: TextView = itemView.findViewById(R.id.notificationText)
        val linkText: TextView = itemView.findViewById(R.id.linkText)
        val notificationFrame: ConstraintLayout = itemView.findViewById(R.id.notificationFrame)

        /**
         * The unread colour is resolved once per holder, not on every bind.
         */
        private val colorBlue: Int = ContextCompat.getColor(itemView.context, R.color.notification_unread_color)

        fun bind(userNotification: UserNotification) {
            date.text = ScreenUtils.formatDate(userNotification.date, ScreenUtils.currentLocale(), true)
            title.text = userNotification.title
            text.text = userNotification.text
            linkText.text = userNotification.linkText
            // Both branches set a background because holders are recycled; without the reset to 0
            // (transparent), a read item could keep an earlier unread tint.
            if (!userNotification.isRead) {
                notificationFrame.setBackgroundColor(colorBlue)
            } else {
                notificationFrame.setBackgroundColor(0)
            }

            // An empty link hides the link text; otherwise each bind sets a new click listener,
            // replacing the one from the item the holder showed before.
            if (userNotification.link.isNotEmpty()) {
                linkText.text = userNotification.linkText
                linkText.setVisible(true)
                linkText.setOnClickListener { onLinkClickListener.onLinkClick(userNotification.link) }
            } else {
                linkText.setVisible(false)
            }
        }
    }
}
