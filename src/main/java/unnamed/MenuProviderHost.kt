package unnamed

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

/**
 * Hosts let providers be added and removed to fill the menu and handle item selection.
 */
interface MenuProviderHost {

    fun addMenuProvider(provider: MenuProvider)

    fun removeMenuProvider(provider: MenuProvider)

    interface MenuProvider {
        fun onCreateMenu(menu: Menu, menuInflater: MenuInflater)
        fun onMenuItemSelected(menuItem: MenuItem): Boolean
    }
}
