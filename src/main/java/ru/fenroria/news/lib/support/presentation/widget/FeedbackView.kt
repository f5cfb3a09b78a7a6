/*
 * A feedback form widget that inflates a layout with contact and description inputs and a gallery,
 * checks them and passes the trimmed values to a PostFeedbackExecutor. When a field loses focus it
 * is checked on its own. While the window is visible, text watchers clear errors as the user
 * types; they are removed, with all errors cleared, when the window becomes GONE. validate gathers
 * failures into a bit mask built from the companion constants, and submit goes on only when that
 * mask is zero and an executor is set. Field error texts are carried across state save and restore
 * by SavedState.
 */
package ru.fenroria.news.lib.support.presentation.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import ru.fenroria.news.lib.support.R
import unnamed.FeedbackFormData

class FeedbackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
	interface HintDecorator {
		fun decorate(field: TextInputLayout)
	}

	interface PostFeedbackExecutor {
		fun execute(feedbackData: FeedbackFormData)
	}

	interface GalleryValidator {
		val errorMessage: String?
		val isValid: Boolean
	}

	var postFeedbackExecutor: PostFeedbackExecutor? = null

	var galleryValidator: GalleryValidator? = null

	private lateinit var rootLayout: LinearLayout
	lateinit var fieldContact: EditText
	private lateinit var inputContact: TextInputLayout
	lateinit var fieldDescription: EditText
	private lateinit var inputDescription: TextInputLayout
	lateinit var gallery: LinearGalleryView
	lateinit var galleryMessage: TextView
	/**
	 * Applied to both input layouts on each attach, so required hints gain a trailing " *".
	 */
	private var hintDecorator: HintDecorator = SuffixHintDecorator(" *")
	/**
	 * Assigned in init after initViews, because each watcher wraps an input layout that initViews
	 * looks up.
	 */
	private var contactWatcher: ErrorClearingWatcher
	private var descriptionWatcher: ErrorClearingWatcher

	/**
	 * Keeps the undecorated hint in a view tag so repeated calls don't stack the suffix. For
	 * example, with hint "Email" the first call tags "Email" and shows "Email *"; a second call
	 * reads the tag "Email" and still shows "Email *".
	 */
	class SuffixHintDecorator(private val suffix: String) : HintDecorator {

		companion object {
			// Tag key under which the undecorated hint is kept
			private val hintTagKey = R.id.normal_hint
		}

		/**
		 * Falls back to the current hint when the suffix is empty or no hint has been tagged yet.
		 */
		private fun resolveHint(field: TextInputLayout): CharSequence? {
			if (!TextUtils.isEmpty(suffix)) {
				val hint = field.getTag(hintTagKey)
				if (hint != null) {
					return hint as CharSequence
				}
			}
			return field.hint
		}

		override fun decorate(field: TextInputLayout) {
			// Does nothing when the suffix is empty or the field has no hint; otherwise
			// resolveHint returns either the tagged hint or this non-empty hint.
			if (!TextUtils.isEmpty(suffix) && !TextUtils.isEmpty(field.hint)
			) {
				val rawHint = resolveHint(field)
				field.setTag(hintTagKey, rawHint)
				field.hint = rawHint!!.toString() + suffix
			}
		}

	}

	/**
	 * Used by validateContact to require exactly 11 digits in a phone number.
	 */
	private fun countDigits(str: String): Int {
		return str.count { Character.isDigit(it) }
	}

	init {
		initViews(context)

		this.contactWatcher = ErrorClearingWatcher(inputContact)
		this.descriptionWatcher = ErrorClearingWatcher(inputDescription)
	}

	private fun initViews(context: Context) {
		LayoutInflater.from(context).inflate(R.layout.view_send_feedback, this)

		rootLayout = findViewById(R.id.root)
		fieldContact = findViewById(R.id.field_contact)
		fieldDescription = findViewById(R.id.field_description)
		inputContact = findViewById(R.id.field_contact_input)
		inputDescription = findViewById(R.id.field_description_input)

		gallery = findViewById(R.id.gallery)
		galleryMessage = findViewById(R.id.gallery_message)

		// Trims the contact text in place before checking it. For blank text, validateContact
		// passes, so the blank-field error set just before it stays visible.
		fieldContact.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
			if (!hasFocus) {
				val contactEditText = inputContact.editText
				contactEditText?.setText(
						inputContact.editText?.text?.trim())
				validateNotBlank(inputContact)
				validateContact(inputContact)
			}
		}

		fieldDescription.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
			if (!hasFocus) {
				validateNotBlank(inputDescription)
			}
		}
	}

	private fun detachWatchers() {
		clearAllErrors()
		fieldContact.removeTextChangedListener(contactWatcher)
		fieldDescription.removeTextChangedListener(descriptionWatcher)
	}

	private fun attachWatchers() {
		hintDecorator.decorate(inputContact)
		hintDecorator.decorate(inputDescription)
		fieldContact.addTextChangedListener(contactWatcher)
		fieldDescription.addTextChangedListener(descriptionWatcher)
	}

	private fun clearFieldError(field: TextInputLayout) {
		field.error = ""
		field.isErrorEnabled = false
	}

	private fun clearAllErrors() {
		clearFieldError(inputDescription)
		clearFieldError(inputContact)
	}

	private fun checkMessage(message: String) {
		// The result is not used yet
		TextUtils.isEmpty(message)
	}

	/**
	 * Empty text passes here because validateNotBlank reports it; a layout without an EditText
	 * fails. Other text must match the email pattern, or match Patterns.PHONE with exactly 11
	 * digits. "+7 912 345-67-89" has 11 digits, while "912 345-67-89" has 10 and fails.
	 */
	private fun validateContact(field: TextInputLayout): Boolean {
		val editText = field.editText
		val str = editText?.text?.trim() ?: ""
		if (editText == null || !TextUtils.isEmpty(str) &&
				(!Patterns.EMAIL_ADDRESS.matcher(str).matches()) &&
				(!Patterns.PHONE.matcher(str).matches() || countDigits(str.toString()) != 11)) {
			field.error = context.getString(R.string.contact_incorrect_format)
			return false
		}
		return true
	}

	/**
	 * With no validator set, the gallery counts as valid.
	 */
	private val isGalleryValid: Boolean
		get() = galleryValidator?.isValid ?: true

	/**
	 * A layout without an EditText counts as valid; characters up to ' ' are trimmed before the
	 * length check.
	 */
	private fun validateNotBlank(field: TextInputLayout): Boolean {
		val editText = field.editText ?: return true
		val len = editText.text.toString().trim { it <= ' ' }.length
		return if (len == 0) {
			field.error = context.getString(R.string.empty_field)
			false
		} else true
	}

	/**
	 * Always reads as null; assigned values are discarded.
	 */
	var errorHandler: ErrorHandler?
		get() = null
		set(errorHandler) {}

	fun getFeedbackData(): FeedbackFormData {
		return FeedbackFormData(
				fieldContact.text.toString().trim { it <= ' ' },
				fieldDescription.text.toString().trim { it <= ' ' })
	}

	fun setFeedbackData(formData: FeedbackFormData) {
		fieldContact.setText(formData.contact)
		fieldDescription.setText(formData.description)
	}

	/**
	 * Runs validate first, so field errors are shown, and returns false without posting when no
	 * executor is set, even if the form is valid.
	 */
	fun submit(): Boolean {
		return if (validate(true) && postFeedbackExecutor != null) {
			val feedbackData = getFeedbackData()
			postFeedbackExecutor?.execute(feedbackData)
			true
		} else {
			false
		}
	}

	/**
	 * The setText calls also fire any attached watchers, which clear errors again; the gallery
	 * message is hidden as well.
	 */
	fun reset() {
		clearAllErrors()
		fieldContact.setText("")
		fieldDescription.setText("")

		gallery.clearItems()
		galleryMessage.visibility = View.GONE
	}

	/**
	 * Every check runs with no short-circuit, so all field errors appear at once. For example, a
	 * blank description with a malformed contact gives 0x2 | 0x8 = 0xA and returns false.
	 */
	fun validate(showErrorsInGallery: Boolean): Boolean {
		var result = 0
		if (!validateNotBlank(inputDescription)) {
			result = result or NOT_BLANK_DESCRIPTION
		}
		if (!validateNotBlank(inputContact)) {
			result = result or NOT_BLANK_CONTACT
		}
		if (!validateContact(inputContact)) {
			result = result or WRONG_CONTACT
		}
		if (!isGalleryValid) {
			result = result or ERROR_GALLERY
		}
		// The gallery's error message is read only when the caller asks for it and the gallery bit
		// is set.
		if (showErrorsInGallery && result != ERROR_VALID && result and ERROR_GALLERY == ERROR_GALLERY) {
			val message = galleryValidator?.errorMessage ?: ""
			checkMessage(message)
		}
		return result == 0
	}

	/**
	 * A foreign state goes to super unchanged; empty saved errors are skipped, which leaves the
	 * fields without an error.
	 */
	override fun onRestoreInstanceState(state: Parcelable) {
		if (state !is SavedState) {
			super.onRestoreInstanceState(state)
			return
		}
		super.onRestoreInstanceState(state.superState)
		if (!TextUtils.isEmpty(state.contactError)) {
			inputContact.error = state.contactError
		}
		if (!TextUtils.isEmpty(state.descriptionError)) {
			inputDescription.error = state.descriptionError
		}
	}

	/**
	 * When super returns no state, null is returned and no errors are saved.
	 */
	override fun onSaveInstanceState(): Parcelable? {
		val parcelable = super.onSaveInstanceState() ?: return null
		val ss = SavedState(parcelable)
		val contactError = inputContact.error
		if (!TextUtils.isEmpty(contactError)) {
			ss.contactError = contactError!!.toString()
		}
		val descriptionError = inputDescription.error
		if (!TextUtils.isEmpty(descriptionError)) {
			ss.descriptionError = descriptionError!!.toString()
		}
		return ss
	}

	/**
	 * INVISIBLE matches neither branch, so the watchers stay as they are.
	 */
	override fun onWindowVisibilityChanged(visibility: Int) {
		super.onWindowVisibilityChanged(visibility)
		when (visibility) {
			View.GONE -> detachWatchers()
			View.VISIBLE -> attachWatchers()
		}
	}

	interface ErrorHandler {}

	/**
	 * Clears the error on every text change, including setText calls from code.
	 */
	private class ErrorClearingWatcher(private val inputLayout: TextInputLayout) : TextWatcher {
		override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

		override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
			inputLayout.error = ""
		}

		override fun afterTextChanged(s: Editable) {}

	}

	/**
	 * The constructor must read strings in the same order writeToParcel writes them: extraText,
	 * contactError, descriptionError.
	 */
	class SavedState : BaseSavedState {
		private var extraText = ""
		var contactError = ""
		var descriptionError = ""

		constructor(source: Parcelable) : super(source)

		constructor(`in`: Parcel) : super(`in`) {
			extraText = `in`.readString() ?: ""
			contactError = `in`.readString() ?: ""
			descriptionError = `in`.readString() ?: ""
		}

		override fun writeToParcel(out: Parcel, flags: Int) {
			super.writeToParcel(out, flags)
			out.writeString(extraText)
			out.writeString(contactError)
			out.writeString(descriptionError)
		}

		companion object {
			/**
			 * JvmField exposes CREATOR as a static field, which is where Parcelable unmarshalling
			 * looks for it.
			 */
			@JvmField
			val CREATOR = object : Parcelable.Creator<SavedState> {
				override fun createFromParcel(`in`: Parcel): SavedState {
					return SavedState(`in`)
				}

				override fun newArray(size: Int): Array<SavedState?> {
					return arrayOfNulls(size)
				}
			}
		}
	}

	companion object {
		/**
		 * Bit flags that validate ORs together; zero means every check passed.
		 */
		const val ERROR_VALID = 0x0
		const val NOT_BLANK_DESCRIPTION = 0x2
		const val NOT_BLANK_CONTACT = 0x4
		const val WRONG_CONTACT = 0x8
		const val ERROR_GALLERY = 0x10
	}
}
