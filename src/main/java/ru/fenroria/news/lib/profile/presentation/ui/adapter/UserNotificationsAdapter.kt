/*
 * Non-paged RecyclerView adapter for user notifications. It has a single delegate that forwards
 * link clicks to the fragment's listener.
 */
package ru.fenroria.news.lib.profile.presentation.ui.adapter

import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import ru.fenroria.news.lib.profile.presentation.ui.fragment.NotificationsFragment

open class UserNotificationsAdapter(
    private val onLinkClickListener: NotificationsFragment.LinkClickListener
) : AbstractDelegatesAdapter<Any, List<Any>>() {

    init {
        delegatesManager.addDelegate(NotificationDelegate(onLinkClickListener))
    }

    override fun setItems(model: List<Any>) {
        val oldItemsCount = items.size
        // The list is cleared and refilled with range notifications instead of a diff, so every
        // row is rebound.
        items.clear()
        notifyItemRangeRemoved(0, oldItemsCount)
        items.addAll(model)
        notifyItemRangeInserted(0, model.size)
    }
}
