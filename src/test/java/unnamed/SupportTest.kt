package unnamed

import android.content.Context
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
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
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

@RunWith(RobolectricTestRunner::class)
class SupportTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()

    private val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private val supportRepository by lazy {
        val prefs = context.getSharedPreferences("news-test", Context.MODE_PRIVATE)
        val appConfig = TestConfig()
        val configRepository = ConfigRepository(
            AppSettingsStore(prefs, RealmWrapperImpl(), appConfig), RequestStorageImpl(),
            PreferencesStorageImpl(prefs, appConfig), ConfigProviderImpl(retrofit.create(ConfigurationApi::class.java)),
            NetworkConnectivityChecker(context)
        )
        SupportRepository(retrofit.create(SupportApiService::class.java), ResultResolverImpl(configRepository), object : TokenAccessFacade {
            override fun getAccessData() = Single.just(AuthParams3("auth", "54", "1"))
            override fun getSessionToken() = Single.just("session")
            override fun requestSessionToken() = Single.just("session")
            override fun getDeviceId() = Single.just("device")
        }, ImageResizer())
    }

    private fun sender(online: Boolean) = SupportFeedbackSender(Schedulers.trampoline(), Schedulers.trampoline(),
        SupportRepositoryImpl(object : NetworkManager { override fun isOnline() = online }, supportRepository))

    @Test
    fun sendsFeedbackToTheServerWhichRefusesAnEmptyMessage() {
        assertEquals(true, sender(true).sendFeedback(FeedbackReport("The app is fine", "me@example.org", "phone", "app")).blockingGet())
        assertEquals(false, sender(true).sendFeedback(FeedbackReport("", "me@example.org", "phone", "app")).blockingGet())
        sender(false).sendFeedback(FeedbackReport("The app is fine", "", "phone", "app")).test().assertError(NoInternetConnectionException::class.java)
    }
}
