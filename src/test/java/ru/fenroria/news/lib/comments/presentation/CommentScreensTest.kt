package ru.fenroria.news.lib.comments.presentation

import android.content.Context
import io.reactivex.Flowable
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
import ru.fenroria.news.lib.comments.presentation.presenter.CommentRulesFragmentPresenter
import ru.fenroria.news.lib.comments.presentation.view.CommentRulesFragmentView
import ru.fenroria.news.lib.config.data.storage.PreferencesStorageImpl
import ru.fenroria.news.lib.core.websocket.CommentSocketService
import ru.fenroria.news.lib.core.websocket.NewCommentData
import unnamed.AppPreferences
import unnamed.AppSettingsStore
import unnamed.AuthParams3
import unnamed.CommentRepositoryImpl
import unnamed.CommentRepositoryImpl2
import unnamed.CommentsApiService
import unnamed.CommentsLoader2
import unnamed.ConfigProviderImpl
import unnamed.ConfigRepository
import unnamed.ConfigurationApi
import unnamed.LocalNewsServer
import unnamed.NetworkConnectivityChecker
import unnamed.NetworkManager
import unnamed.RealmCommentsStorage
import unnamed.RealmWrapperImpl
import unnamed.RequestStorageImpl
import unnamed.ResultResolverImpl
import unnamed.TestConfig
import unnamed.TokenAccessFacade

@RunWith(RobolectricTestRunner::class)
class CommentScreensTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()

    private val jobs = Schedulers.trampoline()

    /** The comments repository of a reader of region 54 who is not logged in. */
    private val repository by lazy {
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val prefs = context.getSharedPreferences("comment-screens-test", Context.MODE_PRIVATE)
        val appConfig = TestConfig()
        val online = object : NetworkManager { override fun isOnline() = true }
        val configRepository = ConfigRepository(
            AppSettingsStore(prefs, RealmWrapperImpl(), appConfig), RequestStorageImpl(),
            PreferencesStorageImpl(prefs, appConfig), ConfigProviderImpl(retrofit.create(ConfigurationApi::class.java)),
            NetworkConnectivityChecker(context)
        )
        val guest = object : TokenAccessFacade {
            override fun getAccessData() = Single.just(AuthParams3("", "54", ""))
            override fun getSessionToken() = Single.just("")
            override fun requestSessionToken() = Single.just("")
            override fun getDeviceId() = Single.just("")
        }
        val provider = CommentRepositoryImpl(retrofit.create(CommentsApiService::class.java), ResultResolverImpl(configRepository), guest, online)
        val noSocket = object : CommentSocketService { override fun observeNewComment() = Flowable.never<NewCommentData>() }
        val preferences = object : AppPreferences {
            override val regionId = 54
            override val profileId = ""
        }
        CommentRepositoryImpl2(provider, RealmCommentsStorage(RealmWrapperImpl()), online, noSocket, preferences)
    }

    @Test
    fun theRulesPageShowsTheServersRules() {
        val shown = mutableListOf<String>()
        val view = object : CommentRulesFragmentView {
            override fun showRules(rules: String) { shown += rules }
            override fun showError(error: Throwable) { shown += "error" }
            override fun showLoading(show: Boolean) { shown += "loading $show" }
        }
        CommentRulesFragmentPresenter(null, CommentsLoader2(jobs, jobs, repository)).attachView(view)

        assertEquals("loading true", shown.first())
        assertEquals("Be polite.", shown.last().substringBefore(" No"))
    }
}
