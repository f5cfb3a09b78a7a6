/*
 * Reuses NewsModularFragment, overriding only its list fragment with
 * SearchFragment.newInstance(true).
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

class SearchModularFragment : NewsModularFragment() {
    companion object {
    }

    override fun createListFragment(): AbstractListFragment = SearchFragment.newInstance(true)
}
