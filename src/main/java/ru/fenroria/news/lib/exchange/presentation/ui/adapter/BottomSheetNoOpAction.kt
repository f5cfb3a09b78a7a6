/*
 * Lambda that does nothing, handed by BottomSheetAdapter to its ListLoadingAdapter base
 * constructor.
 */
package ru.fenroria.news.lib.exchange.presentation.ui.adapter

internal val BottomSheetNoOpAction = {}
