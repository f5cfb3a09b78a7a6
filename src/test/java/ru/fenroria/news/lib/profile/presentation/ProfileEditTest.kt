/*
 * Registers one account on the local server before any test runs. Each test then starts the full
 * app, signs in from the profile tab and opens the own profile, from which it drives the edit form
 * and logout. Screens are found by walking every fragment manager and keeping the first resumed
 * fragment of a type that has a view. Texts are tapped through their nearest clickable ancestor,
 * as a touch would land. Checks read both the screens and the server's public profile.
 */
package ru.fenroria.news.lib.profile.presentation

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.R
import ru.fenroria.news.lib.profile.presentation.ui.fragment.CommentatorProfileFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.UserProfileEditFragment
import unnamed.LocalNewsServer
import unnamed.startApp
import unnamed.waitFor

/**
 * The own profile from the app's start: a reader signs in from the profile tab's card and opens
 * their profile from it. Its form saves an edited name (the server keeps it, the profile and the card show it)
 * and refuses a name shorter than three letters; its logout returns the card to the sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)

        /**
         * Class rules wrap the before-class methods, so the server is already running here and the
         * account exists for every test's sign-in.
         */
        @JvmStatic @BeforeClass
        fun registerTheEditor() = register("editor@mail.example", "secret1")

        /** A reader's account on the server, as the registration screen makes it. */
        private fun register(login: String, password: String) {
            // The session's public key is pulled from the session endpoint's JSON with a regex and
            // sent in the session header. The login and password go as a form body, and any status
            // other than 200 fails the class setup.
            val key = Regex("\"publicKey\":\"([^\"]+)\"").find(URL("${server.url()}/v1/session/").readText())!!.groupValues[1]
            (URL("${server.url()}/v1/auth/register/").openConnection() as HttpURLConnection).run {
                requestMethod = "POST"
                doOutput = true
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                setRequestProperty("X-App-Session", "1:$key")
                outputStream.use { it.write("login=$login&password=$password".toByteArray()) }
                assertEquals(200, responseCode)
            }
        }
    }

    /**
     * Recurses into child managers and lists children before their parent, so nested fragments
     * such as pager pages are found too.
     */
    private fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { all(it.childFragmentManager.fragments) + it }

    /**
     * Waits until a fragment of type T is both resumed and has a view, which rules out one that is
     * being torn down or not yet created.
     */
    private inline fun <reified T : Fragment> shown(activity: FragmentActivity): T =
        waitFor { all(activity.supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull { it.isResumed && it.view != null } }

    /** Taps the shown text as a user does: the nearest clickable view holding it. */
    private fun tap(activity: FragmentActivity, text: String) {
        // findViewsWithText matches on contained text without regard to case. The exact comparison
        // on the shown text keeps only views with precisely this text.
        val found = waitFor {
            ArrayList<View>().apply { activity.window.decorView.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT) }
                .firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == text }
        }
        tap(found)
    }

    /**
     * Walks up the parent chain from the view itself; if no ancestor is clickable, first throws.
     */
    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()

    /** Starts the app, signs in from the profile tab's card and opens the own profile from it. */
    private fun openOwnProfile(): FragmentActivity {
        val activity = startApp()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.menu_profile

        // The guest's card leads to the sign-in, which returns to the tab's root.
        tap(activity, activity.getString(R.string.guest_title))
        waitFor { activity.findViewById<TextInputLayout>(R.id.login)?.editText }.setText("editor@mail.example")
        activity.findViewById<TextInputLayout>(R.id.password)!!.editText!!.setText("secret1")
        activity.findViewById<View>(R.id.loginButton)!!.performClick()

        val guest = activity.getString(R.string.guest_title)
        // After sign-in, the card's name changes from the guest title to a real name, which the
        // wait relies on. Tapping that name opens the own profile, which must then be resumed.
        tap(waitFor { activity.findViewById<TextView>(R.id.name)?.takeIf { it.isShown && it.text.isNotEmpty() && it.text != guest } })
        shown<CommentatorProfileFragment>(activity)
        return activity
    }

    /** The own profile's menu opens the form, once the profile is filled in. */
    private fun openForm(activity: FragmentActivity): EditText {
        // The form counts as ready once its name field is filled in, so a later setText is never
        // overwritten by the load.
        shadowOf(activity).clickMenuItem(R.id.edit)
        val form = shown<UserProfileEditFragment>(activity)
        return waitFor { form.view?.findViewById<EditText>(R.id.field_username)?.takeIf { it.text.isNotEmpty() } }
    }

    @Test
    fun theEditedNameIsSavedOnTheServerAndTheProfileShowsIt() {
        val activity = openOwnProfile()
        val name = openForm(activity)
        name.setText("Editor Olga")
        shadowOf(activity).clickMenuItem(R.id.save)

        // Saved, the form closes to the own profile with the new name; the server answers it for
        // the reader's public profile.
        waitFor { activity.findViewById<TextView>(R.id.name)?.takeIf { it.isShown && it.text.toString() == "Editor Olga" } }
        // The server's public profile reply must now carry the new nick.
        assertTrue(URL("${server.url()}/v1/profiles/1/?regionId=66").readText().contains("\"nick\":\"Editor Olga\""))
        // Back leaves the profile for the tab's card, whose name shows the new nick and opens the
        // profile again when tapped.
        activity.onBackPressed()
        tap(activity, "Editor Olga")
        // the profile's loads end in this app, not in the next test's
        waitFor { shown<CommentatorProfileFragment>(activity).view?.findViewById<TextView>(R.id.name)?.takeIf { it.text.toString() == "Editor Olga" } }
    }

    @Test
    fun aNameOfFewerThanThreeLettersIsNotSaved() {
        val activity = openOwnProfile()
        openForm(activity).setText("  ab  ")
        shadowOf(activity).clickMenuItem(R.id.save)
        // Idling the main looper lets the save click's handling run before the form's error is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        // The form is still on top with the too-short error. The input is six characters but only
        // two letters, so the surrounding spaces do not count toward the minimum.
        val form = shown<UserProfileEditFragment>(activity)
        assertEquals(activity.getString(R.string.enter_more_symbols),
            form.requireView().findViewById<TextInputLayout>(R.id.username)!!.error.toString())
        // The server never received the padded name.
        assertFalse(URL("${server.url()}/v1/profiles/1/?regionId=66").readText().contains("\"nick\":\"  ab  \""))
    }

    @Test
    fun loggingOutReturnsTheCardToTheSignIn() {
        val activity = openOwnProfile()
        // Logout on the profile's menu brings back the guest card, and tapping it opens the
        // sign-in form again.
        shadowOf(activity).clickMenuItem(R.id.logout)
        tap(activity, activity.getString(R.string.guest_title))
        waitFor { activity.findViewById<TextInputLayout>(R.id.login) }
    }
}
