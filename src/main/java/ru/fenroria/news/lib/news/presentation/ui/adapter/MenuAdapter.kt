/*
 * Delegate-based adapter for a menu list, with separate delegates for dividers, items and titles.
 * Items and titles share the optional click listener. setItems replaces the whole item list with
 * the given model.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import unnamed.MenuDividerDelegate
import unnamed.MenuTitleDelegate
import unnamed.MenuItem2
import unnamed.MenuItemDelegate
import unnamed.ActionListener

class MenuAdapter(onMenuClickListener: ActionListener?) : AbstractDelegatesAdapter<MenuItem2, List<MenuItem2>>() {

	init {
		delegatesManager.addDelegate(MenuDividerDelegate())
		delegatesManager.addDelegate(MenuItemDelegate(onMenuClickListener))
		delegatesManager.addDelegate(MenuTitleDelegate(onMenuClickListener))
	}

	override fun setItems(model: List<MenuItem2>) {
		items.clear()
		items.addAll(model)
	}
}
