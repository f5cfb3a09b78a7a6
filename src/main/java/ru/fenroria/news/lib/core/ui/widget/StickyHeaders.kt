/*
 * Lets a list adapter mark which positions hold header rows.
 */
package ru.fenroria.news.lib.core.ui.widget

/**
 * An adapter whose rows at some positions are headers that StickyHeadersLinearLayoutManager pins.
 */
interface StickyHeaders {
    fun isStickyHeader(position: Int): Boolean
}
