/*
 * Shows the exchange offers list with swipe-to-refresh, a toolbar menu and an empty-state view
 * used for both loading and errors. Dependencies are injected from the activity's exchange
 * component in onCreate, and createPresenter hands them to the presenter. The presenter drives the
 * screen through the ExchangeFragmentView methods. List callbacks from ExchangeListListener and
 * menu taps are passed back to the presenter. Filtering opens FilterActivity, and onDestroyView
 * detaches the adapter and clears the state controller's listener.
 */
package ru.fenroria.news.lib.exchange.presentation.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.core.ads.AdProvider
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView
import ru.fenroria.news.lib.exchange.R
import ru.fenroria.news.lib.exchange.domain.entity.Offer
import ru.fenroria.news.lib.exchange.presentation.presenter.ExchangeFragmentPresenter
import ru.fenroria.news.lib.exchange.presentation.ui.activity.FilterActivity
import ru.fenroria.news.lib.exchange.presentation.view.ExchangeFragmentView
import unnamed.BackHandler
import unnamed.BackPressListener
import ru.fenroria.news.lib.core.ui.BaseFragment as BaseViewFragment
import androidx.core.content.ContextCompat as ColorResources
import unnamed.CurrencyRate as CurrencyItem
import unnamed.DefaultSetup
import unnamed.EventBus
import unnamed.ExchangeInteractor
import ru.fenroria.news.lib.exchange.presentation.ui.adapter.ExchangeAdapter as ExchangeListAdapter
import unnamed.ExchangeListListener
import unnamed.OfferFilterState as ExchangeStateController
import unnamed.GetDefaultCurrencyInteractor as GetDefaultCurrenciesInteractor
import unnamed.InfoDialog
import ru.fenroria.news.lib.core.ui.adapter.CustomDividerItemDecoration as ListDividerDecoration
import unnamed.OfferSelectionInteractor
import unnamed.OrderSide
import ru.fenroria.news.lib.exchange.presentation.model.PhoneController as PhoneDialogController
import unnamed.PreferencesFacade
import unnamed.SetDefaultCurrencyInteractor as SetDefaultCurrenciesInteractor
import unnamed.ViewUtils
import unnamed.getExchangeComponent

/**
 * Вью обменника.
 */
class ExchangeFragment : BaseViewFragment(), BackHandler, BackPressListener, ExchangeFragmentView, ExchangeListListener {

    /**
     * Created in onCreate, so showPhoneDialog before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var phoneController: PhoneDialogController

    @InjectPresenter
    lateinit var presenter: ExchangeFragmentPresenter

    @Inject
    lateinit var router: DefaultSetup

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var getFilteredCurrenciesInteractor: ExchangeInteractor

    @Inject
    lateinit var getOffersListInteractor: OfferSelectionInteractor

    @Inject
    lateinit var setDefaultCurrenciesInteractor: SetDefaultCurrenciesInteractor

    @Inject
    lateinit var getDefaultCurrenciesInteractor: GetDefaultCurrenciesInteractor

    @Inject
    lateinit var exchangeStateController: ExchangeStateController

    @Inject
    lateinit var preferencesFacade: PreferencesFacade

    /**
     * View-bound references are nullable so presenter calls that arrive without a view become
     * no-ops through safe calls.
     */
    private var offersAdapter: ExchangeListAdapter? = null

    private var offersRecyclerView: RecyclerView? = null

    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    private var emptyStateView: EmptyStateView? = null

    /**
     * Moxy calls this to build the presenter, and it reads the injected fields, so those fields
     * must already be set. The tablet flag is computed once here and is not updated on later
     * configuration changes.
     */
    @ProvidePresenter
    fun createPresenter(): ExchangeFragmentPresenter {
        // The presenter is given the application context, so it holds no link to this fragment's activity.
        return ExchangeFragmentPresenter(
            router,
            eventBus,
            getFilteredCurrenciesInteractor,
            getOffersListInteractor,
            exchangeStateController,
            getDefaultCurrenciesInteractor,
            setDefaultCurrenciesInteractor,
            ViewUtils.isTablet(requireContext()),
            requireContext().applicationContext
        )
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_exchange
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the @Inject fields are ready; if activity is
        // null, injection is skipped and later access to those fields throws.
        activity?.getExchangeComponent()?.injectExchangeFragment(this)

        super.onCreate(savedInstanceState)
        phoneController = PhoneDialogController(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        offersRecyclerView = view.findViewById(R.id.offersRecyclerView)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        emptyStateView = view.findViewById(R.id.emptyStateView)

        setupToolbar(view)
        setupRecycler()
        setupSwipeRefresh()
    }

    private fun setupToolbar(view: View) {
        // Without setHasOptionsMenu the menu callbacks below would not be called; the cast throws
        // if the host is not an AppCompatActivity.
        setHasOptionsMenu(true)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.exchange_title)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
    }

