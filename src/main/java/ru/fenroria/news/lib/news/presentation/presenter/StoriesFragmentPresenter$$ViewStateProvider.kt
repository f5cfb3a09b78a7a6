/*
 * Gives Moxy the view state for this presenter's view, building a new StoriesFragmentView$$State
 * on every getViewState call.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import ru.fenroria.news.lib.news.presentation.view.`StoriesFragmentView$$State`

open class `StoriesFragmentPresenter$$ViewStateProvider` :
		ViewStateProvider() {

	override fun getViewState(): MvpViewState<out MvpView> {
		return `StoriesFragmentView$$State`()
	}
}
