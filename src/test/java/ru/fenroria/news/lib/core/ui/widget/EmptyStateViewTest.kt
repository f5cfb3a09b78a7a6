/*
 * Checks how EmptyStateView switches its image, text, button and progress bar. A full setViewData
 * shows the first three and wires the button to the listener. showLoading(true) leaves only the
 * progress bar, and the text-only setViewData shows just the text.
 */
package ru.fenroria.news.lib.core.ui.widget

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenroria.news.lib.core.R

@RunWith(RobolectricTestRunner::class)
class EmptyStateViewTest {

    private val view = EmptyStateView(RuntimeEnvironment.getApplication())

    /**
     * The order matches the expected lists: image, text, button, progress bar; !! fails the test
     * if any child is missing.
     */
    private fun visibilities() = listOf(view.image!!, view.text!!, view.button!!, view.progressBar!!).map { it.visibility }

    @Test
    fun messageWithButtonCallsTheListenerAndLoadingHidesTheRest() {
        var clicks = 0
        view.setViewData(android.R.drawable.ic_delete, R.string.url_load_failed, R.string.empty_state_retry,
            object : EmptyStateView.ButtonClickListener {
                override fun onButtonClicked() { clicks++ }
            })
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE), visibilities())
        // Checks that the string resource was resolved into the text, not just that the text view
        // is visible.
        assertEquals("The page could not be loaded", view.text!!.text.toString())
        view.button!!.performClick()
        assertEquals(1, clicks)

        view.showLoading(true)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE), visibilities())
        // The one-argument call after loading is expected to hide the progress bar as well as the
        // image and button.
        view.setViewData(R.string.url_load_failed)
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE), visibilities())
    }
}
