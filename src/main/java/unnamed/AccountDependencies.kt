/*
 * Lists what the support graph gets from the app. @Named "io" and "main" tell the two RxJava
 * schedulers apart, since both have the type Scheduler, and every provider of this interface must
 * use the same qualifiers.
 */
package unnamed

import android.content.SharedPreferences
import io.reactivex.Scheduler
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter

/**
 * What the support graph (AccountComponent) takes from the app: preferences, schedulers, the HTTP
 * client with its Retrofit factories, the request resolver and session token, and the profile,
 * auth and preference facades and the bottom bar that the support screens use.
 */
interface AccountDependencies {
    fun sharedPreferences(): SharedPreferences

    @Named("io")
    fun jobScheduler(): Scheduler

    @Named("main")
    fun uiScheduler(): Scheduler

    /**
     * The Retrofit factories and the OkHttpClient are received ready-made instead of being built
     * inside the graph.
     */
    fun callAdapterFactory(): CallAdapter.Factory
    fun converterFactory(): Converter.Factory
    fun okHttpClient(): OkHttpClient
    fun resultResolver(): ResultResolver
    fun tokenAccessFacade(): TokenAccessFacade
    fun imageResizer(): ImageResizer
    fun networkManager(): NetworkManager
    fun profileFacade(): ProfileFacade
    fun authFacade(): AuthFacade
    fun preferencesFacade(): PreferencesFacade
    fun bottomNavigationController(): BottomNavigationController
}
