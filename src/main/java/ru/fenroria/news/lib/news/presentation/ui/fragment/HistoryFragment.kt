/*
 * Shows history items in a NewsListAdapter list whose callbacks route to the presenter, and it
 * forwards item selection and highlighting to the parent fragment when that fragment implements
 * ItemCallback. onCreate runs in a fixed order: it injects, reads the nested flag into
 * appBarHidden, sets the title, calls super.onCreate and then builds the adapter from the injected
 * preferences. When an error comes with a throwable, the empty state is replaced by an error icon
 * and the no-history text.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import com.bumptech.glide.Glide
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.presenter.AbstractListPresenter
import ru.fenroria.news.lib.news.presentation.presenter.HistoryFragmentPresenter
import ru.fenroria.news.lib.news.presentation.ui.adapter.NewsListAdapter
import unnamed.AnalyticsBroadcaster
import unnamed.ComponentHolder3
import unnamed.GetHistoryInteractor as HistoricalListInteractor
import unnamed.ListActionEvent
import unnamed.ListItemStyle
import unnamed.NavigatorFactory
import unnamed.ScreenType2
import unnamed.PreferencesFacade
import unnamed.ResultCallback

class HistoryFragment : AbstractListFragment() {

    @InjectPresenter
    lateinit var presenter: HistoryFragmentPresenter
    @ProvidePresenter
    fun createPresenter(): HistoryFragmentPresenter = HistoryFragmentPresenter(getHistoryInteractor, appBarHidden, router, NavigatorFactory.create(requireContext()),
        resolveNewsLinkInteractor, menuInteractor, preferencesFacade
    )

    @Inject lateinit var getHistoryInteractor: HistoricalListInteractor
    @Inject
    lateinit var preferencesFacade: PreferencesFacade
    /**
     * Non-null only when the parent fragment implements ItemCallback; otherwise showNewsDetails
     * and highlightNews do nothing.
     */
    private var listener: AbstractListFragment.ItemCallback? = null

    override fun getListPresenter(): AbstractListPresenter<*> = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment as? AbstractListFragment.ItemCallback)?.also { listener = it }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun showNewsDetails(id: Long) {
        listener?.onItemSelected(id)
    }

    override fun highlightNews(id: Long, position: Int) {
        listener?.onItemChanged(id, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.let { ComponentHolder3.component(it).injectHistory(this) }
        // Falls back to false both when there are no arguments and when the key is absent.
        appBarHidden = arguments?.getBoolean("is_nested") ?: false
        title = getString(R.string.history)
        super.onCreate(savedInstanceState)
        // The callbacks reach the presenter only when they fire, so the adapter can be built here
        // without calling the presenter.
        adapter = (NewsListAdapter(
                object : ResultCallback {
                    override fun onTextChanged(id: Long, title: String) {
                        presenter.openNewsTopic(id, title)
                    }

                    override fun onStateChanged(id: Long, position: Int) {
                        AnalyticsBroadcaster.reportEvent(
                            ListActionEvent(ScreenType2.History, position)
                        )
                        presenter.selectNews(id)
                    }

                    override fun onTitleChanged(id: Long, title: String) {
                        presenter.openSection(id, title)
                    }

                    override fun onRemoved(id: Long) {
                        presenter.openNews(id)
                    }

                },
                { presenter.loadNextPage() },
                ListItemStyle(),
                glide = Glide.with(this),
                spanCount = preferencesFacade.regionId(),
                isTestMode = preferencesFacade.showAds()
            ))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.overflow_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun showError(refreshing: Boolean, throwable: Throwable?) {
        super.showError(refreshing, throwable)
        // With no throwable the base handling is left as is; otherwise the empty state is
        // overwritten, and only if that view exists.
        throwable ?: return
        emptyStateView?.setViewData(R.drawable.error_icon, R.string.no_history)
    }

    companion object HistoryFragmentFactory {
        fun newInstance(isNested: Boolean) = HistoryFragment().apply {
            // The flag is stored under the same key that onCreate reads into appBarHidden.
            arguments = Bundle().apply {
                putBoolean("is_nested", isNested)
            }
        }
    }

}
