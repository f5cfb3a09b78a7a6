/*
 * Dagger generates a singleton-scoped graph from AppModule, PresenterModule and
 * NetworkClientFactory. Each getter exposes one binding to code outside the graph, and @Singleton
 * bindings are shared for the component's life. The three schedulers share one type and are told
 * apart only by their @Named qualifiers, so a getter's name does not choose its scheduler.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import dagger.Component
import io.reactivex.Scheduler
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import ru.fenroria.news.lib.core.websocket.CommentSocketService
import ru.fenroria.news.lib.core.websocket.HotNewsSocketService

/**
 * The core graph that CoreApp builds: storage, sockets, schedulers and the rate and review prompts.
 */
@Singleton
@Component(modules = [AppModule::class, PresenterModule::class, NetworkClientFactory::class])
interface AppComponent {

    fun getRepository(): NetworkManager

    fun getConfigContainer(): ConfigContainer

    fun getPreferences(): SharedPreferences

    fun getHotNewsSocketService(): HotNewsSocketService

    fun getCommentSocketService(): CommentSocketService

    fun getEventBus(): EventBus

    fun getScopedContext(): OkHttpClient

    fun getContainerRegistry(): ContainerRegistry

    fun getBottomNavigationController(): BottomNavigationController

    fun getSessionController(): AppRatePolicy

    /**
     * Dagger hands out the scheduler bound under the name io; the qualifier, not the method name,
     * decides which one comes back.
     */
    @Named("io")
    fun getFirstPresenter(): Scheduler

    @Named("computation")
    fun getSecondPresenter(): Scheduler

    @Named("main")
    fun getMainScheduler(): Scheduler

    fun getAppThemeController(): AppThemeController

    fun getActivityHandler(): ActivityHandler

    fun getAppReviewController(): AppReviewController

    fun getAppRateController(): AppRateController

    fun getTransferListener(): TransferListener

    fun getCallAdapterFactory(): CallAdapter.Factory

    fun getConverterFactory(): Converter.Factory

    fun context(): Context

    @Component.Builder
    interface Builder {
        fun setAppModule(appModule: AppModule): Builder

        fun setPresenterModule(presenterModule: PresenterModule): Builder

        /**
         * Takes the NetworkClientFactory module that the component lists among its modules.
         */
        fun setActivityModule(activityModule: NetworkClientFactory): Builder

        fun build(): AppComponent
    }
}
