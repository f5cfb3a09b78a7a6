package ru.fenroria.news.lib.news.presentation.ui.adapter

import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import unnamed.DividerDelegate
import unnamed.MenuHeaderDelegate
import unnamed.MenuItem
import unnamed.MenuItemDelegate
import unnamed.OnMenuClickListener

class MenuAdapter(onMenuClickListener: OnMenuClickListener?) : AbstractDelegatesAdapter<MenuItem, List<MenuItem>>() {

	/**
	 * Each menu row type needs a registered delegate; items of a type with no delegate here cannot
	 * be bound.
	 */
	init {
		delegatesManager.addDelegate(DividerDelegate())
		delegatesManager.addDelegate(MenuItemDelegate(onMenuClickListener))
		delegatesManager.addDelegate(MenuHeaderDelegate(onMenuClickListener))
	}

	/**
	 * Replaces the whole list; callers must notify the adapter themselves, since no change is
	 * signalled here.
	 */
	override fun setItems(model: List<MenuItem>) {
		items.clear()
		items.addAll(model)
	}
}
