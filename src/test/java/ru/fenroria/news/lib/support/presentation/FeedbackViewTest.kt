/*
 * Drives FeedbackView directly by filling its contact and description fields and calling submit.
 * It then checks what reaches the PostFeedbackExecutor hook and which input layout shows an error.
 * The hook keeps the last form it receives in posted, so posted staying null proves that no
 * rejected form was sent.
 */
package ru.fenroria.news.lib.support.presentation

import android.view.ContextThemeWrapper
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenroria.news.lib.support.R
import ru.fenroria.news.lib.support.presentation.widget.FeedbackView
import unnamed.FeedbackFormData

@RunWith(RobolectricTestRunner::class)
class FeedbackViewTest {
    /**
     * The application context is wrapped in the app theme so that the view's Material input
     * layouts can inflate.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), ru.fenroria.news.R.style.AppTheme)
    private var posted: FeedbackFormData? = null
    private val view = FeedbackView(context).also {
        it.postFeedbackExecutor = object : FeedbackView.PostFeedbackExecutor {
            override fun execute(feedbackData: FeedbackFormData) {
                posted = feedbackData
            }
        }
    }

    /**
     * Returns submit's verdict: true when the form passed validation and went to the executor.
     */
    private fun submit(contact: String, text: String): Boolean {
        view.fieldContact.setText(contact)
        view.fieldDescription.setText(text)
        return view.submit()
    }

    /**
     * Reads the error text of the TextInputLayout with the given id. The result is null when that
     * field shows no error.
     */
    private fun error(id: Int) = view.findViewById<TextInputLayout>(id)!!.error?.toString()

    @Test
    fun sendsTheTrimmedFormWithAnEmailOrAnElevenDigitPhone() {
        // Spaces around both fields are trimmed before the form is posted, as the two asserts
        // below show.
        assertTrue(submit(" me@example.org ", " The app is fine "))
        assertEquals("me@example.org", posted!!.contact)
        assertEquals("The app is fine", posted!!.description)
        // A formatted phone is accepted by its digits. "+7 (383) 123-45-67" holds 1 + 3 + 7 = 11
        // digits.
        assertTrue(submit("+7 (383) 123-45-67", "Call me"))
    }

    @Test
    fun refusesAnEmptyMessageAndABadContact() {
        // A description of spaces only counts as empty.
        assertFalse(submit("me@example.org", "   "))
        assertEquals(context.getString(R.string.empty_field), error(R.id.field_description_input))
        // "123-45-67" holds only 7 digits and no "@", so it is neither an email address nor an
        // eleven-digit phone.
        assertFalse(submit("123-45-67", "The app is fine"))
        assertEquals(context.getString(R.string.contact_incorrect_format), error(R.id.field_contact_input))
        assertNull(posted)
    }
}
