/*
 * Shows the weather per city in a list where the user can search for and add cities, drag them
 * into a new order, delete them with undo, or pick one. Dependencies are injected in onCreate and
 * passed to a Moxy presenter, which calls back into the view methods here. One RecyclerView
 * switches between the weather adapter and the search-result adapter while the search action view
 * is expanded. Typed queries reach the presenter as an Observable fed by the SearchView listener.
 * The presenter disposes that stream in onStop and onStart rebuilds it.
 */
package ru.fenroria.news.lib.weather.presentation.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import java.net.HttpURLConnection
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import retrofit2.HttpException
import ru.fenroria.news.lib.core.exception.CityNotFoundException
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.presenter.CityListFragmentPresenter
import ru.fenroria.news.lib.weather.presentation.view.CityListFragmentView
import unnamed.CityWeatherUpdater
import ru.fenroria.news.lib.weather.presentation.ui.adapter.ListTouchHelper as AdapterTouchCallback
import ru.fenroria.news.lib.core.ui.BaseFragment as BaseViewFragment
import ru.fenroria.news.lib.weather.presentation.ui.adapter.DragAndDropAdapter as CityAdapter
import unnamed.CityAdder
import unnamed.CitiesModel as CityModel
import unnamed.CityWeatherData
import unnamed.CitiesInteractor
import unnamed.City
import unnamed.DeleteCityInteractor
import unnamed.EventBus
import unnamed.InjectionHelper
import ru.fenroria.news.lib.weather.presentation.ui.adapter.CityListAdapter as MessageAdapter
import io.reactivex.Observable
import unnamed.SaveChosenCityInteractor
import unnamed.ViewUtils
import unnamed.WeatherForecastProvider
import unnamed.WeatherModel
import unnamed.WeatherObserver

/**
 * Serves as the Moxy view and as the listener for search expand and collapse, search-result clicks
 * and weather-row interactions.
 */
class CityListFragment : BaseViewFragment(), CityListFragmentView, MenuItem.OnActionExpandListener, MessageAdapter.SearchClickListener, CityAdapter.ItemInteractionListener {

    /**
     * These fields are filled by InjectionHelper in onCreate and read by providePresenter, so they
     * must be set before the presenter is created.
     */
    @Inject
    lateinit var weatherInteractor: WeatherForecastProvider
    @Inject
    lateinit var citiesInteractor: CitiesInteractor
    @Inject
    lateinit var addCitiesInteractor: CityWeatherUpdater
    @Inject
    lateinit var saveChosenCityInteractor: SaveChosenCityInteractor
    @Inject
    lateinit var deleteCityInteractor: DeleteCityInteractor
    @Inject
    lateinit var updateCitiesInteractor: WeatherObserver
    @Inject
    lateinit var saveWidgetCityInteractor: CityAdder
    @Inject
    lateinit var eventBus: EventBus

    @InjectPresenter
    lateinit var presenter: CityListFragmentPresenter

    private var menu: Menu? = null
    private var searchMenuItem: MenuItem? = null

    private var recyclerView: RecyclerView? = null
    private var adapter: CityAdapter? = null
    private var messageAdapter: MessageAdapter? = null
    private lateinit var touchHelper: ItemTouchHelper

    private var isForWidget: Boolean = false

    /**
     * Moxy calls this to build the presenter, so the injected fields and isForWidget must already
     * be assigned; onCreate does both before calling super.onCreate.
     */
    @ProvidePresenter
    fun providePresenter(): CityListFragmentPresenter {
        return CityListFragmentPresenter(
                weatherInteractor,
                citiesInteractor,
                addCitiesInteractor,
                saveChosenCityInteractor,
                updateCitiesInteractor,
                deleteCityInteractor,
                saveWidgetCityInteractor,
                eventBus,
                isForWidget
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens only while an activity is attached; without it the lateinit fields
        // stay unset and reading them would throw.
        activity?.let {
            InjectionHelper.getComponent(it).injectCityList(this)
        }

        // If there are no arguments the screen is not treated as widget configuration.
        isForWidget = arguments?.getBoolean(IS_FOR_WIDGET_KEY) ?: false

        super.onCreate(savedInstanceState)

        // The adapters and the touch helper belong to the fragment instance rather than to its
        // view, so they outlive a recreated view and are rebound in showEditMode and hideEditMode.
        adapter = CityAdapter(this)
        messageAdapter = MessageAdapter(this)
        touchHelper = ItemTouchHelper(AdapterTouchCallback(adapter!!))
    }

    override fun getLayoutRes(): Int = R.layout.fragment_city_list

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.city_list_menu, menu)