    private fun setupRecycler() {
        // One ad for the app component's block id is preloaded with the application context before
        // the adapter receives the provider.
        val appComponent = presenter.getAppComponent()
        val adProvider = AdProvider(requireContext().applicationContext)
        adProvider.preload(appComponent.blockId, 1)

        // The last argument is true only when the preference reports that load-more is not hidden.
        offersAdapter = ExchangeListAdapter(
            exchangeStateController,
            this,
            adProvider,
            appComponent,
            !preferencesFacade.isLoadMoreHidden()
        )

        offersRecyclerView?.adapter = offersAdapter
        offersRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        offersRecyclerView?.setHasFixedSize(true)
        offersRecyclerView?.addItemDecoration(ListDividerDecoration())
    }

    /**
     * Returning true reports the menu tap as handled.
     */
    private fun openFilter(): Boolean {
        startActivity(FilterActivity.createIntent(requireContext()))
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.exchange_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each branch yields the handled flag; home goes through this fragment's onBackPressed, so
        // the presenter decides the result.
        return when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.filter -> openFilter()
            R.id.map -> presenter.openOffer()
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        // The adapter and layout manager are dropped so the recycler does not keep them after the
        // view is destroyed, and the injected state controller, which the adapter received, has
        // its listener cleared.
        offersAdapter = null
        offersRecyclerView?.adapter = null
        offersRecyclerView?.layoutManager = null
        exchangeStateController.clearListener()
        super.onDestroyView()
    }

    override fun showItems(list: List<Any>) {
        offersAdapter?.setItems(list)
    }

    override fun onShareClick(info: String) {
        InfoDialog.show(requireContext(), info)
    }

    /**
     * The list is hidden and the empty state is shown. A NoInternetConnectionException gets the
     * connection icon and the network message, and any other error gets the generic failure text.
     * Both buttons call presenter.reload().
     */
    override fun showError(error: Throwable) {
        offersRecyclerView?.let { ViewUtils.setVisible(it, false) }
        emptyStateView?.let { ViewUtils.setVisible(it, true) }
        when (error) {
            is NoInternetConnectionException -> {
                emptyStateView?.setViewData(
                    R.drawable.connection_icon,
                    R.string.network_error,
                    R.string.load_again,
                    object : EmptyStateView.ButtonClickListener {
                        override fun onButtonClicked() {
                            presenter.reload()
                        }
                    }
                )
            }
            else -> {
                emptyStateView?.setViewData(
                    R.drawable.error_icon,
                    R.string.exchange_load_failed,
                    R.string.load_again,
                    object : EmptyStateView.ButtonClickListener {
                        override fun onButtonClicked() {
                            presenter.reload()
                        }
                    }
                )
            }
        }
    }

    override fun showExpiredToast() {
        Toast.makeText(requireContext(), R.string.failed_load_fresh_data, Toast.LENGTH_LONG).show()
    }

    override fun onLocationClick(offer: Offer) {
        presenter.onOfferClicked(offer)
    }

    override fun showPhoneDialog(phones: List<String>) {
        phoneController.showPhoneChooser(phones)
    }

    /**
     * Loading reuses the empty-state view as a spinner: true hides the list and shows the spinner,
     * and false does the reverse.
     */
    override fun showLoading(show: Boolean) {
        offersRecyclerView?.let { ViewUtils.setVisible(it, !show) }
        emptyStateView?.let { ViewUtils.setVisible(it, show) }
        emptyStateView?.showLoading(show)
    }

    /**
     * Only the pull-to-refresh indicator changes; list visibility is left as it is, unlike
     * showLoading.
     */
    override fun showRefreshing(show: Boolean) {
        swipeRefreshLayout?.isRefreshing = show
    }

    /**
     * Returns the presenter's answer on whether the back press was consumed.
     */
    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed()
    }

    override fun onPhonesClick(list: List<String>) {
        presenter.showList(list)
    }

    /**
     * The type value is passed through unchanged for the presenter to interpret.
     */
    override fun onSelectedCurrencyChange(type: Int, item: CurrencyItem) {
        presenter.changeDefaultCurrency(type, item)
    }

    override fun onTradeTypeChanged(tradeType: OrderSide) {
        presenter.setTradeType(tradeType)
    }

    private fun setupSwipeRefresh() {
        // The pull gesture calls refresh(), while the error button calls reload().
        swipeRefreshLayout?.setOnRefreshListener { presenter.refresh() }
        // Colors are resolved through ContextCompat, imported here as ColorResources.
        swipeRefreshLayout?.setColorSchemeColors(ColorResources.getColor(requireContext(), R.color.colorAccent))
        swipeRefreshLayout?.setProgressBackgroundColorSchemeColor(ColorResources.getColor(requireContext(), R.color.white))
    }

    companion object {
        /** Создание нового фрагмента. */
        fun newInstance(): ExchangeFragment {
            // Takes no arguments, because the fragment reads its data from injected dependencies
            // and not from a bundle.
            return ExchangeFragment()
        }
    }

}
