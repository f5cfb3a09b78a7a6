/*
 * Runs the sign-in presenters and the log-in screen against the local server's accounts. Each
 * presenter gets a view made by view(), a dynamic proxy that appends every call to calls. A test
 * then compares that ordered list of names with what it expects, usually after dropping
 * showLoading. Confirmation codes are read from the server's console output by printedCode, so
 * registration or restore must run inside it before the code is used. Every scheduler is a
 * trampoline, so a presenter call finishes, view calls included, before it returns. The last test
 * sets AuthTestApp's component by hand and drives the real fragment.
 */
package unnamed

import android.content.Context
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import ru.fenroria.news.lib.authorization.R
import ru.fenroria.news.lib.authorization.presentation.ui.AuthFragment
import ru.fenroria.news.lib.core.CoreApp
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.fenroria.news.lib.authorization.presentation.presenter.AuthFragmentPresenter
import ru.fenroria.news.lib.authorization.presentation.presenter.ChangePasswordFragmentPresenter
import ru.fenroria.news.lib.authorization.presentation.presenter.PhoneConfirmationFragmentPresenter
import ru.fenroria.news.lib.authorization.presentation.presenter.RegistrationFragmentPresenter
import ru.fenroria.news.lib.authorization.presentation.presenter.RestorePasswordFragmentPresenter
import ru.fenroria.news.lib.authorization.presentation.view.AuthFragmentView
import ru.fenroria.news.lib.authorization.presentation.view.ChangePasswordFragmentView
import ru.fenroria.news.lib.authorization.presentation.view.PhoneConfirmationFragmentView
import ru.fenroria.news.lib.authorization.presentation.view.RegistrationFragmentView
import ru.fenroria.news.lib.authorization.presentation.view.RestorePasswordFragmentView
import ru.fenroria.news.lib.config.data.storage.PreferencesStorageImpl

