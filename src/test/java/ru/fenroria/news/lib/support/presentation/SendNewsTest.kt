/*
 * Builds a SendNewsFragmentPresenter on the real support repository and config chain and feeds it
 * news through sendNews. The chain uses Retrofit and fixed fakes for tokens, connectivity and the
 * user profile. The fake view appends each outcome to results. Trampoline schedulers make the
 * whole send run on the calling thread, so results and the server's reports can be asserted right
 * after the call. Attaching a view makes the presenter hand it the restored form through initForm.
 * The second test relies on this by re-attaching a view that captures the form.
 */
package ru.fenroria.news.lib.support.presentation

import android.content.Context
import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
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
import ru.fenroria.news.lib.support.presentation.presenter.SendNewsFragmentPresenter
import ru.fenroria.news.lib.support.presentation.view.SupportFragmentView
import ru.terrakok.cicerone.Router
import unnamed.AppSettingsStore
import unnamed.AuthParams3
import unnamed.ConfigProviderImpl
import unnamed.ConfigRepository
import unnamed.ConfigurationApi
import unnamed.FeedbackFormData
import unnamed.FormType
import unnamed.ImageResizer
import unnamed.LocalNewsServer
import unnamed.NetworkConnectivityChecker
import unnamed.NetworkManager
import unnamed.ProfileFacade
import unnamed.RealmWrapperImpl
import unnamed.RequestStorageImpl
import unnamed.ResultResolverImpl
import unnamed.SendNewsInteractor
import unnamed.SharedPreferencesStorage
import unnamed.SupportApiService
import unnamed.SupportRepository
import unnamed.SupportRepositoryImpl
import unnamed.TestConfig
import unnamed.TokenAccessFacade
import unnamed.UserProfile

@RunWith(RobolectricTestRunner::class)
class SendNewsTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()
    /**
     * The settings store, the config storage and the draft storage all share these preferences.
     */
    private val prefs = context.getSharedPreferences("news-test", Context.MODE_PRIVATE)
    /**
     * Outcomes are recorded in the order the presenter reports them.
     */
    private val results = ArrayList<String>()

    private val view = object : SupportFragmentView {
        override fun initForm(formData: FeedbackFormData) {}
        override fun onPosted() { results.add("posted") }
        override fun onFailed() { results.add("failed") }
    }

    /**
     * Every call builds a fresh presenter with its own chain. Only the preferences and the local
     * server are shared with the rest of the test.
     */
    private fun presenter(profile: UserProfile): SendNewsFragmentPresenter {
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build()
        val config = TestConfig()
        // The result resolver wraps a ConfigRepository assembled from the same preferences and the
        // test config. It also uses a config API made by the same Retrofit instance.
        val resolver = ResultResolverImpl(ConfigRepository(
            AppSettingsStore(prefs, RealmWrapperImpl(), config), RequestStorageImpl(), PreferencesStorageImpl(prefs, config),
            ConfigProviderImpl(retrofit.create(ConfigurationApi::class.java)), NetworkConnectivityChecker(context)))
        // The token facade answers every request with fixed values. No auth request is made for
        // the access data, the session or the device id.
        val repository = SupportRepository(retrofit.create(SupportApiService::class.java), resolver, object : TokenAccessFacade {
            override fun getAccessData() = Single.just(AuthParams3("", "54", ""))
            override fun getSessionToken() = Single.just("session")
            override fun requestSessionToken() = Single.just("session")
            override fun getDeviceId() = Single.just("device")
        }, ImageResizer())
        // The interactor gets the trampoline scheduler for both of its scheduler arguments. Its
        // repository adapter is given a network manager whose isOnline returns true.
        val interactor = SendNewsInteractor(Schedulers.trampoline(), Schedulers.trampoline(),
            SupportRepositoryImpl(object : NetworkManager { override fun isOnline() = true }, repository))
        // Both profile loads return the profile passed in, and the clearing, deleting and updating
        // calls simply succeed.
        return SendNewsFragmentPresenter(Router(), SharedPreferencesStorage(prefs), interactor, object : ProfileFacade {
            override fun clearUserProfile() = Single.just(true)
            override fun loadUserProfile(applyCache: Boolean) = Single.just(profile)
            override fun deleteUserProfile(userId: Long) = Single.just(true)
            override fun updateUserProfile(userProfile: UserProfile, photoPath: String?) = Single.just(true)
            override fun getUserId() = Single.just("")
            override fun getUserProfileById(profileId: Long) = Single.just(profile)
        }).also { it.attachView(view) }
    }

    /**
     * Writes a 40×30 bitmap as a JPEG at quality 90 into the app's files directory and returns the
     * file's path.
     */
    private fun photo(name: String) = File(context.filesDir, name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.path

    @Test
    fun newsWithTwoPhotosReachesTheEditors() {
        val form = FeedbackFormData("me@example.org", "A new bridge opens")
        form.galleryPaths = listOf(photo("bridge1.jpg"), photo("bridge2.jpg"))
        // The three trailing arguments are passed as null.
        presenter(UserProfile.Builder().build()).sendNews(form, null, null, null)

        // A single "posted" entry means the send succeeded once and onFailed was never called.
        assertEquals(listOf("posted"), results)
        // The newest report the server received is read. Its fields come back as strings, so the
        // two photos show up as "2".
        val report = server.reports().last()
        assertEquals("A new bridge opens", report["description"])
        assertEquals("me@example.org", report["contact"])
        assertEquals("2", report["files"])
    }

    @Test
    fun theSignedInUsersEmailFillsAnEmptyContactOfTheStoredDraft() {
        // A draft with an empty contact is stored under the SEND_NEWS form type before the
        // presenter exists.
        SharedPreferencesStorage(prefs).saveForm(FormType.SEND_NEWS, FeedbackFormData("", "Draft"))
        var shown: FeedbackFormData? = null
        val profile = UserProfile.Builder().copyFrom(UserProfile("Reader", "", 7, unnamed.Gender.UNKNOWN, "", "reader@example.org", "", "", "", false, false)).build()
        // Detaching and re-attaching captures initForm with a view that delegates every other
        // callback to view. The restored draft is read from that call.
        presenter(profile).also { it.detachView(view) }.attachView(object : SupportFragmentView by view {
            override fun initForm(formData: FeedbackFormData) { shown = formData }
        })
        // The empty contact of the draft is replaced by the profile's email while the draft's
        // description is kept.
        assertEquals("reader@example.org", shown!!.contact)
        assertEquals("Draft", shown!!.description)
    }
}
