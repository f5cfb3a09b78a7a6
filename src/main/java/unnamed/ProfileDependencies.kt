/*
 * The Dagger dependency contract: each method is a provision that the parent graphs must expose,
 * and the profile graph can inject only the types listed here.
 */
package unnamed

import io.reactivex.Scheduler
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter

/**
 * What the profile graph (DetailComponent) takes from outside: the tabs' routers, the network and
 * the converters of the core graph, the config's request resolver, links and the region's
 * preferences of the common graph, the theme, the event bus and the activity's hooks of the core graph,
 * the user's profile of the sign-in graph, the comments facade of the comments graph, and the schedulers that the interactors work ("io") and deliver ("main") on.
 */
interface ProfileDependencies {
    fun containerRegistry(): ContainerRegistry
    fun networkManager(): NetworkManager
    fun callAdapterFactory(): CallAdapter.Factory
    fun converterFactory(): Converter.Factory
    fun okHttpClient(): OkHttpClient
    fun linkFacade(): LinkFacade
    fun resultResolver(): ResultResolver
    fun preferencesFacade(): PreferencesFacade
    fun profileFacade(): ProfileFacade
    fun appThemeController(): AppThemeController
    fun eventBus(): EventBus
    fun activityHandler(): ActivityHandler
    fun commentsFacade(): CommentsRepository
    fun commentsView(): CommentsView
    fun player(): Player
    fun authFacade(): AuthFacade
    fun widgetDataInteractor(): WidgetWeatherLoader
    fun newsListInteractor(): NewsListInteractor

    @Named("io")
    fun jobScheduler(): Scheduler

    @Named("main")
    fun uiScheduler(): Scheduler
}
