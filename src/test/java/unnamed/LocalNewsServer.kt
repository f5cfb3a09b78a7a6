package unnamed

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import io.realm.Realm
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.navigation.presentation.ui.activity.BottomBarNavigationActivity
import server.NewsServer
import java.nio.file.Paths
import java.time.Duration

/**
 * Runs the server stand-in around each test and points the app at it through `news.server`.
 * For a run of the whole app, [beforeApp] and a @ClassRule: NuevoApp reads `news.server` while
 * Robolectric creates it, before a rule's turn but after a class rule's.
 */
class LocalNewsServer(private val beforeApp: Boolean = false) : ExternalResource() {
    /**
     * Each rule instance makes its own server object, and JUnit makes a new test instance for each
     * test.
     */
    private val server = NewsServer(0, Paths.get("stubs/server/data"))

    fun url(): String = server.url()

    fun stop() = server.stop()

    /** The feedback and problem reports that the server took. */
    fun reports(): List<Map<String, String>> = server.reports()

    fun mistakes(): List<Map<String, String>> = server.mistakes()

    fun hits(recordId: Long): Long = server.hits(recordId.toString())

    /** The counters' requests that the server took, oldest first. */
    fun counterHits(): List<String> = server.counterHits()

    /** A record's comments that the server keeps, oldest first: "parentId nick: text". */
    fun comments(recordId: Long): List<String> = server.comments(recordId.toString())

    /** The reactions to story slides that the server took, by "slideId:deviceId". */
    fun storyReactions(): Map<String, String> = server.storyReactions()

    override fun before() {
        // each test is a new app: Glide's singleton would keep an earlier test's cache directory
        Glide.tearDown()
        server.start()
        System.setProperty("news.server", server.url())
        // With beforeApp the rule runs as a class rule before the application exists, so it can't
        // initialise Realm against it.
        if (!beforeApp) Realm.init(RuntimeEnvironment.getApplication())
    }

    /**
     * ExternalResource calls after even when the test fails. So the server is always stopped and
     * the property cleared, and the next test never reads a stopped server's address.
     */
    override fun after() {
        server.stop()
        System.clearProperty("news.server")
    }
}

/** The app's launcher activity started with the intent (the launcher's by default), its first second run. */
fun startApp(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): FragmentActivity {
    val activity = Robolectric.buildActivity(BottomBarNavigationActivity::class.java, intent).setup().get()
    // Under Robolectric the main looper is paused: idleFor moves its clock one second forward and
    // runs whatever was posted or delayed within that second.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    return activity
}

/**
 * The app's loads run on the io threads and answer on the main looper: idles it, real time passing,
 * until [found] gives a value (neither null nor false) and gives it; fails the test after a minute.
 */
fun <T : Any> waitFor(found: () -> T?): T {
    // The deadline uses wall-clock time because the loads run on real threads, and idle does not
    // move the looper's own clock.
    val until = System.currentTimeMillis() + 60_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        // takeIf turns false into null, so a Boolean check loops until it is true and a lookup
        // loops until it is non-null. For example, waitFor { list.childCount > 0 } returns true.
        found()?.takeIf { it != false }?.let { return it }
        // The deadline is checked after each try, so a result that arrives just before the minute
        // ends still counts. The 20 ms sleep gives the io threads time between polls.
        assertTrue("timed out", System.currentTimeMillis() < until)
        Thread.sleep(20)
    }
}

/** Whether a shown view of the activity's window holds the text. */
fun shows(activity: FragmentActivity, text: String): Boolean =
    ArrayList<View>().apply { activity.window.decorView.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }

/** The screen on top: the last visible fragment, looked for down through each one's children. */
fun topFragment(activity: FragmentActivity): Fragment? = topFragment(activity.supportFragmentManager.fragments)

/**
 * At each level it takes the last visible fragment and goes down into its children. If none of
 * them is visible it returns that fragment itself, and it returns null when nothing at the top
 * level is visible.
 */
private fun topFragment(fragments: List<Fragment>): Fragment? =
    fragments.lastOrNull { it.isVisible }?.let { topFragment(it.childFragmentManager.fragments) ?: it }

/** The settings that the app of one region is built with. */
class TestConfig(region: Int = 54) : ConfigContainer {
    override val isDebugMode = false
    /**
     * One region number feeds both the default region and the weather region.
     */
    override val defaultRegionId = region
    override val regionWeatherId = region
    override val isEnabled = true
    override val appVariant = "news"
    override val sharedPrefsName = "news-test"
    override val userAgent = "news-test"
    override val themeResId = 0
    override val isAnalyticsEnabled = false
    override val isSecureOnly = false
    override fun appKey() = ""
    override fun appMetricaApiKey() = ""
    override fun oneSignalAppId() = ""
}

/** A push subscription that does nothing: the tests count what reaches it by overriding. */
open class NoPush : PushManager {
    override fun initialize() {}
    override fun onAuthorized() {}
    override fun onRegionChanged() {}
    override fun isPushEnabled() = false
    override fun setPushEnabled(enabled: Boolean) {}
}

/** The reader's settings in region 54, nobody signed in. */
open class TestPreferences(
    private val weatherCityId: Int = 54,
    private val loadMoreHidden: Boolean = false,
    private val testMenu: Boolean = false
) : PreferencesFacade {
    override fun getWeatherCityId() = weatherCityId
    /**
     * The exchange city stays 54 whatever weatherCityId is passed.
     */
    override fun getExchangeCityId() = 54
    override fun isLoadMoreHidden() = loadMoreHidden
    override fun isTestMenuEnabled() = testMenu
    override fun regionId() = 54
    override fun startScreen() = StartScreen.DIGEST
    /**
     * The setters do nothing, so every read returns the constructor's values.
     */
    override fun setTestingEnabled(enabled: Boolean) {}
    override fun userId() = ""
    override fun pushToken() = ""
    override fun tags() = ""
    override fun externalId() = ""
    override fun setStartScreen(startScreen: StartScreen) {}
    /**
     * Reading the font size throws, so a test that reaches it fails.
     */
    override fun fontSize(): FontController = throw UnsupportedOperationException()
    override fun commentSort() = "asc"
    override fun setCommentSort(sort: String) {}
    override fun commentsDisabled() = false
    override fun setCommentsDisabled(disabled: Boolean) {}
    override fun region() = 54
    override fun setRegion(region: Int) {}
    override fun entryPoint() = ""
    override fun setEntryPoint(entryPoint: String) {}
}
