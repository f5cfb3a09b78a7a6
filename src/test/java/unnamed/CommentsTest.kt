package unnamed

import android.content.Context
import io.reactivex.Single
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

@RunWith(RobolectricTestRunner::class)
class CommentsTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()

    private val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private val provider by lazy {
        val prefs = context.getSharedPreferences("comments-test", Context.MODE_PRIVATE)
        val appConfig = TestConfig()
        val configRepository = ConfigRepository(
            AppSettingsStore(prefs, RealmWrapperImpl(), appConfig), RequestStorageImpl(),
            PreferencesStorageImpl(prefs, appConfig), ConfigProviderImpl(retrofit.create(ConfigurationApi::class.java)),
            NetworkConnectivityChecker(context)
        )
        // A reader who is not logged in: no token, region 54.
        val guest = object : TokenAccessFacade {
            override fun getAccessData() = Single.just(AuthParams3("", "54", ""))
            override fun getSessionToken() = Single.just("")
            override fun requestSessionToken() = Single.just("")
            override fun getDeviceId() = Single.just("")
        }
        CommentRepositoryImpl(
            retrofit.create(CommentsApiService::class.java), ResultResolverImpl(configRepository), guest,
            object : NetworkManager { override fun isOnline() = true }
        )
    }

    @Test
    fun loadsAnArticlesCommentsAsAnAnswerTreeAndShowsEachCommentOnce() {
        val tree = provider.getCommentData(101, 1, 20, SortOrder2.ASCENDING, 54).blockingGet()
        assertEquals(listOf(5001L, 5004L), tree.comments.map { it.commentData.id })
        val answer = tree.comments[0].childList[0].childList[0]
        assertEquals(5003L to 2, answer.commentData.id to answer.level)
        // Each root row counts its whole thread; the rows of every other thread are shaded.
        assertEquals(listOf(2 to false, 0 to true), tree.comments.toItemList().map { it.childrenSize to it.isDarkBackground })

        provider.addCommentsToNews(ChatMessage(true, 101, 0, "Will the old road stay open?", "Guest", 0, 54)).blockingGet()
        val fresh = provider.getNewCommentsData(101, 54).blockingGet()
        val filter = UniqueCommentFilter()
        val shown = (tree.comments + fresh.comments + tree.comments).filter(filter::filter)
        assertEquals(listOf(5001L, 5004L, 6001L), shown.map { it.commentData.id })
        assertEquals("Guest: Will the old road stay open?", shown[2].commentData.let { "${it.user.nick}: ${it.text}" })
    }
}
