/*
 * The bindings CommonComponent needs from outside, which CommonDiComponent supplies by inheriting
 * this interface. Each method needs a matching binding, or Dagger fails at build time.
 */
package unnamed

import android.content.SharedPreferences
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter

/**
 * What the common graph (config, settings, the realm) takes from the app's core graph.
 */
interface CommonDependencies {
    fun sharedPreferences(): SharedPreferences
    fun configContainer(): ConfigContainer
    fun eventBus(): EventBus
    fun networkManager(): NetworkManager
    fun okHttpClient(): OkHttpClient
    fun callAdapterFactory(): CallAdapter.Factory
    fun converterFactory(): Converter.Factory
}
