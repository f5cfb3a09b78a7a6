/*
 * Connects the send-mistake section of a layout to two callbacks: the radio group reports the
 * chosen SuggestionKind and the description field reports every text change. Views are looked up
 * once in init from the viewSendMistake container, and listeners are attached before any data is
 * bound. Because checking a radio button and setting text fire those same listeners, bindMistake
 * can also report the bound kind and description back through the callbacks.
 * showEmptyDescriptionError sets an error on the description layout. setError is called with an
 * empty message whenever the text changes or the field loses focus.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.fenroria.news.lib.news.R

class MistakeReportViewHolder(private val viewGroup: ViewGroup, private val mistakeTypeListener: (SuggestionKind) -> Unit, private val descriptionTextListener: (String) -> Unit) {

    private var descriptionField: TextInputEditText? = null
    private var descriptionLayout: TextInputLayout? = null
    private var mistakeRadioGroup: RadioGroup? = null
    private var mistakeText: TextView? = null

    /**
     * findViewById returns null for a missing id, which is why every view field is nullable and
     * each use goes through a safe call.
     */
    init {
        val view = viewGroup.findViewById<View>(R.id.viewSendMistake)
        descriptionField = view.findViewById(R.id.fieldDescriptionText)
        descriptionLayout = view.findViewById(R.id.mistakeDescriptionText)
        mistakeRadioGroup = view.findViewById(R.id.mistakeRadioGroup)
        mistakeText = view.findViewById(R.id.mistakeText)
        setupTextListeners()
        setupRadioListeners()
    }

    private fun setDescriptionText(text: String) {
        // An empty description never overwrites the field, so bound text "" keeps whatever the
        // user typed. Identical text is skipped to avoid a redundant TextWatcher callback.
        if (text.isNotEmpty() && text != descriptionField?.text.toString()) {
            descriptionField?.setText(text)
        }
    }

    private fun checkMistakeType(mistakeData: MistakeData) {
        // Any kind other than TYPO selects the factual button.
        if (mistakeData.type == SuggestionKind.TYPO) {
            mistakeRadioGroup?.check(R.id.typoButton)
        } else {
            mistakeRadioGroup?.check(R.id.factualButton)
        }
    }

    private fun setupTextListeners() {
        descriptionField?.setOnFocusChangeListener { v: View, hasFocus: Boolean -> onDescriptionFocusChanged(v, hasFocus) }
        descriptionField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Runs for user typing and for programmatic setText alike, so setDescriptionText also
            // reaches descriptionTextListener.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                descriptionTextListener.invoke(s.toString())
                getDescriptionLayout()?.setError("")
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun onDescriptionFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            descriptionLayout?.setError("")
        }
    }

    private fun setupRadioListeners() {
        mistakeRadioGroup?.setOnCheckedChangeListener({ radioGroup, i -> onMistakeTypeChecked(radioGroup, i) })
    }

    private fun onMistakeTypeChecked(radioGroup: RadioGroup, checkedId: Int) {
        // Any other id, such as -1 when the selection is cleared, is ignored.
        if (checkedId == R.id.typoButton) {
            mistakeTypeListener.invoke(SuggestionKind.TYPO)
        } else if (checkedId == R.id.factualButton) {
            mistakeTypeListener.invoke(SuggestionKind.FACT)
        }
    }

    fun getDescriptionLayout(): TextInputLayout? = descriptionLayout

    /**
     * The message comes from the parent view group's string resources.
     */
    fun showEmptyDescriptionError() {
        descriptionLayout?.setError(viewGroup.resources.getString(R.string.enter_description))
    }

    fun bindMistake(mistakeData: MistakeData) {
        mistakeText?.text = mistakeData.text
        checkMistakeType(mistakeData)
        setDescriptionText(mistakeData.description)
    }
}
