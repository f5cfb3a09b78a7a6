package unnamed

import android.content.Context
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.fenroria.news.lib.authorization.domain.exception.UserAlreadyExistsException
import ru.fenroria.news.lib.authorization.domain.exception.UserNotExistsException
import ru.fenroria.news.lib.authorization.domain.exception.WrongCredentialsException
import ru.fenroria.news.lib.config.data.storage.PreferencesStorageImpl
import server.NewsServer
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = NewsServer(0, Paths.get("stubs/server/data"))
    private val prefs = context.getSharedPreferences("auth-test", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        server.start()
        System.setProperty("news.server", server.url())
        Realm.init(context)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("news.server")
    }

    private val auth: AuthRepository by lazy {
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val appConfig = object : ConfigContainer {
            override val isDebugMode = false
            override val defaultRegionId = 54
            override val regionWeatherId = 54
            override val isEnabled = true
            override val appVariant = "news"
        }
        AuthRepository(retrofit.create(AuthApiService::class.java), ResultResolverImpl(ConfigRepository(
            AppSettingsStore(prefs, RealmWrapperImpl(), appConfig), RequestStorageImpl(),
            PreferencesStorageImpl(prefs, appConfig), ConfigProviderImpl(retrofit.create(ConfigurationApi::class.java)),
            NetworkConnectivityChecker(context)
        )))
    }

    private fun error(call: () -> Any) = runCatching { call() }.exceptionOrNull()

    @Test
    fun registersAndLogsInWithTheStoredSession() {
        val storage = SessionPreferences(prefs)
        storage.setSessionToken(auth.getSessionToken().blockingGet())
        val session = storage.getSessionToken()
        assertTrue(session.token.startsWith("1:") && !session.isExpired())

        val registered = auth.register(RegisterParams("79130000001", "secret1"), session.token).blockingGet()
        val login = auth.authenticate(AuthParams("79130000001", "secret1")).blockingGet()
        assertEquals(registered.userId, login.userId)
        assertTrue(login.accessToken!!.isNotEmpty())
    }

    @Test
    fun refusalsReachTheAppsErrorMapping() {
        val session = auth.getSessionToken().blockingGet().token
        auth.register(RegisterParams("user@mail.example", "secret1"), session).blockingGet()

        assertTrue(error { auth.authenticate(AuthParams("user@mail.example", "wrong1")).blockingGet() } is WrongCredentialsException)
        assertTrue(error { auth.authenticate(AuthParams("nobody@mail.example", "secret1")).blockingGet() } is UserNotExistsException)
        assertTrue(error { auth.register(RegisterParams("user@mail.example", "other1"), session).blockingGet() } is UserAlreadyExistsException)
    }
}
