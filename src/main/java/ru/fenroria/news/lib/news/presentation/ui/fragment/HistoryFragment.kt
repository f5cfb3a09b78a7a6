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
import ru.fenroria.news.lib.news.presentation.presenter.HistoryFragmentPresenter
import unnamed.AdapterConfig
import unnamed.AnalyticsAction
import unnamed.AnalyticsBroadcaster
import unnamed.AnalyticsTag
import unnamed.ComponentHolder
import unnamed.ContextProviderFactory
import unnamed.HistoricalListInteractor
import unnamed.ListPresenter
import unnamed.NewsListAdapter
import unnamed.PreferencesFacade
import unnamed.ResultCallback

class HistoryFragment : AbstractListFragment() {

    @InjectPresenter
    lateinit var presenter: HistoryFragmentPresenter
    @ProvidePresenter
    fun createPresenter(): HistoryFragmentPresenter = HistoryFragmentPresenter(getHistoryInteractor, appBarHidden, router, ContextProviderFactory.create(requireContext()),
        resolveNewsLinkInteractor, menuInteractor, preferencesFacade
    )

    @Inject lateinit var getHistoryInteractor: HistoricalListInteractor
    @Inject
    lateinit var preferencesFacade: PreferencesFacade
    private var listener: AbstractListFragment.ListInteractionListener? = null

    override fun getListPresenter(): ListPresenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment as? AbstractListFragment.ListInteractionListener)?.also { listener = it }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onItemSelected(id: Long) {
        listener?.onItemSelected(id)
    }

    override fun onItemChanged(id: Long, position: Int) {
        listener?.onItemChanged(id, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and appBarHidden must be ready before super.onCreate, where Moxy calls
        // createPresenter with both.
        activity?.let { ComponentHolder.get(it)?.injectHistory(this) }
        // A missing argument means the fragment is shown on its own, with the app bar.
        appBarHidden = arguments?.getBoolean("is_nested") ?: false
        title = getString(R.string.history)
        super.onCreate(savedInstanceState)
        // The adapter is built after super.onCreate, so the presenter its callbacks use already
        // exists.
        setAdapter(NewsListAdapter(
                object : ResultCallback {
                    override fun onTextChanged(id: Long, title: String) {
                        presenter.openNewsTopic(id, title)
                    }

                    override fun onStateChanged(id: Long, position: Int) {
                        // The list position is sent to analytics before the selection so the event
                        // records where the item was tapped.
                        AnalyticsBroadcaster.broadcast(
                            AnalyticsAction(AnalyticsTag.History, position)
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
                AdapterConfig(),
                glideRequestManager = Glide.with(this),
                pageSize = preferencesFacade.pageSize(),
                showImages = preferencesFacade.showImages()
            ))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.overflow_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun showLoadState(refreshing: Boolean, throwable: Throwable?) {
        super.showLoadState(refreshing, throwable)
        // The error placeholder replaces the empty state only when loading failed.
        throwable ?: return
        emptyStateView?.setViewData(R.drawable.error_icon, R.string.no_history)
    }

    companion object HistoryFragmentFactory {
        fun newInstance(isNested: Boolean) = HistoryFragment().apply {
            arguments = Bundle().apply {
                putBoolean("is_nested", isNested)
            }
        }
    }

}
