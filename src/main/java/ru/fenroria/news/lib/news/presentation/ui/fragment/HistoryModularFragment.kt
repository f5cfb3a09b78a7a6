/*
 * History screen: titled with the history string, its list is HistoryFragment.newInstance(true),
 * and newInstance stores params under the key that readParams expects.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.os.Bundle
import ru.fenroria.news.lib.news.R

class HistoryModularFragment : AbstractModularFragment() {



    companion object {
        fun newInstance(params: ModularParams) = HistoryModularFragment().apply {
            arguments = Bundle().apply {
                putSerializable("extra_modular_params", params)
            }
        }
    }

    override fun getScreenTitle(): String = getString(R.string.history)

    override fun createListFragment() = HistoryFragment.newInstance(true)
}
