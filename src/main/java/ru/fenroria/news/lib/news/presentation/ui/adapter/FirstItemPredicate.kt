package ru.fenroria.news.lib.news.presentation.ui.adapter

/**
 * Predicate that checks if [index] is first on the list or not.
 */
internal object FirstItemPredicate : Function1<Int, Boolean> {
    override fun invoke(index: Int) = isFirst(index)

    /**
     * Only index 0 counts as first, so negative indices return false.
     */
    fun isFirst(index: Int) = (index == 0)
}
