package ru.fenroria.news.lib.support.presentation

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.support.R
import ru.fenroria.news.lib.support.presentation.ui.SendNewsFragment
import ru.fenroria.news.lib.support.presentation.ui.SupportFragment
import ru.fenroria.news.lib.support.presentation.widget.FeedbackView
import ru.terrakok.cicerone.Router
import unnamed.NoPush
import unnamed.AccountComponent
import unnamed.AuthApiService
import unnamed.AuthComponent
import unnamed.AuthDependencies
import unnamed.AuthRepository
import unnamed.AuthRepository2
import unnamed.CommentsScreen
import unnamed.CommonComponent
import unnamed.DaggerAccountDiComponent
import unnamed.DaggerCommonDiComponent
import unnamed.LocalNewsServer
import unnamed.NavigationProvider
import unnamed.PushManager
import unnamed.SessionPreferences
import unnamed.TestConfig

@RunWith(RobolectricTestRunner::class)
@Config(application = SupportTestApp::class)
class SupportScreensTest {
    @get:Rule
    val server = LocalNewsServer()

    private fun open(fragment: Fragment): HostActivity {
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** Sends the form; the graph's jobs answer on the main looper, which is idled a while for the screen's message. */
    private fun HostActivity.send(contact: String, text: String): String {
        val form = findViewById<FeedbackView>(R.id.feedbackView)!!
        form.fieldContact.setText(contact)
        form.fieldDescription.setText(text)
        shadowOf(this).clickMenuItem(R.id.send)
        val message = findViewById<View>(R.id.messageView)!!
        val until = System.currentTimeMillis() + 3_000
        while (message.visibility != View.VISIBLE && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return if (message.visibility == View.VISIBLE) findViewById<TextView>(R.id.messageText)!!.text.toString() else ""
    }

    @Test
    fun feedbackReachesTheServerAndTheScreenSaysSo() {
        val activity = open(SupportFragment.newInstance())
        assertEquals("Thank you! Your message has been sent", activity.send("me@example.org", "The app is fine"))
        assertEquals("", activity.findViewById<FeedbackView>(R.id.feedbackView)!!.fieldDescription.text.toString())
    }

    @Test
    fun aBadContactOrAnEmptyMessageIsNotSent() {
        val activity = open(SupportFragment.newInstance())
        assertEquals("", activity.send("12345", "The app is fine"))
        assertEquals("", activity.send("me@example.org", ""))
    }

    @Test
    fun newsReachesTheEditors() {
        val activity = open(SendNewsFragment.newInstance(null, null, null))
        assertEquals("Thank you! Your news has been sent to the editors", activity.send("+7 (383) 123-45-67", "A new bridge opens"))
    }

    class HostActivity : AppCompatActivity(), NavigationProvider {
        private val router = Router()
        override fun provideRouter() = router
    }
}

/**
 * The host of the support screens until the app's own application comes in: it builds the support
 * graph over the core, common and sign-in graphs as the app builds them.
 */
class SupportTestApp : CoreApp() {
    private val config = TestConfig()
    private val common by lazy {
        CommonComponent.FACTORY.create(DaggerCommonDiComponent.builder().coreComponent(appComponent).build())
    }
    private val auth by lazy {
        AuthComponent.createComponent(object : AuthDependencies {
            private val authApi = Retrofit.Builder().addCallAdapterFactory(appComponent.getCallAdapterFactory())
                .baseUrl("https://news.example").addConverterFactory(appComponent.getConverterFactory())
                .client(appComponent.getScopedContext()).build().create(AuthApiService::class.java)
            private val repository = AuthRepository2(appComponent.getRepository(), SessionPreferences(appComponent.getPreferences()),
                AuthRepository(authApi, common.resultResolver()), common.preferencesFacade())
            override fun authRepository() = repository
            override fun bottomNavigationController() = appComponent.getBottomNavigationController()
            override fun jobScheduler() = appComponent.getFirstPresenter()
            override fun uiScheduler() = appComponent.getMainScheduler()
            override fun callAdapterFactory() = appComponent.getCallAdapterFactory()
            override fun converterFactory() = appComponent.getConverterFactory()
            override fun okHttpClient() = appComponent.getScopedContext()
            override fun resultResolver() = common.resultResolver()
            override fun realmWrapper() = common.realmWrapper()
            override fun sharedPreferences() = appComponent.getPreferences()
            override fun networkManager() = appComponent.getRepository()
            override fun preferencesFacade() = common.preferencesFacade()
        }, NoPush())
    }
    private val account by lazy {
        AccountComponent.FACTORY.create(DaggerAccountDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(common)
            .authComponent(auth)
            .build())
    }
    override fun provideAccountComponent(): CommentsScreen = account
    override fun provideAuthComponent(): CommentsScreen = auth
    override fun provideCommonComponent(): CommentsScreen = common
    override fun provideConfigContainer() = config
    override fun provideWeatherAdsStorage() = TODO()
    override fun provideAdsConfig() = TODO()
    override fun provideCommentsComponent() = TODO()
    override fun provideComponentHolder() = TODO()
    override fun provideNewsComponent() = TODO()
    override fun provideDetailComponent() = TODO()
    override fun provideMainComponent() = TODO()
    override fun provideDbHandler() = TODO()
    override fun providePushManager() = TODO()
    override fun appKey() = "test"
    override fun versionName() = "1"
    override fun applicationId() = "ru.fenroria.news"
    override fun appName() = "news"
    override fun versionCode() = 1
    override fun getBaseUrl() = "http://127.0.0.1/"
}
