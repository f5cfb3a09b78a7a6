package ru.fenroria.news.lib.news.presentation.ui.widget

import android.content.Context
import android.view.View
import coil.ImageLoader
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.fenroria.news.lib.config.data.storage.PreferencesStorageImpl
import unnamed.AppSettingsStore
import unnamed.AuthParams3
import unnamed.ConfigProviderImpl
import unnamed.ConfigRepository
import unnamed.ConfigurationApi
import unnamed.InMemoryNewsRepository
import unnamed.LocalNewsServer
import unnamed.NetworkConnectivityChecker
import unnamed.NewsApiService
import unnamed.NewsRealmRepository
import unnamed.NewsRepositoryImpl
import unnamed.RealmWrapperImpl
import unnamed.RequestStorageImpl
import unnamed.ResultResolverImpl
import unnamed.TestConfig
import unnamed.TokenAccessFacade
import unnamed.WidgetDetailsMapper
import unnamed.WidgetNewsItem

/**
 * The digest's widgets row: the server's weather, rates and traffic, as the digest keeps them,
 * shown by their views.
 */
@RunWith(RobolectricTestRunner::class)
class DigestWidgetsTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()

    private val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private fun widgets(): WidgetNewsItem {
        val prefs = context.getSharedPreferences("news-test", Context.MODE_PRIVATE)
        val configRepository = ConfigRepository(
            AppSettingsStore(prefs, RealmWrapperImpl(), TestConfig()), RequestStorageImpl(),
            PreferencesStorageImpl(prefs, TestConfig()), ConfigProviderImpl(retrofit.create(ConfigurationApi::class.java)),
            NetworkConnectivityChecker(context)
        )
        val storage = NewsRealmRepository(RealmWrapperImpl())
        storage.saveDigestBundle(NewsRepositoryImpl(retrofit.create(NewsApiService::class.java), ResultResolverImpl(configRepository), object : TokenAccessFacade {
            override fun getAccessData() = Single.just(AuthParams3("auth", "54", "1"))
            override fun getSessionToken() = Single.just("session")
            override fun requestSessionToken() = Single.just("session")
            override fun getDeviceId() = Single.just("device")
        }, ImageLoader(context)).getDigest("main").blockingGet())
        return InMemoryNewsRepository(storage).getWidgetDetails().firstElement().flatMap(WidgetDetailsMapper).blockingGet() as WidgetNewsItem
    }

    @Test
    fun showsTheWeatherTheRatesAndTheTrafficAndTakesATap() {
        val item = widgets()
        val taps = mutableListOf<String>()
        val weather = DigestWeatherView(context).apply { bind(item.weather!!, View.OnClickListener { taps.add("weather") }) }
        val currency = DigestCurrencyView(context).apply { bind(item.currency!!, View.OnClickListener { taps.add("currency") }) }
        val traffic = DigestTrafficView(context).apply { bind(item.traffic!!, View.OnClickListener { taps.add("traffic") }) }

        assertEquals(listOf("Novosibirsk", "\u221212°"), listOf(weather.title!!.text.toString(), weather.temperature!!.text.toString()))
        assertEquals(listOf("78.45", "91.20"), listOf(currency.dollarValue!!.text.toString(), currency.euroValue!!.text.toString()))
        assertEquals("5 балл.", traffic.trafficText!!.text.toString())
        weather.container!!.performClick()
        traffic.container!!.performClick()
        assertEquals(listOf("weather", "traffic"), taps)
    }
}
