/*
 * Drives a widget configuration screen: on first attach it loads the widget's data and config,
 * shows loading while waiting, then pushes the config and a preview to the view. Edits arrive
 * through updateConfig, which re-renders the preview and, when saveOnChange is set, saves straight
 * away; otherwise saving waits for the create button. Both save paths push the update to the
 * widget and schedule updates through WeatherWidgetProvider using the config's update frequency.
 * The loads fill the shared currentConfig and widgetData fields that the later calls read.
 */
package ru.fenroria.news.lib.weather.presentation.presenter

import android.content.Context

import moxy.InjectViewState

import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.weather.presentation.view.ConfigureWidgetFragmentView
import ru.fenroria.news.lib.weather.presentation.widget.provider.WeatherWidgetProvider

import unnamed.WidgetWeatherLoader as GetWidgetDataInteractor
import unnamed.WeatherSlotBase
import unnamed.WidgetConfig
import unnamed.WidgetType
import unnamed.WidgetUpdater

@InjectViewState
class ConfigureWidgetFragmentPresenter(
    private val widgetType: WidgetType,
    private val appWidgetId: Int,
    private val saveOnChange: Boolean,
    private val getWidgetDataInteractor: GetWidgetDataInteractor,
    private val saveWidgetDataInteractor: WidgetUpdater,
    private val appContext: Context
) : BasePresenter<ConfigureWidgetFragmentView>() {
    /**
     * Set only by a completed load or by updateConfig, so isInitialized is used to tell whether
     * any config exists yet.
     */
    private lateinit var currentConfig: WidgetConfig
    /**
     * Read by updateConfig and the save callbacks without an initialization check, so a load must
     * have succeeded before they run.
     */
    private lateinit var widgetData: WeatherSlotBase

    private fun getWidgetData() {
        getWidgetDataInteractor.loadWidget(appWidgetId, widgetType)
            .doOnSubscribe { viewState.showLoading(true) }
            .subscribe({
                widgetData = it.widgetData
                currentConfig = it.config
                viewState.showLoading(false)
                viewState.resetPreview()
                viewState.applyConfig(currentConfig)
                viewState.renderPreview(widgetData, currentConfig)
            }, {
                viewState.showLoading(false)
                viewState.showError(it)
            })
            .also(::addToComposite)
    }

    fun refreshWidgetData() {
        // Passes true as a third argument and skips resetPreview; the new data reaches the view
        // only through updateConfig.
        getWidgetDataInteractor.loadWidget(appWidgetId, widgetType, true)
            .doOnSubscribe { viewState.showLoading(true) }
            .subscribe({
                widgetData = it.widgetData
                viewState.showLoading(false)
                // An existing configuration keeps its settings and only takes over the city
                updateConfig(if (::currentConfig.isInitialized) {
                    val conf = WidgetConfig.Builder(widgetType).copyFrom(currentConfig)
                    conf.setCity(it.config.city)
                    conf.setCityAlias(it.config.cityAlias)
                    conf.build()
                } else {
                    it.config
                })
            }, {
                // Unlike getWidgetData, a failure here only hides loading and shows no error.
                viewState.showLoading(false)
            })
            .also(::addToComposite)
    }

    fun onCreateButtonClicked() {
        // With no config loaded there is nothing to save, so the screen closes with false.
        if (!::currentConfig.isInitialized) {
            viewState.finish(false)
            return
        }
        saveWidgetDataInteractor.updateWidgetAsync(appWidgetId, currentConfig)
            .subscribe({
                viewState.pushWidgetUpdate(appWidgetId, widgetData, currentConfig)
                // Runs only after the save succeeds; a failed save is swallowed and the screen
                // stays open.
                WeatherWidgetProvider.enqueueUpdate(
                    appContext,
                    appWidgetId,
                    widgetType,
                    currentConfig.updateFrequency.toLong()
                )
                viewState.finish(true)
            }, {})
            .also(::addToComposite)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        getWidgetData()
    }

    fun updateConfig(newConfig: WidgetConfig) {
        // True for the first config or a changed frequency, e.g. 30 to 60 reschedules, while
        // changing only the city does not.
        val configChanged = !::currentConfig.isInitialized ||
            newConfig.updateFrequency != currentConfig.updateFrequency

        currentConfig = newConfig
        viewState.renderPreview(widgetData, currentConfig)
        viewState.applyConfig(currentConfig)

        // Without saveOnChange the new config stays in memory until onCreateButtonClicked saves
        // it.
        if (saveOnChange) {
            saveWidgetDataInteractor.updateWidgetAsync(appWidgetId, currentConfig)
                .subscribe({
                    viewState.pushWidgetUpdate(appWidgetId, widgetData, currentConfig)
                    if (configChanged) {
                        WeatherWidgetProvider.enqueueUpdate(
                            appContext,
                            appWidgetId,
                            widgetType,
                            currentConfig.updateFrequency.toLong()
                        )
                    }
                }, {})
                .also(::addToComposite)
        }
    }
}
