/*
 * Walks from the profile tab through the guest, register and rules buttons, then waits for the
 * rules screen's text to contain the server's phrase. It has its own waitFor, which idles the main
 * looper up to 600 times, 50 ms apart (about thirty seconds), before throwing. It also has its own
 * tap, which matches only a shown TextView whose whole text equals the label.
 */
package ru.fenroria.news

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.LocalNewsServer
import unnamed.startApp

/**
 * From the app's start, the registration's rules (the static page "credits") show the server's page.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationRulesTest {
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    private fun <T> waitFor(found: () -> T?): T {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returning from inside repeat ends waitFor with the first non-null result.
            found()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun tap(activity: FragmentActivity, text: String) {
        val view = waitFor {
            ArrayList<View>().apply { activity.window.decorView.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT) }
                .firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == text }
        }
        // generateSequence starts at the view itself, so a clickable label is clicked directly.
        // first throws when no ancestor is clickable.
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    private fun selectTab(activity: FragmentActivity, tab: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = tab
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theRegistrationsRulesShowTheServersPage() {
        val activity = startApp()
        selectTab(activity, R.id.menu_profile)
        tap(activity, activity.getString(R.string.guest_title))
        tap(activity, activity.getString(R.string.register))
        tap(activity, activity.getString(R.string.rules))

        waitFor { activity.findViewById<TextView>(R.id.rulesText)?.text?.takeIf { it.contains("политика обработки персональных данных") } }
    }
}
