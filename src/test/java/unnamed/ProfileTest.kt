/*
 * Runs the profile presenters over the real auth and profile repositories against the local
 * server. The repositories are wired by hand from one Retrofit instance, one shared preferences
 * file and trampoline schedulers, so registering, logging in, loading and saving all finish on the
 * calling thread. Two small view classes record what the presenters show. The tests log in, check
 * which screen the profile tab chooses, and try saving valid and invalid edits.
 */
package unnamed

import android.content.Context
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.fenroria.news.lib.config.data.storage.PreferencesStorageImpl
import ru.fenroria.news.lib.profile.presentation.presenter.UserDetailsParentFragmentPresenter
import ru.fenroria.news.lib.profile.presentation.presenter.UserProfileEditFragmentPresenter
import ru.fenroria.news.lib.profile.presentation.view.UserDetailsParentFragmentView
import ru.fenroria.news.lib.profile.presentation.view.UserProfileEditFragmentView

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()
    private val prefs = context.getSharedPreferences("profile-test", Context.MODE_PRIVATE)
    /**
     * Trampoline serves as both the job and the UI scheduler everywhere, so presenter calls have
     * their results by the time they return.
     */
    private val now = Schedulers.trampoline()

    private val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    /**
     * Lazy like the pieces below, so nothing is built until a test uses it, after the rule has
     * started the server and set its address.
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
    private val session by lazy {
        AuthRepository2(NetworkConnectivityChecker(context), SessionPreferences(prefs),
            AuthRepository(retrofit.create(AuthApiService::class.java), resolver), region)
    }
    /**
     * The auth state and the profiles share this one session, so a log-in through it is seen by
     * both.
     */
    private val authState by lazy {
        AuthStateProvider(session, PushAuthObserver(now, now, session, NoPush()))
    }
    private val profiles by lazy {
        val repository = ProfileRepository(ProfileRepository2(retrofit.create(ProfileApi::class.java), resolver, session),
            UserProfileStorage(RealmWrapperImpl(), prefs), NetworkConnectivityChecker(context))
        UserProfileRepositoryImpl(OffersRepository2(now, now, session, repository, region),
            UpdateUserProfileInteractor(now, now, repository, region), UserStatusObserver(now, now, repository))
    }

    /** The log-out clears the kept profile, which the process's Realm would otherwise hand to the next test. */
    @After
    fun logOut() {
        profiles.clearUserProfile().blockingGet()
    }

    private fun logIn(login: String) {
        // Registers and then logs in with the same password; each test uses its own login.
        RegisterUseCase(now, now, session).register(RegisterParams(login, "secret1")).blockingGet()
        LogInInteractor(now, now, session).logIn(AuthParams(login, "secret1")).blockingGet()
    }

    private class ParentView : UserDetailsParentFragmentView {
        var shown = ""
        /**
         * Keeps only the last choice, so each check uses a fresh presenter and view.
         */
        override fun showUserDetails() { shown = "details" }
        override fun showAuthorization() { shown = "authorization" }
    }

    private class EditView : UserProfileEditFragmentView {
        var profile: UserProfile? = null
        /**
         * Records each error callback in order, so a test can check which refusals happened and
         * how many.
         */
        var errors = mutableListOf<String>()
        override fun showUserProfile(profile: UserProfile, avatarPath: String?) { this.profile = profile }
        override fun showLoading(loading: Boolean) {}
        override fun showUpdatingProgress(updating: Boolean) {}
        override fun showError(error: Throwable) { errors += "load" }
        override fun showUpdateError(error: Throwable) { errors += "update" }
        override fun showUserNameError() { errors += "name" }
        override fun showAboutError() { errors += "about" }
    }

    @Test
    fun theProfileTabShowsTheSignedInUsersDetailsAndItsEditIsSaved() {
        val guest = ParentView()
        UserDetailsParentFragmentPresenter(DefaultSetup(), authState).attachView(guest)
        assertEquals("authorization", guest.shown)

        logIn("reader@mail.example")
        val signedIn = ParentView()
        UserDetailsParentFragmentPresenter(DefaultSetup(), authState).attachView(signedIn)
        assertEquals("details", signedIn.shown)

        val view = EditView()
        val edit = UserProfileEditFragmentPresenter(DefaultSetup(), profiles)
        edit.attachView(view)
        // A new profile's name is its login until it is edited.
        assertEquals("reader@mail.example", view.profile!!.name)

        edit.setUsername("Reader")
        edit.setAbout("Reads the city news")
        edit.setGender(1)
        // Gender 1 is saved as FEMALE, as the reload below shows.
        assertTrue(edit.saveProfile())
        assertTrue(view.errors.isEmpty())
        val saved = profiles.loadUserProfile(false).blockingGet()
        // Read back through the repository rather than the view, so this checks what was stored.
        assertEquals(listOf("Reader", "Reads the city news", "FEMALE"), listOf(saved.name, saved.about, saved.sex.name))
    }

    @Test
    fun theEditRefusesAShortNameAndALongAbout() {
        logIn("writer@mail.example")
        val view = EditView()
        val edit = UserProfileEditFragmentPresenter(DefaultSetup(), profiles)
        edit.attachView(view)

        edit.setUsername("  ab  ")
        // Each refused save reports once through the view. The name error comes first, then the
        // about error, once the name is valid and the about is 251 characters long.
        assertFalse(edit.saveProfile())
        edit.setUsername("Writer")
        edit.setAbout("a".repeat(251))
        assertFalse(edit.saveProfile())
        assertEquals(listOf("name", "about"), view.errors)
        // Neither refused save reached the server: the stored name is still the login.
        assertEquals("writer@mail.example", profiles.loadUserProfile(false).blockingGet().name)
    }
}
