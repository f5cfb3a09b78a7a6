/*
 * Pages register a Listener with set and pass that same listener to remove. onMenuItemSelected
 * returns whether the item was handled.
 */
package unnamed

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

/**
 * A screen that hands its options menu to the page shown inside it: one listener at a time builds
 * the menu and answers its items.
 */
interface OptionsMenuProvider {
    fun setOptionsMenuListener(listener: Listener)

    fun removeOptionsMenuListener(listener: Listener)

    interface Listener {
        fun onCreateMenu(menu: Menu, inflater: MenuInflater)

        fun onMenuItemSelected(item: MenuItem): Boolean
    }
}