/**
 * The sign-in presenters with the real repository against the server stand-in's accounts; each
 * view records what it is told, by name.
 */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()
    /**
     * A file name of its own keeps these sessions apart from the other auth test's preferences.
     */
    private val prefs = context.getSharedPreferences("auth-screens-test", Context.MODE_PRIVATE)
    private val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    /**
     * Lazy, so it is built inside a test once the rule has started. All presenters and the screen
     * share this one instance.
     */
    private val repository by lazy {
        val appConfig = TestConfig()
        val resolver = ResultResolverImpl(ConfigRepository(
            AppSettingsStore(prefs, RealmWrapperImpl(), appConfig), RequestStorageImpl(),
            PreferencesStorageImpl(prefs, appConfig), ConfigProviderImpl(retrofit.create(ConfigurationApi::class.java)),
            NetworkConnectivityChecker(context)
        ))
        val region = TestPreferences()
        AuthRepository2(NetworkConnectivityChecker(context), SessionPreferences(prefs),
            AuthRepository(retrofit.create(AuthApiService::class.java), resolver), region)
    }
    /**
     * Serves as both the job scheduler and the UI scheduler.
     */
    private val jobs = Schedulers.trampoline()
    private val router = DefaultSetup()
    private val calls = ArrayList<String>()
    /**
     * Holds a strong reference to every proxy that view() makes.
     */
    private val views = ArrayList<Any>()

    /**
     * A view of [T] that records each call as its method name and, for an error, the error's class.
     * Moxy holds its views weakly: the test keeps them.
     */
    private inline fun <reified T> view(): T = (java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
            "equals" -> return@newProxyInstance proxy === args?.get(0)
            "toString" -> return@newProxyInstance T::class.java.simpleName
        }
        // Only the first argument is recorded.
        val arg = args?.firstOrNull()
        // A Throwable is logged by its class name and a String as it is. For example, showError
        // with a WrongCodeException gives "showError WrongCodeException", and
        // showNumber("79130000002") gives "showNumber 79130000002". Other argument types are
        // dropped.
        calls.add(method.name + (if (arg is Throwable) " " + arg.javaClass.simpleName else if (arg is String) " $arg" else ""))
        // Every recorded call returns null, so the proxy serves only methods that return nothing.
        null
    } as T).also { views.add(it as Any) }

    /** The codes that the server prints, as an SMS would carry them, while [block] runs. */
    private fun printedCode(block: () -> Unit): String {
        val out = System.out
        val printed = ByteArrayOutputStream()
        // Autoflush is on, so each printed line reaches the buffer.
        System.setOut(PrintStream(printed, true))
        // The console is restored even if the block throws.
        try { block() } finally { System.setOut(out) }
        // The last match wins, so if a code is sent twice in the block the newest one is returned.
        // With no match, last() throws NoSuchElementException.
        return Regex("code for .*: (\\d+)").findAll(printed.toString()).last().groupValues[1]
    }

    /**
     * Logs in with a fresh presenter and view and returns what that view was told, minus
     * showLoading.
     */
    private fun logIn(login: String, password: String): List<String> {
        calls.clear()
        AuthFragmentPresenter(router, LogInInteractor(jobs, jobs, repository)).apply { attachView(view<AuthFragmentView>()) }
            .logIn(AuthParams(login, password))
        return calls.filter { it != "showLoading" }
    }

    @Test
    fun aPhoneRegisteredAndConfirmedWithThePrintedCodeLogsInAndChangesItsPassword() {
        val registration = RegistrationFragmentPresenter(router, RegisterUseCase(jobs, jobs, repository),
            ResendCodeInteractor(jobs, jobs, repository), LoginValidator())
        registration.attachView(view<RegistrationFragmentView>())
        // The registration's SMS code is captured from the server output.
        val code = printedCode { registration.submitRegistration("79130000002", "secret1", "secret1") }

        val confirmation = PhoneConfirmationFragmentPresenter("79130000002", router, PhoneCodeVerifier(jobs, jobs, repository))
        // Cleared so the list holds only the confirmation screen's calls.
        calls.clear()
        confirmation.attachView(view<PhoneConfirmationFragmentView>())
        // An empty code is refused before any request is made.
        confirmation.confirmPhone("")
        // Picks a code that differs from the real one: "0000", or "0001" when the real code is
        // "0000".
        confirmation.confirmPhone(if (code == "0000") "0001" else "0000")
        confirmation.confirmPhone(code)
        // attachView shows the number first, then there is one call per confirmPhone, in order.
        assertEquals(listOf("showNumber 79130000002", "showCodeRequired", "showError WrongCodeException", "onNumberConfirmed"),
            calls.filter { it != "showLoading" })

        assertEquals(listOf("showError WrongCredentialsException"), logIn("79130000002", "wrong1"))
        assertEquals(listOf("onLoginSuccess"), logIn("79130000002", "secret1"))
        // Both fields are reported empty, each by its own call.
        assertEquals(listOf("showLoginEmptyError", "showPasswordEmptyError"), logIn("", ""))

        // Restoring sends a new code by SMS; the new password is set with it.
        val restore = RestorePasswordFragmentPresenter(router, RestorePasswordInteractor(jobs, jobs, repository), LoginValidator())
        restore.attachView(view<RestorePasswordFragmentView>())
        // Asking to restore makes the server print a new code.
        val newCode = printedCode { restore.submitUsername("79130000002") }
        val change = ChangePasswordFragmentPresenter("79130000002", router, ChangePasswordInteractor(jobs, jobs, repository))
        calls.clear()
        change.attachView(view<ChangePasswordFragmentView>())
        // "12345" is refused as too short. "secret2" with the same code is then accepted.
        change.changePassword(newCode, "12345")
        change.changePassword(newCode, "secret2")
        assertEquals(listOf("showNumber 79130000002", "showPasswordTooShort", "onPasswordChanged"), calls.filter { it != "showLoading" })
        // The new password now logs in.
        assertEquals(listOf("onLoginSuccess"), logIn("79130000002", "secret2"))
    }

    @Test
    fun registrationRefusesWhatTheValidatorFindsAndTheServerRefusesATakenLogin() {
        val registration = RegistrationFragmentPresenter(router, RegisterUseCase(jobs, jobs, repository),
            ResendCodeInteractor(jobs, jobs, repository), LoginValidator())
        registration.attachView(view<RegistrationFragmentView>())
        // Five attempts, each giving one view call in order: no login, a malformed number,
        // passwords that differ, a first registration of the e-mail that asks to confirm it, and a
        // repeat that the server refuses.
        registration.submitRegistration("", "secret1", "secret1")
        registration.submitRegistration("+7 913 000", "secret1", "secret1")
        registration.submitRegistration("user@mail.example", "secret1", "secret2")
        registration.submitRegistration("user@mail.example", "secret1", "secret1")
        registration.submitRegistration("user@mail.example", "secret1", "secret1")
        assertEquals(listOf("showNoLoginError", "showWrongNumberError", "showPasswordsDontMatchError",
            "showEmailConfirmation user@mail.example", "showError UserAlreadyExistsException"), calls.filter { it != "showLoading" })
    }

    @Test
    @Config(application = AuthTestApp::class)
    fun theLoginScreenRefusesEmptyFieldsAndShowsTheRefusalOfAWrongPassword() {
        // The account exists before the screen opens, so the wrong password reaches the server's
        // wrong-credentials refusal.
        RegisterUseCase(jobs, jobs, repository).register(RegisterParams("user@mail.example", "secret1")).blockingGet()
        (RuntimeEnvironment.getApplication() as AuthTestApp).authComponent = AuthComponent.createComponent(object : AuthDependencies {
            override fun authRepository(): AuthRepository3 = repository
            override fun bottomNavigationController(): BottomNavigationController = PositionState()
            override fun jobScheduler() = jobs
            override fun uiScheduler() = jobs
            override fun callAdapterFactory() = TODO()
            override fun converterFactory() = TODO()
            override fun okHttpClient() = TODO()
            override fun resultResolver() = TODO()
            override fun realmWrapper() = TODO()
            override fun sharedPreferences() = TODO()
            override fun networkManager() = TODO()
            override fun preferencesFacade() = TODO()
        }, NoPush())
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // Set before setup(), which creates the activity and inflates Material views that require
        // a MaterialComponents theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        // commitNow adds the fragment synchronously, so its views can be found on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AuthFragment.createFragment()).commitNow()
        val login = activity.findViewById<TextInputLayout>(R.id.login)!!
        val password = activity.findViewById<TextInputLayout>(R.id.password)!!
        val loginButton = activity.findViewById<android.view.View>(R.id.loginButton)!!

        // Empty fields are caught before any request, and both errors show at once.
        loginButton.performClick()
        assertEquals(listOf("Enter an e-mail or a phone number", "Enter a password"), listOf(login.error, password.error).map { it.toString() })

        login.editText!!.setText("user@mail.example")
        password.editText!!.setText("wrong1")
        loginButton.performClick()
        // Idling the main looper runs the pending work, so the snackbar's text is in the layout.
        ShadowLooper.idleMainLooper()
        assertEquals("Wrong login or password",
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
    }
}

/** The host of the sign-in screens until the app's own application comes in: it hands out their graph. */
class AuthTestApp : TestApp() {
    /**
     * The test assigns it before the fragment is created; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var authComponent: AuthComponent
}
