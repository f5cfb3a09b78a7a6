/*
 * Declares what a Dagger component must expose before the comments graph can depend on it.
 * CommentsDiComponent implements it by inheriting these methods, so each one must be satisfied
 * from that component's own dependencies or modules. The two schedulers share a type, and only
 * their @Named qualifiers tell them apart.
 */
package unnamed

import io.reactivex.Scheduler
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import ru.fenroria.news.lib.core.websocket.CommentSocketService

/**
 * What the comments graph (CommentsModule) takes from outside: the network and socket of the core
 * graph, the config's request resolver, the signed-in account (tokens, auth state, profile), the
 * region's preferences, and the schedulers that the interactors work ("io") and deliver ("main") on.
 */
interface CommentsDependencies {
    fun callAdapterFactory(): CallAdapter.Factory
    fun converterFactory(): Converter.Factory
    fun okHttpClient(): OkHttpClient
    fun networkManager(): NetworkManager
    fun commentSocketService(): CommentSocketService
    fun resultResolver(): ResultResolver
    fun tokenAccessFacade(): TokenAccessFacade
    fun authFacade(): AuthFacade
    fun profileFacade(): ProfileFacade
    fun appPreferences(): AppPreferences
    fun preferencesFacade(): PreferencesFacade

    /**
     * Without the qualifiers Dagger would see two Scheduler bindings and fail, so consumers must
     * ask for a scheduler under the same name.
     */
    @Named("io")
    fun jobScheduler(): Scheduler

    @Named("main")
    fun uiScheduler(): Scheduler
}
