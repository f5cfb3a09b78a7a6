/*
 * Shows the filter screen: a toolbar with a close icon and a RecyclerView of filter items whose
 * contents the presenter pushes through showItems. Dependencies are injected in onCreate, and
 * createPresenter hands them to FilterFragmentPresenter, which can ask this view to open a trade
 * type, currency or city bottom sheet. The filterController instance is shared by the presenter
 * and the list adapter and is released when the view is destroyed. Closing through the toolbar or
 * back always ends in onBackPressed, which leaves the screen and then tells the presenter that
 * filters changed.
 */
package ru.fenroria.news.lib.exchange.presentation.ui.fragment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.exchange.R
import ru.fenroria.news.lib.exchange.presentation.presenter.FilterFragmentPresenter
import ru.fenroria.news.lib.exchange.presentation.view.FilterFragmentView
import unnamed.BackHandler
import ru.fenroria.news.lib.core.ui.BaseFragment as BaseViewFragment
import unnamed.BottomSheetType
import unnamed.EventBus
import unnamed.ExchangeOffersLoader
import ru.fenroria.news.lib.exchange.presentation.ui.adapter.FilterAdapter
import unnamed.FilterContainerInteractor
import unnamed.FilterController
import unnamed.FilterListener
import unnamed.getExchangeComponent

class FilterFragment : BaseViewFragment(), BackHandler, FilterListener, FilterFragmentView {

    companion object Factory {

        fun createFragment() = FilterFragment()
    }

    /**
     * These fields are read by createPresenter, and filterController also by setupRecycler and
     * onDestroyView, so they must be injected before any of those run.
     */
    @Inject lateinit var eventBus: EventBus
    @Inject lateinit var getFilterContainerInteractor: FilterContainerInteractor
    @Inject lateinit var getOffersInteractor: ExchangeOffersLoader
    @Inject lateinit var filterController: FilterController

    @InjectPresenter lateinit var presenter: FilterFragmentPresenter

    /**
     * Both view references exist only between onViewCreated and onDestroyView, so every use goes
     * through a safe call.
     */
    private var adapter: FilterAdapter? = null
    private var recyclerView: RecyclerView? = null

    override fun getLayoutRes() = R.layout.fragment_filter

    private fun setupRecycler() {
        // A new adapter is built for each view, given the shared filterController and this
        // fragment as its listener.
        adapter = FilterAdapter(filterController, this)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = adapter
    }

    private fun setupToolbar(view: View) {
        // Without this call the fragment would not receive onOptionsItemSelected for the home
        // item.
        setHasOptionsMenu(true)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.filter)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Set after the up button is enabled so the close icon replaces the default up arrow.
        toolbar.setNavigationIcon(R.drawable.ic_close_white)
    }

    private fun showBottomSheet(type: BottomSheetType) {
        // Each call creates a fresh sheet in the child fragment manager under the same fixed tag.
        ListBottomSheetFragment.newInstance(type).show(childFragmentManager, "ModalBottomSheet")
    }

    override fun showTradeTypeSheet() {
        showBottomSheet(BottomSheetType.TRADE_TYPE)
    }

    override fun showCurrenciesSheet() {
        showBottomSheet(BottomSheetType.CURRENCIES)
    }

    override fun showItems(list: List<Any>) {
        adapter?.setItems(list)
    }

    override fun showCitySheet() {
        showBottomSheet(BottomSheetType.CITY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the fields are already set if the base class
        // asks for the presenter there, since createPresenter reads them.
        activity?.getExchangeComponent()?.injectFilterFragment(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        adapter = null
        recyclerView?.adapter = null
        recyclerView?.layoutManager = null
        // The controller is released with the view, even though a later onViewCreated would reuse
        // the same injected instance in a new adapter.
        filterController.release()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Routing home to onBackPressed makes the toolbar close icon and the system back take the
        // same exit path.
        return if (item?.itemId == android.R.id.home) {
            onBackPressed()
        } else super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.filterRecyclerView)
        setupToolbar(view)
        setupRecycler()
    }

    @ProvidePresenter
    fun createPresenter(): FilterFragmentPresenter = FilterFragmentPresenter(eventBus, getFilterContainerInteractor, getOffersInteractor, filterController)

    /**
     * The activity handles the back press first, then the exit animation is replaced by a slide
     * down, and the presenter is notified last; returning true marks the event as handled.
     */
    override fun onBackPressed(): Boolean {
        activity?.onBackPressed()
        activity?.overridePendingTransition(0, R.anim.slide_to_bottom)
        presenter.notifyFiltersChanged()
        return true
    }
}
