/*
 * Opens the profile tab's root route on the test app and checks two things. First, the card's name
 * before and after an account is registered and signed in through the shared auth repository.
 * Second, the settings, driven by calling their change listeners directly. Afterwards it reads the
 * stored font scale, the theme controller and a recording push hook to see which changes took
 * effect.
 */
package ru.fenroria.news.lib.profile.presentation

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.presentation.ProfileTestApp.Companion.app
import ru.fenroria.news.lib.profile.presentation.ui.fragment.ProfileFragment
import unnamed.AppTheme
import unnamed.AuthParams
import unnamed.LocalNewsServer
import unnamed.NoPush
import unnamed.ProfileRoutes
import unnamed.RegisterParams
import unnamed.waitFor

/**
 * The profile tab's root from its route, on the profile graph of the app against the server
 * stand-in: the profile card and the settings that the screen keeps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ProfileTestApp::class)
class ProfileScreenTest {
    @get:Rule
    val server = LocalNewsServer()

    /**
     * Waits for a shown, non-empty name, since the card fills only after the screen attaches.
     */
    private fun cardName(activity: AppCompatActivity): String =
        waitFor { activity.findViewById<TextView>(R.id.name)?.takeIf { it.isShown && it.text.isNotEmpty() } }.text.toString()

    private fun settings(): ProfileFragment {
        val activity = app.open(ProfileRoutes.profileScreen())
        // Once navigation has run, the first fragment in the activity's manager is expected to be
        // the profile screen.
        return waitFor { activity.supportFragmentManager.fragments.firstOrNull() as? ProfileFragment }
    }

    @Test
    fun theProfileTabOffersTheSignInAndThenShowsTheSignedInUser() {
        assertEquals("Sign in", cardName(app.open(ProfileRoutes.profileScreen())))

        // Blocking calls, so the second opening sees the signed-in account.
        app.authRepository.register(RegisterParams("reader@mail.example", "secret1")).blockingGet()
        app.authRepository.login(AuthParams("reader@mail.example", "secret1")).blockingGet()
        assertEquals("reader@mail.example", cardName(app.open(ProfileRoutes.profileScreen())))
    }

    @Test
    fun theChosenTextSizeAndThemeAreKeptAndATestRegionOnlyWhenItIsANumber() {
        val preferences = app.commonComponent.preferencesFacade()
        // Switched on before the screen opens, so the region entries below are checked with
        // testing mode on.
        preferences.setTestingEnabled(true)
        val resubscribed = mutableListOf<Int>()
        // Replaces the push manager the app hands out and records the region read at each change
        // notice, so the list shows which region changes got through.
        app.push = object : NoPush() {
            override fun onRegionChanged() { resubscribed += preferences.region() }
        }
        val screen = settings()

        // callChangeListener runs the screen's listener without any dialog and returns its
        // verdict; whether a value is kept depends on that listener.
        screen.findPreference<ListPreference>(screen.getString(R.string.font_size_preference_key))!!.callChangeListener("1.15")
        screen.findPreference<ListPreference>(screen.getString(R.string.app_theme_preference_key))!!.callChangeListener("dark")
        val region = screen.findPreference<EditTextPreference>(screen.getString(R.string.region_key))!!
        // The non-number region is refused and triggers no push notice, while 66 is accepted once.
        // So resubscribed ends as just 66, and the summary shows it.
        region.callChangeListener("north")
        region.callChangeListener("66")

        // The list value string 1.15 becomes a font scale of 1.15f, and dark maps to the dark
        // theme.
        assertEquals(1.15f, preferences.fontSize().getFontScale())
        assertEquals(AppTheme.DARK, app.appComponent.getAppThemeController().current())
        assertEquals(listOf(66), resubscribed)
        assertEquals("66", region.summary)
    }
}
