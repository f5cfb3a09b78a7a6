/*
 * Favorites screen: titled with the favorite string, its list is
 * FavoriteFragment.newInstance(true), and newInstance stores params under the key that readParams
 * expects.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.os.Bundle
import ru.fenroria.news.lib.news.R

class FavoriteModularFragment : AbstractModularFragment() {



    companion object {
        fun newInstance(params: ModularParams) = FavoriteModularFragment().apply {
            arguments = Bundle().apply {
                putSerializable("extra_modular_params", params)
            }
        }
    }

    override fun getScreenTitle(): String = getString(R.string.favorite)

    override fun createListFragment() = FavoriteFragment.newInstance(true)
}
