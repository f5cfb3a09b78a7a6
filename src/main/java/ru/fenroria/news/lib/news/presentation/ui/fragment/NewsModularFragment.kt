/*
 * General news screen whose list is filtered by title, rubric, theme, tag, format and query.
 * newInstance stores NewsModularParams as arguments, and readParams keeps them for the title and
 * list setup. The list is created from these filters plus the shared alias and position fields.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.os.Bundle
import ru.fenroria.news.lib.news.R

open class NewsModularFragment : AbstractModularFragment() {

    private lateinit var params: NewsModularParams

    /**
     * The base reads the shared fields from saved state or arguments, but this cast always reads
     * arguments, so it needs an instance built by newInstance.
     */
    override fun readParams(savedInstanceState: Bundle?) {
        super.readParams(savedInstanceState)
        params = arguments?.getSerializable("extra_modular_params") as NewsModularParams
    }

    /**
     * An empty title falls back to the all_news string.
     */
    override fun getScreenTitle(): String = if (params.title.isEmpty()) {
        getString(R.string.all_news)
    } else {
        params.title
    }

    /**
     * The list's count comes from the params' position, and enabled is always true.
     */
    override fun createListFragment(): AbstractListFragment = NewsListFragment.newInstance(
        NewsListFragment.ListParams(
            title = params.title,
            rubric = params.rubric,
            theme = params.theme,
            tag = params.tag,
            format = params.format,
            query = params.query,
            count = params.position,
            enabled = true,
            themeAlias = params.themeAlias,
            newsAlias = params.newsAlias
        )
    )

    /**
     * The shared fields go to ModularParams, so the base readParams sees them under the same key.
     */
    class NewsModularParams(
        val title: String = "",
        val rubric: String = "",
        val theme: String = "",
        val tag: String = "",
        val format: String = "",
        val query: String = "",
        collapsed: Boolean = false,
        position: Int = 0,
        newsId: Long = 0L,
        newsAlias: String = "",
        themeAlias: String = ""
    ) : ModularParams(collapsed, position, newsId, newsAlias, themeAlias)

    companion object {
        fun newInstance(params: NewsModularParams) = NewsModularFragment().apply {
            arguments = Bundle().apply {
                putSerializable("extra_modular_params", params)
            }
        }
    }
}
