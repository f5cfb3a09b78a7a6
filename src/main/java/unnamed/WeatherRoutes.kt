/*
 * Builds navigation screens for the weather tab, its settings activity and the configure screens
 * of the weather and news home-screen widgets. Each configure screen passes the widget id into a
 * fragment factory together with a fixed widget type.
 */
package unnamed

import ru.fenroria.news.lib.weather.presentation.appwidget.fragment.NewsConfigureWidgetFragment
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetType
import ru.fenroria.news.lib.weather.presentation.ui.activity.WeatherSettingsActivity
import ru.fenroria.news.lib.weather.presentation.ui.fragment.ConfigureWidgetFragment
import ru.fenroria.news.lib.weather.presentation.ui.fragment.WeatherPagerFragment
import ru.terrakok.cicerone.androidx.ActivityScreen
import ru.terrakok.cicerone.androidx.FragmentScreen as NavigationScreen

/**
 * The weather module's routes: the weather tab's root and the settings (the city list), which open
 * only when a navigator shows them.
 */
object WeatherRoutes {
    fun weatherScreen(): NavigationScreen = NavigationScreen.create { WeatherPagerFragment.create() }

    /**
     * The lambda receives a context and returns the settings activity's intent.
     */
    fun settings(): ActivityScreen = ActivityScreen.create { WeatherSettingsActivity.createIntent(it) }

    /** The configure screens of the weather widgets, one a size, for a widget being added. */
    fun configScreen2x1(widgetId: Int): NavigationScreen =
        NavigationScreen.create { ConfigureWidgetFragment.create(WidgetType.Widget2x1, widgetId) }

    /**
     * The 4x1 weather screen opens the Forecast type, which is kept apart from the 4x1 Info type
     * below.
     */
    fun configScreen4x1(widgetId: Int): NavigationScreen =
        NavigationScreen.create { ConfigureWidgetFragment.create(WidgetType.Widget4x1Forecast, widgetId) }

    fun configScreen4x1Info(widgetId: Int): NavigationScreen =
        NavigationScreen.create { ConfigureWidgetFragment.create(WidgetType.Widget4x1Info, widgetId) }

    fun configScreen4x2(widgetId: Int): NavigationScreen =
        NavigationScreen.create { ConfigureWidgetFragment.create(WidgetType.Widget4x2, widgetId) }

    /** The configure screens of the news widgets, one a size; the Alt ones for region 478's list widgets. */
    fun widgetConfig4x1(widgetId: Int): NavigationScreen =
        NavigationScreen.create { NewsConfigureWidgetFragment.newInstance(NewsWidgetType.Widget4x1, widgetId) }

    /**
     * Same fragment as widgetConfig4x1, but with the Widget4x1FONTANKA type.
     */
    fun widgetConfig4x1Alt(widgetId: Int): NavigationScreen =
        NavigationScreen.create { NewsConfigureWidgetFragment.newInstance(NewsWidgetType.Widget4x1FONTANKA, widgetId) }

    /**
     * widgetConfig4x2 and its Alt variant pass the same widget id and differ only in type.
     */
    fun widgetConfig4x2(widgetId: Int): NavigationScreen =
        NavigationScreen.create { NewsConfigureWidgetFragment.newInstance(NewsWidgetType.Widget4x2, widgetId) }

    fun widgetConfig4x2Alt(widgetId: Int): NavigationScreen =
        NavigationScreen.create { NewsConfigureWidgetFragment.newInstance(NewsWidgetType.Widget4x2FONTANKA, widgetId) }

    /**
     * Here the 4x3 size exists only for news widgets and has no Alt variant.
     */
    fun widgetConfig4x3(widgetId: Int): NavigationScreen =
        NavigationScreen.create { NewsConfigureWidgetFragment.newInstance(NewsWidgetType.Widget4x3, widgetId) }
}
