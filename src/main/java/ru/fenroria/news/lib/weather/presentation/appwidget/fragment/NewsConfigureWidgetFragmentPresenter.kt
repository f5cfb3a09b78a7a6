/*
 * Presenter for a news widget's configuration screen. On the first view attach it loads the stored
 * data and config for widgetId and widgetType, keeps them in fields, and shows the config panel
 * and a preview. Each config edit replaces currentConfig and redraws the preview. When isUpdate is
 * set, each edit is also saved and the placed widget redrawn. The create button saves the config,
 * redraws the widget, schedules its updates and finishes with true. Both handlers rely on the
 * fields that the load fills.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.fragment

import android.content.Context
import moxy.InjectViewState
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsDetailsWidget
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetConfig
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetType
import ru.fenroria.news.lib.weather.presentation.appwidget.provider.NewsWidgetProvider
import unnamed.NewsListInteractor

/**
 * Moxy generates the view state that every viewState call here goes through.
 */
@InjectViewState
class NewsConfigureWidgetFragmentPresenter(
    private val widgetType: NewsWidgetType,
    private val widgetId: Int,
    private val isUpdate: Boolean,
    private val appContext: Context,
    private val getNewsListInteractor: NewsListInteractor
) : BasePresenter<NewsConfigureWidgetFragmentView>() {

    /**
     * First item of the loaded data, set only after a non-empty load; used by the single-item
     * preview and widget update paths.
     */
    private lateinit var newsDetails: NewsDetailsWidget
    /**
     * Whole loaded list; list-type widgets use it for their preview and their update.
     */
    private var list: List<NewsDetailsWidget>? = null
    /**
     * Replaced on load and on every config edit; onCreateButtonClicked checks whether it has been
     * set at all.
     */
    private lateinit var currentConfig: NewsWidgetConfig

    /**
     * Получить данные для виджета по ID
     */
    private fun getWidgetData() {
        addToComposite(
            getNewsListInteractor
                .getWidgetData(widgetId, widgetType)
                .subscribe({
                    // Assigned before the emptiness check, so list holds the result even when an
                    // error is shown; currentConfig and newsDetails stay unset in that case.
                    this.list = it.data
                    if (it.data.isNullOrEmpty()) {
                        viewState.showError(IllegalStateException("Widget data is empty"))
                        return@subscribe
                    }

                    // These three types preview the whole list, so a Widget4x3 with five items
                    // gets all five; every other type previews only the first item.
                    if (widgetType == NewsWidgetType.Widget4x3 || widgetType == NewsWidgetType.Widget4x1FONTANKA || widgetType == NewsWidgetType.Widget4x2FONTANKA) {
                        this.currentConfig = it.config
                        // The data list is non-empty here; an empty or null one was already
                        // reported through the error view above.
                        this.newsDetails = it.data!!.firstOrNull()!!
                        viewState.showLoading(false)
                        viewState.createWidgetPreview(widgetType)
                        // Отобразить конфигурацию
                        viewState.showWidgetConfig(currentConfig)
                        // Отобразить привью
                        val wgdata = it.data.firstOrNull()
                        viewState.showWidgetPreview(wgdata!!, currentConfig)
                        viewState.showListWidgetPreview(it.data, currentConfig)
                    } else {
                        this.currentConfig = it.config
                        this.newsDetails = it.data!!.firstOrNull()!!
                        viewState.showLoading(false)
                        viewState.createWidgetPreview(widgetType)
                        // Отобразить конфигурацию
                        viewState.showWidgetConfig(currentConfig)
                        // Отобразить привью
                        viewState.showWidgetPreview(it.data.first(), currentConfig)
                    }

                }, {
                    // A failed load leaves currentConfig unset, so a later create click finishes
                    // with false.
                    viewState.showError(it)
                })
        )
    }

    /**
     * Изменение конфигурации
     */
    fun onConfigStateChanged(newConfig: NewsWidgetConfig) {
        // Compared before currentConfig is overwritten: going from a rate of 30 to 60 gives true,
        // and the timer is rescheduled after the save.
        val refreshRateChanged = newConfig.refreshRate != currentConfig.refreshRate
        this.currentConfig = newConfig

        // Отобразить конфигурацию
        viewState.showWidgetConfig(currentConfig)
        // Отобразить привью
        if (widgetType == NewsWidgetType.Widget4x3 || widgetType == NewsWidgetType.Widget4x1FONTANKA || widgetType == NewsWidgetType.Widget4x2FONTANKA) {
            viewState.showListWidgetPreview(list!!, currentConfig)
        } else {
            viewState.showWidgetPreview(newsDetails, currentConfig)
        }

        // Only an existing widget saves each edit right away; a new widget is saved only by
        // onCreateButtonClicked.
        if (isUpdate) {
            addToComposite(
                getNewsListInteractor
                    .saveWidgetConfig(widgetId, currentConfig)
                    .subscribe({
                        if (widgetType == NewsWidgetType.Widget4x3 || widgetType == NewsWidgetType.Widget4x1FONTANKA || widgetType == NewsWidgetType.Widget4x2FONTANKA) {
                            viewState.updateListWidgetUI(widgetId, list!!, currentConfig)
                        } else {
                            viewState.updateWidgetUI(widgetId, newsDetails, currentConfig)
                        }
                        // Edits that keep the same refresh rate only redraw the widget and leave
                        // its timer as it was.
                        if (refreshRateChanged) {
                            // Переустановка таймера
                            NewsWidgetProvider.scheduleUpdateWidget(
                                appContext,
                                widgetId,
                                widgetType,
                                currentConfig.refreshRate
                            )
                        }
                    }, {

                    })
            )
        }
    }

    /**
     * Нажатие на кнопку создания виджета
     */
    fun onCreateButtonClicked() {
        // Not initialized if the load failed, returned empty data, or has not finished yet.
        if (!this::currentConfig.isInitialized) {
            // Что-то пошло не так, отменить создание виджета
            viewState.finish(false)
            return
        }

        // Сохранить состояние виджета
        addToComposite(
            getNewsListInteractor
                .saveWidgetConfig(widgetId, currentConfig)
                .subscribe({
                    // Обновить данные виджета на экране
                    if (widgetType == NewsWidgetType.Widget4x3 || widgetType == NewsWidgetType.Widget4x1FONTANKA || widgetType == NewsWidgetType.Widget4x2FONTANKA) {
                        viewState.updateListWidgetUI(widgetId, list!!, currentConfig)
                    } else {
                        viewState.updateWidgetUI(widgetId, newsDetails, currentConfig)
                    }
                    // Установить таймер обновления
                    NewsWidgetProvider.scheduleUpdateWidget(
                        appContext,
                        widgetId,
                        widgetType,
                        currentConfig.refreshRate
                    )
                    // Reached only in the save's success callback, after the widget is redrawn and
                    // its timer set.
                    viewState.finish(true)
                }, {

                })
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs once per presenter, on the first attach, not on later reattaches.
        getWidgetData()
    }
}
