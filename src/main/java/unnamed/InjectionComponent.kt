package unnamed

import android.content.Context
import dagger.Component
import javax.inject.Singleton
import ru.fenroria.news.lib.weather.presentation.appwidget.activity.NewsConfigureActivity
import ru.fenroria.news.lib.weather.presentation.appwidget.fragment.NewsConfigureWidgetFragment
import ru.fenroria.news.lib.weather.presentation.ui.activity.ConfigureActivity
import ru.fenroria.news.lib.weather.presentation.ui.fragment.CityListFragment
import ru.fenroria.news.lib.weather.presentation.ui.fragment.ConfigureWidgetFragment
import ru.fenroria.news.lib.weather.presentation.ui.fragment.WeatherPagerFragment

/**
 * The weather graph (NuevoApp's "MainComponent"): one instance of each singleton binding per built
 * component.
 */
@Singleton
@Component(
    modules = [
        WeatherModule::class
    ],
    dependencies = [
        WeatherDependencies::class
    ]
)
interface InjectionComponent : CommentsScreen, WeatherComponentApi {
    fun injectWeatherPager(weatherPagerFragment: WeatherPagerFragment)
    fun injectCityList(cityListFragment: CityListFragment)
    fun injectConfigureWidget(configureWidgetFragment: ConfigureWidgetFragment)
    fun injectNewsConfigureWidget(newsConfigureWidgetFragment: NewsConfigureWidgetFragment)
    fun injectConfigureActivity(configureActivity: ConfigureActivity)
    /**
     * This is the only inject method that takes a nullable target.
     */
    fun injectNewsConfigureActivity(configureActivity: NewsConfigureActivity?)

    /** The widgets' weather loader, for the providers and the update worker. */
    val widgetDataInteractor: WidgetWeatherLoader

    /** The widgets' stored settings, for the delete worker. */
    val widgetManager: WeatherWidgetStorage

    /** The news widgets' news and settings, for their providers, workers and list service. */
    val newsListInteractor: NewsListInteractor

    companion object {
        fun create(
            weatherDependencies: WeatherDependencies,
            context: Context
        ): InjectionComponent {
            // Each call builds a new component with its own WeatherModule. Dagger's build() throws
            // if weatherDependencies is not set.
            return DaggerInjectionComponent.builder()
                .weatherModule(WeatherModule(context))
                .weatherDependencies(weatherDependencies)
                .build()
        }
    }
}
