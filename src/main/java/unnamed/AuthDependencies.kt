/*
 * Each method is a binding the authorization graph takes from outside. The two schedulers share a
 * type, so only their io and main qualifiers tell them apart, and whatever implements this must
 * supply both under those names.
 */
package unnamed

import android.content.SharedPreferences
import io.reactivex.Scheduler
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter

/**
 * What the authorization graph takes from the application's: the account repository that the other
 * features share, the bottom bar, and the job and UI schedulers; for the user's profile, the network,
 * the request resolver, the realm and the preferences.
 */
interface AuthDependencies {
    fun authRepository(): AuthRepository3

    fun bottomNavigationController(): BottomNavigationController

    @Named("io")
    fun jobScheduler(): Scheduler

    @Named("main")
    fun uiScheduler(): Scheduler

    fun callAdapterFactory(): CallAdapter.Factory

    fun converterFactory(): Converter.Factory

    fun okHttpClient(): OkHttpClient

    fun resultResolver(): ResultResolver

    fun realmWrapper(): RealmWrapper

    /**
     * Raw SharedPreferences and the PreferencesFacade are offered side by side, so code here can
     * reach stored values either way.
     */
    fun sharedPreferences(): SharedPreferences

    fun networkManager(): NetworkManager

    fun preferencesFacade(): PreferencesFacade
}
