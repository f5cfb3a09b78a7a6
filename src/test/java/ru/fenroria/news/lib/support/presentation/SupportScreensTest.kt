package ru.fenroria.news.lib.support.presentation

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import ru.fenroria.news.lib.config.data.storage.PreferencesStorageImpl
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.support.R
import ru.fenroria.news.lib.support.presentation.ui.SendNewsFragment
import ru.fenroria.news.lib.support.presentation.ui.SupportFragment
import ru.fenroria.news.lib.support.presentation.widget.FeedbackView
import ru.terrakok.cicerone.Router
import unnamed.AccountComponent
import unnamed.AccountDependencies
import unnamed.AppSettingsStore
import unnamed.AuthFacade
import unnamed.AuthParams3
import unnamed.CommentsScreen
import unnamed.ConfigProviderImpl
import unnamed.ConfigRepository
import unnamed.ConfigurationApi
import unnamed.ImageResizer
import unnamed.LocalNewsServer
import unnamed.NavigationProvider
import unnamed.NetworkConnectivityChecker
import unnamed.PositionState
import unnamed.PreferencesFacade
import unnamed.ProfileFacade
import unnamed.RealmWrapperImpl
import unnamed.RequestStorageImpl
import unnamed.ResultResolverImpl
import unnamed.TestConfig
import unnamed.TokenAccessFacade
import unnamed.UserProfile
import unnamed.YesNoFlag

@RunWith(RobolectricTestRunner::class)
@Config(application = SupportTestApp::class)
class SupportScreensTest {
    @get:Rule
    val server = LocalNewsServer()

    private fun open(fragment: Fragment): HostActivity {
        val app = RuntimeEnvironment.getApplication() as SupportTestApp
        val prefs = app.getSharedPreferences("news-test", Context.MODE_PRIVATE)
        app.accountComponent = AccountComponent.create(SupportDependencies(app, prefs))
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    private fun HostActivity.send(contact: String, text: String): String {
        val form = findViewById<FeedbackView>(R.id.feedbackView)!!
        form.fieldContact.setText(contact)
        form.fieldDescription.setText(text)
        shadowOf(this).clickMenuItem(R.id.send)
        val message = findViewById<View>(R.id.messageView)!!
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

    /** What the app graph gives the support graph, with the data side against the server stand-in. */
    class SupportDependencies(private val context: Context, private val prefs: android.content.SharedPreferences) : AccountDependencies {
        private val config = TestConfig()
        override fun sharedPreferences() = prefs
        override fun jobScheduler() = Schedulers.trampoline()
        override fun uiScheduler() = Schedulers.trampoline()
        override fun callAdapterFactory() = RxJava2CallAdapterFactory.create()
        override fun converterFactory() = GsonConverterFactory.create()
        override fun okHttpClient() = OkHttpClient()
        override fun resultResolver() = ResultResolverImpl(ConfigRepository(
            AppSettingsStore(prefs, RealmWrapperImpl(), config), RequestStorageImpl(), PreferencesStorageImpl(prefs, config),
            ConfigProviderImpl(retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create())
                .build().create(ConfigurationApi::class.java)),
            NetworkConnectivityChecker(context)))
        override fun tokenAccessFacade() = object : TokenAccessFacade {
            override fun getAccessData() = Single.just(AuthParams3("", "54", ""))
            override fun getSessionToken() = Single.just("session")
            override fun requestSessionToken() = Single.just("session")
            override fun getDeviceId() = Single.just("device")
        }
        override fun imageResizer() = ImageResizer()
        override fun networkManager() = object : unnamed.NetworkManager { override fun isOnline() = true }
        override fun profileFacade() = object : ProfileFacade {
            override fun clearUserProfile() = Single.just(true)
            override fun loadUserProfile(applyCache: Boolean) = Single.just(UserProfile.Builder().build())
            override fun deleteUserProfile(userId: Long) = Single.just(true)
            override fun updateUserProfile(userProfile: UserProfile, photoPath: String?) = Single.just(true)
            override fun getUserId() = Single.just("")
            override fun getUserProfileById(profileId: Long) = Single.just(UserProfile.Builder().build())
        }
        override fun authFacade() = object : AuthFacade {
            override fun isAuthorized() = false
            override fun getAuthState() = YesNoFlag.NO
            override fun checkAuth() = Single.just(false)
        }
        override fun preferencesFacade() = object : PreferencesFacade {
            override fun getWeatherCityId() = 54
            override fun getExchangeCityId() = 54
            override fun isLoadMoreHidden() = false
            override fun isTestMenuEnabled() = false
            override fun regionId() = 54
            override fun userId() = ""
            override fun pushToken() = ""
            override fun tags() = ""
            override fun externalId() = ""
        }
        override fun bottomNavigationController() = PositionState()
    }
}

/** The host of the support screens until the app's own application comes in: it hands out their graph. */
class SupportTestApp : CoreApp() {
    lateinit var accountComponent: AccountComponent
    override fun provideAccountComponent(): CommentsScreen = accountComponent
    override fun provideAuthComponent() = TODO()
    override fun provideWeatherAdsStorage() = TODO()
    override fun provideAdsConfig() = TODO()
    override fun provideCommentsComponent() = TODO()
    override fun provideCommonComponent() = TODO()
    override fun provideComponentHolder() = TODO()
    override fun provideNewsComponent() = TODO()
    override fun provideDetailComponent() = TODO()
    override fun provideMainComponent() = TODO()
    override fun provideDbHandler() = TODO()
    override fun provideConfigContainer() = TODO()
    override fun providePushManager() = TODO()
    override fun appKey() = "test"
    override fun versionName() = "1"
    override fun applicationId() = "ru.fenroria.news"
    override fun appName() = "news"
    override fun versionCode() = 1
    override fun getBaseUrl() = "http://127.0.0.1/"
}
