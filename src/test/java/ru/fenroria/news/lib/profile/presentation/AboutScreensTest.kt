/*
 * Opens the two about screens through the test app's profile router and checks them once the local
 * server has answered. The company screen builds one text row per server link. A document link
 * leaves the app as an intent, while an ordinary page opens as a web fragment in the same
 * container. The app screen shows the version and fills the legal text from the server.
 */
package ru.fenroria.news.lib.profile.presentation

import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.fenroria.news.lib.core.ui.CoreWebFragment
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.presentation.ProfileTestApp.Companion.app
import ru.fenroria.news.lib.profile.presentation.ui.fragment.AboutCompanyFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.AboutTheAppFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.WebFragment
import ru.terrakok.cicerone.androidx.FragmentScreen
import unnamed.LocalNewsServer
import unnamed.waitFor

/**
 * The about screens in an activity on the profile tab's router, with the profile graph of the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ProfileTestApp::class)
class AboutScreensTest {
    @get:Rule
    val server = LocalNewsServer()

    @Test
    fun theCompanysLinksComeFromTheServerAPdfOpensOutsideAndAPageInTheTab() {
        val activity = app.open(FragmentScreen.create { AboutCompanyFragment.newInstance() })
        // The list fills only after the server answers, so the wait holds until it has at least
        // one child; the titles are then read in row order.
        val list = waitFor { activity.findViewById<LinearLayout>(R.id.aboutCompanyList)?.takeIf { it.childCount > 0 } }
        assertEquals(listOf("Редакция", "Политика конфиденциальности", "Реквизиты"),
            (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })

        // The third row's link is a document, and the check is that it leaves the app as a started
        // activity carrying that address.
        list.getChildAt(2).performClick()
        assertEquals("https://news.example/about/requisites.pdf", shadowOf(app).nextStartedActivity.data.toString())

        list.getChildAt(0).performClick()
        // The router's fragment transaction runs only once the main looper is idled; before that
        // the container still holds the company screen.
        ShadowLooper.idleMainLooper()
        val page = activity.supportFragmentManager.findFragmentById(android.R.id.content) as WebFragment
        // The page receives its address and title as arguments under the core web fragment's keys,
        // and the title matches the row that was tapped.
        assertEquals("https://news.example/about/editorial/", page.requireArguments().getString(CoreWebFragment.EXTRA_URL))
        assertEquals("Редакция", page.requireArguments().getString(CoreWebFragment.EXTRA_NAME))
    }

    @Test
    fun aboutTheAppShowsTheVersionAndTheLegalInfoFromTheServer() {
        val activity = app.open(FragmentScreen.create { AboutTheAppFragment.createFragment() })
        val legalInfo = activity.findViewById<TextView>(R.id.legalInfo)!!
        // A non-empty legal text shows that the server reply arrived; the version text is then
        // expected to be set already.
        waitFor { legalInfo.text.takeIf { it.isNotEmpty() } }
        assertEquals("Version 1.0", activity.findViewById<TextView>(R.id.versionTextView)!!.text.toString())
        assertTrue(legalInfo.text.toString(), legalInfo.text.startsWith("Сетевое издание") && legalInfo.text.contains("Учредитель"))
    }
}