        // The menu is kept so later view callbacks can change item visibility and icons; those
        // calls are null-safe, so callbacks that arrive before the menu exists leave it unchanged.
        this.menu = menu

        setupSearchView()
        updateEditIcon()

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The presenter's result is returned to the framework and decides whether the collapse goes
     * ahead.
     */
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        return presenter.exitEditMode()
    }

    /**
     * Expanding search puts the presenter into edit (search) mode, and its result decides whether
     * the expand goes ahead.
     */
    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        return presenter.enterEditMode()
    }

    /**
     * Home and the edit item return the presenter's result as the consumed flag; other items go to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.handleBack()
            }
            R.id.mode_edit -> {
                presenter.toggleSelectionMode()
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()

        // Weather is refreshed on every start, not only the first.
        presenter.refreshWeather()

        // The query stream is disposed in onStop, so it is rebuilt when the menu already exists.
        (searchMenuItem?.actionView as? SearchView)?.let {
            presenter.search(createQueryObservable(it))
        }
    }

    override fun onStop() {
        super.onStop()

        // Pairs with the rebuild in onStart, so no query stream outlives a started fragment.
        presenter.disposeSearch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupRecyclerView()
    }

    /**
     * Picks the icon and message by exception type, and every error state uses the same retry,
     * reloadWeatherIfNeeded.
     */
    override fun showError(t: Throwable) {
        if (t is NoInternetConnectionException) {
            adapter?.showError(R.drawable.connection_icon,
                    R.string.network_error,
                    R.string.load_again,
                    object : EmptyStateView.ButtonClickListener {
                        override fun onButtonClicked() {
                            presenter.reloadWeatherIfNeeded()
                        }
                    })
        } else if (t is CityNotFoundException) {
            adapter?.showError(R.drawable.error_icon,
                    R.string.city_not_found,
                    R.string.load_again,
                    object : EmptyStateView.ButtonClickListener {
                        override fun onButtonClicked() {
                            presenter.reloadWeatherIfNeeded()
                        }
                    })
        } else {
            adapter?.showError(R.drawable.error_icon,
                    R.string.weather_loading_error,
                    R.string.load_again,
                    object : EmptyStateView.ButtonClickListener {
                        override fun onButtonClicked() {
                            presenter.reloadWeatherIfNeeded()
                        }
                    })
        }
    }

    /**
     * The adapter passes the whole reordered list after a drag, and the presenter receives it
     * unchanged.
     */
    override fun onItemMove(cityDataList: List<City>) {
        presenter.updateCities(cityDataList)
    }

    override fun showWeather(weather: WeatherModel) {
        // The whole list is replaced and redrawn, not diffed.
        adapter?.setItems(weather.cities)
        adapter?.notifyDataSetChanged()
    }

    override fun hideEditMode() {
        // Rebinding the weather adapter and clearing search results means the next search starts
        // from an empty result list.
        recyclerView?.adapter = adapter
        messageAdapter?.clearData()
        menu?.findItem(R.id.mode_edit)?.isVisible = true
    }

    override fun showEditMode() {
        recyclerView?.adapter = messageAdapter
        menu?.findItem(R.id.mode_edit)?.isVisible = false
    }

    override fun onDelete(weatherData: CityWeatherData, position: Int) {
        // A city still pending from an earlier snackbar is removed before the new one is marked.
        presenter.deleteCity()
        presenter.setPendingCity(weatherData.city)
        // The row disappears at once, but deleteCity runs only when the snackbar is dismissed or
        // another deletion starts.
        adapter?.removeItem(position)

        showDeleteSnackbar(weatherData, position)
    }

    override fun showCitiesError(t: Throwable) {
        if (t is NoInternetConnectionException) {
            messageAdapter?.showError(R.string.network_error)
        } else if (t is DataNotFoundException) {
            messageAdapter?.showError(R.string.city_search_not_found)
        } else if (t is HttpException && t.code() == HttpURLConnection.HTTP_NOT_FOUND) {
            messageAdapter?.showError(R.string.city_search_not_found)
        } else {
            messageAdapter?.showError(R.string.city_search_error)
        }

        messageAdapter?.notifyDataSetChanged()
    }

    override fun onCityAdded() {
        // Collapsing the search view triggers onMenuItemActionCollapse, which returns the
        // presenter to normal mode.
        searchMenuItem?.collapseActionView()
    }

    override fun onSearchItemClick(city: City) {
        presenter.addCity(city)
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        // A drag starts only while the touch helper is attached, which showSelectionMode does only
        // in edit mode.
        touchHelper.startDrag(viewHolder)
    }

    override fun onItemClick(weatherData: CityWeatherData) {
        presenter.selectCity(weatherData.city)
    }

    /**
     * RESULT_OK is set only when a city was added; otherwise the activity result stays as it was,
     * and the screen closes through the back-press path.
     */
    override fun closeScreen(cityAdded: Boolean) {
        if (cityAdded) {
            activity?.setResult(Activity.RESULT_OK)
        }

        activity?.onBackPressed()
    }

    override fun showCities(city: CityModel) {
        messageAdapter?.setItems(city)
        messageAdapter?.notifyDataSetChanged()
    }

    override fun showLoading() {
        adapter?.showLoading()
    }

    override fun showSelectionMode(editMode: Boolean) {
        if (editMode) {
            // Прикрепляем ItemTouchHelper к списку
            touchHelper.attachToRecyclerView(recyclerView)

            // Скрываем поиск
            menu?.findItem(R.id.search)?.isVisible = false
            // Меняем иконку
            menu?.findItem(R.id.mode_edit)?.setIcon(R.drawable.ic_check)

        } else {
            // Отсоединяем ItemTouchHelper от списка
            touchHelper.attachToRecyclerView(null)

            // Показываем поиск
            menu?.findItem(R.id.search)?.isVisible = true
            // Меняем иконку
            menu?.findItem(R.id.mode_edit)?.setIcon(R.drawable.ic_mode_edit)
        }

        // Передаём режим редактирования адаптеру
        adapter?.setEditMode(editMode)
        // Every row is rebound because the mode change affects all visible items.
        adapter?.notifyDataSetChanged()
    }


    /**
     * Runs from onCreateOptionsMenu and, after recreation, restores the expanded search and its
     * query from the presenter.
     */
    private fun setupSearchView() {
        searchMenuItem = menu?.findItem(R.id.search)
        searchMenuItem?.setOnActionExpandListener(this)

        // Despite its name, closeButton holds the SearchView itself; the cast is unchecked and
        // assumes the search item's action view is a SearchView.
        val closeButton = (searchMenuItem?.actionView as SearchView).apply {
            queryHint = resources.getString(R.string.city_search)
        }

        // Если установлен режим редактирования, то разворачиваем поиск
        if (presenter.editMode) {
            // Expanding here also fires onMenuItemActionExpand, and the query is restored with
            // submit set to false, so no search is submitted.
            searchMenuItem?.expandActionView()
            closeButton.setQuery(presenter.query, false)
        }
        // Если установлен режим выбора города, то убираем поиск
        if (presenter.selectionMode) {
            searchMenuItem?.isVisible = false
        }

        // Each call sets a new OnQueryTextListener on the same SearchView, replacing the previous
        // one, so only the newest Observable receives text.
        val queryObservable = createQueryObservable(closeButton)

        presenter.search(queryObservable)

        ViewUtils.hideKeyboard(this)
    }

    private fun setupToolbar() {
        setHasOptionsMenu(true)

        val toolbar = this.view?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = this.getString(R.string.city_selection)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)

        val supportActionBar: ActionBar? = (activity as AppCompatActivity).supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Tablets show a close icon instead of the default up arrow.
        if (ViewUtils.isTablet(requireContext()) && toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_close_white)
        }

    }

    @SuppressLint("ShowToast")
    private fun showDeleteSnackbar(weatherData: CityWeatherData, position: Int) {
        val snackbar = Snackbar.make(
                requireActivity().findViewById<View>(android.R.id.content),
                R.string.city_was_deleted,
                Snackbar.LENGTH_LONG
        )
                .setAction(R.string.cancel) { undoDeletion(weatherData, position, it) }
                .addCallback(object : Snackbar.Callback() {
                    // Example: delete A, then delete B while A's snackbar is visible. onDelete(B)
                    // commits A and marks B as pending, and A's snackbar is then dismissed with
                    // DISMISS_EVENT_CONSECUTIVE, so it is skipped here. Every other dismissal,
                    // including the undo action, calls deleteCity, which acts on whatever city is
                    // pending at that moment.
                    override fun onDismissed(snackbar: Snackbar?, event: Int) {
                        super.onDismissed(snackbar, event)
                        if (event != Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE) {
                            presenter.deleteCity()
                        }
                    }
                })
        snackbar.show()
    }

    private fun undoDeletion(weatherData: CityWeatherData, position: Int, view: View) {
        // Clearing the pending city first means the deleteCity call when the snackbar is dismissed
        // does not remove this city.
        presenter.clearPendingCity()

        // The city goes back at its old position, which assumes the list has not shifted since the
        // removal.
        adapter?.setItem(weatherData, position)
        adapter?.notifyItemInserted(position)
    }

    private fun createQueryObservable(closeView: SearchView): Observable<String> {
        // The emitter never completes or errors; it emits only on text changes. Submitting only
        // hides the keyboard and emits nothing.
        return Observable.create { emitter ->
            closeView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    val activity = this@CityListFragment.activity!!

                    // Hide the keyboard
                    val focusedView = activity.currentFocus
                    if (focusedView != null) {
                        val inputManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
                    }
                    return true
                }

                override fun onQueryTextChange(text: String): Boolean {
                    // Trimming means whitespace-only input such as "  " is stored and emitted as
                    // an empty query.
                    val trimmedText = text.trim()
                    presenter.query = trimmedText

                    // An empty query clears stale results locally but is still emitted to the
                    // presenter.
                    if (presenter.query.isEmpty() && (messageAdapter?.itemCount != 0)) {
                        messageAdapter?.clearData()
                        messageAdapter?.notifyDataSetChanged()
                    }

                    emitter.onNext(trimmedText)

                    return true
                }
            })
        }
    }


    private fun setupRecyclerView() {
        recyclerView = this.view?.findViewById(R.id.cityRecyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // Decorations are added each time the view is created, and each new view gets a fresh
        // RecyclerView.
        recyclerView?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    /**
     * Keeps the edit icon consistent with the presenter's selection mode whenever the menu is
     * rebuilt, such as after rotation.
     */
    private fun updateEditIcon() {
        if (presenter.selectionMode) {
            menu?.findItem(R.id.mode_edit)?.setIcon(R.drawable.ic_check)
        } else {
            menu?.findItem(R.id.mode_edit)?.setIcon(R.drawable.ic_mode_edit)
        }
    }

    companion object {
        private const val IS_FOR_WIDGET_KEY = "isForWidget"

        /**
         * The flag travels in the arguments bundle, so onCreate can read it again when the
         * fragment is recreated.
         */
        fun createFragment(isForWidget: Boolean): Fragment {
            val fragment = CityListFragment()

            val args = Bundle()
            args.putBoolean(IS_FOR_WIDGET_KEY, isForWidget)

            fragment.arguments = args

            return fragment
        }
    }
}
