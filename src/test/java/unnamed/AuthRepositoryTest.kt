/*
 * Drives the account flows against the local server: registration, log-in, loading the profile,
 * log-out, commenting as the logged-in user and the server's refusals. One Retrofit builds every
 * API, and ResultResolverImpl over a ConfigRepository maps the server's answers for each
 * repository. AuthRepository talks to the auth API. AuthRepository2 wraps it with the session
 * preferences and the connectivity check, and the use cases and the profile and comment
 * repositories are layered over that. All schedulers are trampolines, so each blockingGet runs the
 * whole chain on the test thread.
 */
package unnamed

import android.content.Context
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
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

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()
    /**
     * One preferences file holds both session and profile data, and every repository built in a
     * test shares it.
     */
    private val prefs = context.getSharedPreferences("auth-test", Context.MODE_PRIVATE)

    /**
     * Every API shares this base URL, returns RxJava 2 types and parses its answers with Gson.
     */
    private val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    /**
     * Lazy, so the configuration graph is built only on first use inside a test, after the rule
     * has started.
     */
    private val resolver: ResultResolver by lazy {
        val appConfig = TestConfig()
        ResultResolverImpl(ConfigRepository(
            AppSettingsStore(prefs, RealmWrapperImpl(), appConfig), RequestStorageImpl(),
            PreferencesStorageImpl(prefs, appConfig), ConfigProviderImpl(retrofit.create(ConfigurationApi::class.java)),
            NetworkConnectivityChecker(context)
        ))
    }
    private val region = TestPreferences()
    private val auth by lazy { AuthRepository(retrofit.create(AuthApiService::class.java), resolver) }

    /**
     * Returns the thrown exception, or null when the call succeeds; the tests then check its type.
     */
    private fun error(call: () -> Any) = runCatching { call() }.exceptionOrNull()

    @Test
    fun registersAndLogsInWithTheStoredSession() {
        val storage = SessionPreferences(prefs)
        val repository = AuthRepository2(NetworkConnectivityChecker(context), storage, auth, region)
        val scheduler = Schedulers.trampoline()

        assertTrue(RegisterUseCase(scheduler, scheduler, repository).register(RegisterParams("79130000001", "secret1")).blockingGet())
        // Registering already stores a session token, and for the first account it starts with
        // "1:".
        assertTrue(storage.getSessionToken().token.startsWith("1:"))
        assertTrue(LogInInteractor(scheduler, scheduler, repository).logIn(AuthParams("79130000001", "secret1")).blockingGet())
        // Logging in stores the profile id "1".
        assertEquals("1", storage.getProfileId())
        assertTrue(repository.hasUsername() && storage.getAccessToken().isNotEmpty())

        // A comment takes the logged-in account's access token through the facade and is signed by it.
        val comments = CommentRepositoryImpl(retrofit.create(CommentsApiService::class.java), resolver, repository,
            NetworkConnectivityChecker(context))
        // The message carries "Guest", yet the assertion below expects the thread's last comment
        // to show the account's login as its nick.
        comments.addCommentsToNews(ChatMessage(false, 101, 0, "Is the bridge open at night?", "Guest", 0, 54)).blockingGet()
        assertEquals("79130000001", comments.getNewCommentsData(101, 54).blockingGet().comments.last().commentData.user.nick)
    }

    @Test
    fun logInTurnsTheAuthStateAndKeepsTheProfileTillLogOut() {
        val scheduler = Schedulers.trampoline()
        val repository = AuthRepository2(NetworkConnectivityChecker(context), SessionPreferences(prefs), auth, region)
        // Counts the calls to the push observer's onAuthorized.
        var pushUpdates = 0
        val authState = AuthStateProvider(repository, PushAuthObserver(scheduler, scheduler, repository,
            object : NoPush() { override fun onAuthorized() { pushUpdates++ } }))
        val storage = UserProfileStorage(RealmWrapperImpl(), prefs)
        val profiles = ProfileRepository(ProfileRepository2(retrofit.create(ProfileApi::class.java), resolver, repository),
            storage, NetworkConnectivityChecker(context))
        val profile = UserProfileRepositoryImpl(OffersRepository2(scheduler, scheduler, repository, profiles, region),
            UpdateUserProfileInteractor(scheduler, scheduler, profiles, region), UserStatusObserver(scheduler, scheduler, profiles))
        RegisterUseCase(scheduler, scheduler, repository).register(RegisterParams("user@mail.example", "secret1")).blockingGet()
        // Registering alone does not authorize; only logging in does.
        assertFalse(authState.isAuthorized())

        LogInInteractor(scheduler, scheduler, repository).logIn(AuthParams("user@mail.example", "secret1")).blockingGet()
        assertTrue(authState.isAuthorized())
        // The profile loaded from the server carries the login as its e-mail, and the storage
        // keeps the login as the name.
        assertEquals("user@mail.example", profile.loadUserProfile(false).blockingGet().email)
        assertEquals("user@mail.example", storage.loadProfile().name)

        // Clearing the profile and then checkAuth must both report true.
        assertTrue(profile.clearUserProfile().blockingGet() && authState.checkAuth().blockingGet())
        // After log-out the state is unauthorized and the stored profile is empty. onAuthorized
        // has run exactly once, for the log-in.
        assertTrue(!authState.isAuthorized() && storage.loadProfile().isEmpty() && pushUpdates == 1)
    }

    @Test
    fun refusalsReachTheAppsErrorMapping() {
        // Registration needs a session token, so one is fetched first.
        val session = auth.getSessionToken().blockingGet().token
        auth.register(RegisterParams("user@mail.example", "secret1"), session).blockingGet()

        // Each refusal surfaces as the app's own exception type: a wrong password, an unknown
        // login and a taken login.
        assertTrue(error { auth.authenticate(AuthParams("user@mail.example", "wrong1")).blockingGet() } is WrongCredentialsException)
        assertTrue(error { auth.authenticate(AuthParams("nobody@mail.example", "secret1")).blockingGet() } is UserNotExistsException)
        assertTrue(error { auth.register(RegisterParams("user@mail.example", "other1"), session).blockingGet() } is UserAlreadyExistsException)
    }
}
