/*
 * Checks that company links and legal text load from the local server, are served from storage
 * once the device goes offline, and are loaded again when test mode is on. CompanyInteractor calls
 * CompanyRepository, which is given the storage, the network switch and the settings. That
 * repository in turn calls CompanyDataRepository, which resolves its request through a
 * ResultResolver built on the server's configuration.
 */
package unnamed

import android.content.Context
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.fenroria.news.lib.config.data.storage.PreferencesStorageImpl
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

@RunWith(RobolectricTestRunner::class)
class CompanyTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()
    private val prefs = context.getSharedPreferences("company-test", Context.MODE_PRIVATE)
    /**
     * Both interactor schedulers run work on the calling thread, so each blockingGet finishes
     * without thread hops.
     */
    private val now = Schedulers.trampoline()

    private val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    /**
     * Lazy, so the resolver and its configuration chain are built only when the test body first
     * resolves a request, after the server rule has run.
     */
    private val resolver: ResultResolver by lazy {
        val appConfig = TestConfig()
        ResultResolverImpl(ConfigRepository(
            AppSettingsStore(prefs, RealmWrapperImpl(), appConfig), RequestStorageImpl(),
            PreferencesStorageImpl(prefs, appConfig), ConfigProviderImpl(retrofit.create(ConfigurationApi::class.java)),
            NetworkConnectivityChecker(context)
        ))
    }
    /**
     * The flag is mutable so the test can switch test mode between calls on the same interactor.
     */
    private class Settings(var testMode: Boolean) : TestPreferences() {
        override fun isTestMenuEnabled() = testMode
    }
    /**
     * The online flag is mutable so the test can cut the network mid-test without rebuilding the
     * chain.
     */
    private class Network(var online: Boolean) : NetworkManager {
        override fun isOnline() = online
    }

    @Test
    fun theCompanyLinksAndLegalInfoComeFromTheServerAndAreKeptForOfflineUse() {
        val network = Network(true)
        val settings = Settings(false)
        val storage = CompanyDataStorageImpl(RealmWrapperImpl())
        val company = CompanyInteractor(now, now, CompanyRepository(storage,
            CompanyDataRepository(retrofit.create(CompanyDataApi::class.java), resolver), network, settings))

        val data = company.getCompanyData().blockingGet()
        assertEquals(listOf("Редакция", "Политика конфиденциальности", "Реквизиты"), data.links.keys.toList())
        assertTrue(data.legalInfo.startsWith("Сетевое издание") && data.legalInfo.contains("<br>Учредитель"))

        // While offline, the second call can only answer from what the first call stored, so its
        // links must equal the loaded ones.
        network.online = false
        assertEquals(data.links, company.getCompanyData().blockingGet().links)
        // Test mode forces a fresh load, which fails offline.
        settings.testMode = true
        company.getCompanyData().test().assertError(NoInternetConnectionException::class.java)
    }
}
