/*
 * Base presenter for a paged news viewer that starts from a known list of ids. A PagedListLoader
 * is seeded with those ids and fetches more through loadList as pages are scrolled, sending each
 * result to the view's setPages. UniqueIdFilter starts with the initial ids, so ids already shown
 * are not added again. currentPosition tracks the selected page, so restoreState can reapply the
 * loader's snapshot and that position.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import java.util.HashSet

import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.news.presentation.view.NewsPagerView

import unnamed.DefaultSetup
import unnamed.ListFilter
import unnamed.NewsPagerActions
import io.reactivex.Single
import unnamed.PagedListLoader

abstract class AbstractPagerPresenter<T : NewsPagerView>(
    private var currentPosition: Int,
    private val router: DefaultSetup,
    newsIdList: List<Long>,
    loadList: (Int, Int) -> Single<List<Long>>,
) : BasePresenter<T>(), NewsPagerActions {

    private val newsPager = PagedListLoader(newsIdList.toMutableList(), loadList, object : PagedListLoader.PageListener<Long> {
        override fun onItems(data: List<Long>) {
            viewState.setPages(data)
        }
    }, UniqueIdFilter(newsIdList))

    /**
     * add returns false for ids already held; with initial ids 1 and 2 and a loaded page 2, 3,
     * only 3 passes.
     */
    private class UniqueIdFilter(initial: List<Long>) : ListFilter<Long> {
        private val seenIds = HashSet<Long>()

        init {
            seenIds.addAll(initial)
        }

        override fun filter(item: Long): Boolean = seenIds.add(item)

        override fun clear() {
            seenIds.clear()
        }

    }

    override fun onDestroy() {
        newsPager.cancel()
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        router.exit()

        return true
    }

    /**
     * Resets the router to its defaults instead of going back one step as onBackPressed does.
     */
    override fun onClose(): Boolean {
        router.initDefaults()

        return true
    }

    override fun restoreState() {
        viewState.setPages(newsPager.snapshot())
        viewState.setCurrentPosition(currentPosition)
    }

    /**
     * The position is saved before the loader hears of the scroll, so a later restoreState
     * reapplies it.
     */
    override fun onPageSelected(newPosition: Int) {
        currentPosition = newPosition
        newsPager.onScrolled(newPosition)
    }
}
