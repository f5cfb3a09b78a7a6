/*
 * Registers and signs in a new account through the test app's auth repository, then opens the own
 * profile route and switches its pager to the second tab. It checks the first answer row there.
 * Then it refreshes and expects the list to show its empty row, while the server's answers reply
 * no longer holds answer 5006.
 */
package ru.fenroria.news.lib.profile.presentation

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.presentation.ProfileTestApp.Companion.app
import ru.fenroria.news.lib.profile.presentation.ui.fragment.CommentatorProfileFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.answers.UserAnswersFragment
import unnamed.AuthParams
import unnamed.LocalNewsServer
import unnamed.ProfileRoutes
import unnamed.RegisterParams
import unnamed.waitFor

/**
 * The signed-in user's own profile (ProfileRoutes.userDetails(0)): its answers tab lists the
 * answers to the user's comments that the server has not marked read, and a refresh marks them read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ProfileTestApp::class)
class UserAnswersScreenTest {
    @get:Rule
    val server = LocalNewsServer()

    @Test
    fun theAnswersTabListsTheUnreadAnswersAndARefreshMarksThemRead() {
        app.authRepository.register(RegisterParams("reader@mail.example", "secret1")).blockingGet()
        app.authRepository.login(AuthParams("reader@mail.example", "secret1")).blockingGet()

        val activity = app.open(ProfileRoutes.userDetails(0))
        // Waits until the profile fragment has a view, since the pager lives in it.
        val profile = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<CommentatorProfileFragment>().firstOrNull()?.takeIf { it.view != null } }
        // The pager creates the answers fragment in the profile's child manager only after this
        // switch, hence the second wait.
        profile.requireView().findViewById<ViewPager>(R.id.pager)!!.currentItem = 1
        val answers = waitFor { profile.childFragmentManager.fragments.filterIsInstance<UserAnswersFragment>().firstOrNull() }
        // The list must hold at least two children before its second child is read.
        fun row(id: Int) = waitFor { answers.view?.findViewById<RecyclerView>(R.id.listComment)?.takeIf { it.childCount >= 2 }?.getChildAt(1)?.findViewById<TextView>(id) }

        // Compared trimmed, so whitespace around the bound text is ignored.
        assertEquals("Agreed, the cast was superb.", row(R.id.commentText).text.toString().trim())
        assertEquals("Sergey", row(R.id.nickText).text.toString())

        // The refresh runs on the answers fragment itself; afterwards the second child becomes the
        // empty-list row, found by its noCommentText view.
        answers.refreshAnswers()
        waitFor { answers.view?.findViewById<RecyclerView>(R.id.listComment)?.getChildAt(1)?.findViewById<TextView>(R.id.noCommentText) }
        // The server's unread answers for region 54 no longer include id 5006, so the refresh
        // marked it read there.
        assertFalse(URL("${server.url()}/v1/profiles/1/answers/?regionId=54").readText().contains("5006"))
    }
}
