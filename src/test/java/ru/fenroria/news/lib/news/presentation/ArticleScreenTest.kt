package ru.fenroria.news.lib.news.presentation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Selection
import android.text.Spannable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.NewsDetailsAdapter
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment
import ru.fenroria.news.navigation.presentation.ui.activity.BottomBarNavigationActivity
import unnamed.LocalNewsServer
import unnamed.NewsDetailsMetaData
import unnamed.topFragment
import unnamed.waitFor

/**
 * From the app's start, an article opens from the digest, a link and a push, and shows its blocks
 * from the server stand-in: its title and text; a word selected in its title goes to the editors as a mistake.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleScreenTest {
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    private fun start(intent: Intent): FragmentActivity {
        // setup runs the activity through create, start and resume; the second of idleFor that
        // follows also moves the clock, so delays posted at start have run before the test looks.
        val activity = Robolectric.buildActivity(BottomBarNavigationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    private fun screens(activity: FragmentActivity): List<String> {
        fun visible(fragments: List<Fragment>): List<Fragment> =
            fragments.filter { it.isVisible }.flatMap { listOf(it) + visible(it.childFragmentManager.fragments) }
        return visible(activity.supportFragmentManager.fragments).map { it.javaClass.simpleName }
    }

    /** The view showing the text within a minute, the app's loads running meanwhile. */
    private fun find(activity: FragmentActivity, text: String): View? {
        // Up to 600 rounds of about 100 ms. Each round runs the main-looper work already due,
        // without moving the clock, then sleeps so that background loads can finish and post their
        // results back.
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            val found = ArrayList<View>()
            activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            // Only a shown match counts; a view with the text that isn't shown is skipped.
            found.firstOrNull { it.isShown }?.let { return it }
            Thread.sleep(100)
        }
        // Null after about a minute; callers assert non-null or use !!.
        return null
    }

    /** From the app's start, a tap on a digest news. */
    private fun openFromTheDigest(): FragmentActivity {
        val activity = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        var item: View? = find(activity, "New bridge opens over the river")
        // The matched text view may have no click listener of its own, so the walk climbs parents
        // to the first one that has one; if none does, item ends as null and the !! fails the
        // test.
        while (item != null && !item.hasOnClickListeners()) item = item.parent as? View
        item!!.performClick()
        return activity
    }

    @Test
    fun aTapOnADigestNewsOpensTheArticle() {
        val activity = openFromTheDigest()
        // Runs the transaction that the click posted before the details are looked up.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(find(activity, "The bridge was opened on Monday morning.") != null)
        // The article is shown inside a pager, so both the pager and the details fragment are
        // visible at once.
        assertTrue(screens(activity).containsAll(listOf("NewsPagerFragment", "NewsDetailsFragment")))
    }

    @Test
    fun theDetailsLinkOpensTheArticleWithItsBlocks() {
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("ru.fenroria.news.e1://news/details?regionid=66&recordid=102")))
        assertTrue(find(activity, "The final ended 2:1.") != null)
        assertTrue("NewsDetailsFragment" in screens(activity))
        assertTrue(find(activity, "Home team wins the cup final") != null)
    }

    /** A tag in the article's foot opens the news of that tag. */
    @Test
    fun aTagInTheFootOpensTheNewsOfThatTag() {
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("ru.fenroria.news.e1://news/details?regionid=66&recordid=101")))
        // The lambda yields null until the details list has an adapter with at least one item, and
        // then yields the list.
        val article = waitFor { topFragment(activity)?.view?.findViewById<RecyclerView>(R.id.detailsRecyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        // The tags sit in the NewsDetailsMetaData item, so scrolling to its index makes the list
        // bind that row and lets find reach the tag's text.
        article.scrollToPosition((article.adapter as NewsDetailsAdapter).items.indexOfFirst { it is NewsDetailsMetaData })
        find(activity, "city-life")!!.performClick()
        val list = waitFor { topFragment(activity)?.takeIf { it.javaClass.simpleName == "NewsListFragment" } }
        // Searches only the tag list's own view, not the article under it.
        fun rows(text: String) = ArrayList<View>().also { list.requireView().findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        waitFor { rows("Home team wins the cup final").firstOrNull() }
        // Once the cup-final row has loaded, the bridge story must be listed and the theatre story
        // must not, so the list holds only that tag's news.
        assertTrue(rows("New bridge opens over the river").isNotEmpty() && rows("Theatre season starts with a premiere").isEmpty())
    }

    /** The article's delayed hide of its progress bar is dropped once the reader has gone back from it. */
    @Test
    fun aDelayedHideDoesNotRunAfterTheArticleIsLeft() {
        val activity = openFromTheDigest()
        assertTrue(find(activity, "The bridge was opened on Monday morning.") != null)
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        val details = all(activity.supportFragmentManager.fragments).filterIsInstance<NewsDetailsFragment>().first()
        // The bar is forced visible so that a hide which still ran would show up as a change.
        val bar = details.requireView().findViewById<View>(R.id.progressBar)!!.apply { visibility = View.VISIBLE }
        details.hideProgressDelayed()
        activity.onBackPressed()
        // Five seconds of clock let any pending hide run; a null view and a still-visible bar show
        // that the pending work went with the left article.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(details.view == null && bar.visibility == View.VISIBLE)
    }

    @Test
    fun aPushOpensItsArticleInTheNewsTab() {
        val activity = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .putExtra("extra news id", 102L).putExtra("extra push type", "news"))
        // The push's article opens after the activity's and the presenter's delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(find(activity, "The final ended 2:1.") != null)
        assertTrue("NewsDetailsFragment" in screens(activity))
    }

    @Test
    fun aWordSelectedInTheTitleIsSentAsAMistake() {
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("ru.fenroria.news.e1://news/details?regionid=66&recordid=101")))
        val title = find(activity, "New bridge opens over the river") as TextView
        assertTrue(title.isTextSelectable)
        // the reader selects "bridge" and picks the selection menu's error in text
        Selection.setSelection(title.text as Spannable, 4, 10)
        // The title's custom selection callback builds the action menu, and performing errorInText
        // on it runs the same action as the reader's pick.
        title.startActionMode(title.customSelectionActionModeCallback)!!.menu.performIdentifierAction(R.id.errorInText, 0)
        val screen = waitFor { topFragment(activity)?.takeIf { it.javaClass.simpleName == "SendMistakeFragment" } }.requireView()
        screen.findViewById<EditText>(R.id.fieldDescriptionText)!!.setText("Two bridges")
        screen.findViewById<View>(R.id.sendButton)!!.performClick()
        val sent = waitFor { server.mistakes().singleOrNull() }
        // The selected word, the typed description and the article's record id arrive as the text,
        // description and entity fields.
        assertEquals(listOf("bridge", "Two bridges", "101"), listOf(sent["text"], sent["description"], sent["entity"]))
    }
}
