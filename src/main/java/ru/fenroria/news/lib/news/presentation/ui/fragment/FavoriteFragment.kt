/*
 * Shows the favorite news list on top of AbstractListFragment, with a swipeable adapter whose
 * callbacks all go to FavoriteFragmentPresenter. onCreate injects the dependencies, reads the
 * "is_nested" argument into appBarHidden, sets the title, then builds the adapter from preferences
 * and Glide. The presenter is built from these injected objects and from inherited ones. Selection
 * and highlight events go to the parent fragment when it implements ItemCallback, and do nothing
 * otherwise.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import com.bumptech.glide.Glide
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.presenter.AbstractListPresenter
import ru.fenroria.news.lib.news.presentation.presenter.FavoriteFragmentPresenter
import ru.fenroria.news.lib.news.presentation.ui.adapter.SwipeableNewsListAdapter as SwipeableListAdapter
import unnamed.AnalyticsBroadcaster
import unnamed.BookmarkInteractor
import unnamed.ComponentHolder3
import unnamed.EventBus
import unnamed.GetFavoriteInteractor as FavoriteInteractor
import unnamed.ListActionEvent
import unnamed.ListItemStyle as ListState
import unnamed.NavigatorFactory
import unnamed.PreferencesFacade
import unnamed.ResultCallback
import unnamed.ScreenType2
import javax.inject.Inject

class FavoriteFragment : AbstractListFragment() {


    @InjectPresenter
    lateinit var presenter: FavoriteFragmentPresenter

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var setFavoriteNewsInteractor: BookmarkInteractor

    @Inject
    lateinit var getFavoriteInteractor: FavoriteInteractor

    @Inject
    lateinit var preferencesFacade: PreferencesFacade

    /**
     * Set only while attached, and only when the parent fragment implements ItemCallback.
     */
    private var listener: AbstractListFragment.ItemCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment != null && parentFragment is AbstractListFragment.ItemCallback)
            listener = parentFragment as AbstractListFragment.ItemCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.also { activity ->
            ComponentHolder3.component(activity)?.injectFavorite(this)
        }
        // A missing arguments bundle or missing key gives false; createPresenter passes this value
        // on too.
        appBarHidden = arguments?.getBoolean("is_nested") ?: false
        title = getString(R.string.favorite)
        super.onCreate(savedInstanceState)
        // Built after super.onCreate with Glide bound to this fragment and the current region and
        // ads settings from preferencesFacade.
        adapter = (
            SwipeableListAdapter(
                { id: Long ->
                    presenter.unfavorite(id)
                },
                object : ResultCallback {
                    override fun onRemoved(id: Long) {
                        presenter.openNews(id)
                    }

                    override fun onStateChanged(id: Long, newState: Int) {
                        // The new state is reported before the presenter handles the selection.
                        AnalyticsBroadcaster.reportEvent(
                            ListActionEvent(ScreenType2.Favorite, newState)
                        )
                        presenter.selectNews(id)
                    }

                    override fun onTextChanged(id: Long, text: String) {
                        presenter.openNewsTopic(id, text)
                    }

                    override fun onTitleChanged(id: Long, title: String) {
                        presenter.openSection(id, title)
                    }
                },
                {
                   // Asked for more items through the presenter's loadNextPage.
                   presenter.loadNextPage()
                },
                ListState(),
                Glide.with(this),
                preferencesFacade.regionId(),
                preferencesFacade.showAds()
            )
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.overflow_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun showError(isRefresh: Boolean, error: Throwable?) {
        super.showError(isRefresh, error)
        // The not-found message replaces the empty state only when an actual error is given.
        error ?: return
        emptyStateView?.setViewData(R.string.favorite_not_found)
    }


    override fun onDetach() {
        super.onDetach()
        // Cleared so no callbacks reach the parent after detaching.
        listener = null
    }

    @ProvidePresenter
    fun createPresenter(): FavoriteFragmentPresenter {
        // Needs appBarHidden and the injected fields, so it can only run after onCreate has
        // injected them and read the arguments.
        return FavoriteFragmentPresenter(
            eventBus,
            setFavoriteNewsInteractor,
            NavigatorFactory.create(requireContext()),
            getFavoriteInteractor,
            appBarHidden,
            router,
            resolveNewsLinkInteractor,
            menuInteractor,
            preferencesFacade
        )
    }

    override fun getListPresenter(): AbstractListPresenter<*> = presenter

    /**
     * Does nothing when the parent fragment is not an ItemCallback.
     */
    override fun showNewsDetails(id: Long) {
        listener?.onItemSelected(id)
    }

    override fun highlightNews(id: Long, action: Int) {
        listener?.onItemChanged(id, action)
    }

    companion object {
        /**
         * The flag is stored under "is_nested" and read back in onCreate.
         */
        fun newInstance(isNested: Boolean): FavoriteFragment {
            val fragment = FavoriteFragment()
            val args = Bundle()
            args.putBoolean("is_nested", isNested)
            fragment.arguments = args
            return fragment
        }
    }

}
