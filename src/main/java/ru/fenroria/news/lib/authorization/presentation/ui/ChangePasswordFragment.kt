/*
 * Screen where the user enters a confirmation code and a new password for the phone number passed
 * in through newInstance. onCreate injects the interactor first, createPresenter reads the number
 * back out of the arguments, and onViewCreated finds the views and wires the confirm button. A
 * click sends the trimmed code and the raw password to the presenter, which calls back through the
 * view methods to show loading, field errors, failures or success. While the screen is started,
 * the window resizes for the keyboard, and onStop restores the earlier input mode.
 */
package ru.fenroria.news.lib.authorization.presentation.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.authorization.R
import ru.fenroria.news.lib.authorization.domain.exception.WrongCodeException
import ru.fenroria.news.lib.authorization.presentation.presenter.ChangePasswordFragmentPresenter
import ru.fenroria.news.lib.authorization.presentation.view.ChangePasswordFragmentView
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import unnamed.ChangePasswordInteractor
import unnamed.authComponent
import unnamed.ViewUtils.hideKeyboard
import unnamed.setVisible

class ChangePasswordFragment : AuthScreenFragment(), ChangePasswordFragmentView {

	companion object Factory {
		/**
		 * The number is stored under the key extra_number, which createPresenter reads. A fragment
		 * made with the plain constructor has no arguments and ends up with an empty number.
		 */
		fun newInstance(number: String) : ChangePasswordFragment {
			val fragment = ChangePasswordFragment()
			val args = Bundle()
			args.putString("extra_number", number)
			fragment.arguments = args
			return fragment
		}
	}

	@Inject
	lateinit var changePasswordInteractor: ChangePasswordInteractor

	private var confirmButton: MaterialButton? = null

	private var codeLayout: TextInputLayout? = null

	private var passwordLayout: TextInputLayout? = null

	private var progressBar: ProgressBar? = null

	private var codeField: TextInputEditText? = null

	private var numberText: TextView? = null

	/**
	 * The soft input mode the activity window had before onStart. It is 0 when there was no
	 * activity or window at that moment.
	 */
	private var savedSoftInputMode = 0

	@InjectPresenter
	lateinit var presenter: ChangePasswordFragmentPresenter

	@ProvidePresenter
	fun createPresenter(): ChangePasswordFragmentPresenter {
		// Falls back to "" when the arguments are missing or hold no number.
		val number = arguments?.getString("extra_number", "") ?: ""
		return ChangePasswordFragmentPresenter(number, navigator, changePasswordInteractor)
	}

	override fun getLayoutRes(): Int = R.layout.fragment_change_password

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs before super.onCreate, so changePasswordInteractor is already set if the
		// base onCreate leads to createPresenter.
		activity?.authComponent()?.injectChangePassword(this)
		super.onCreate(savedInstanceState)
	}

	override fun onStart() {
		super.onStart()

		// Each onStart overwrites the saved value, and the matching onStop puts it back. This
		// keeps the ADJUST_RESIZE mode limited to the time this screen is started.
		savedSoftInputMode = activity?.window?.attributes?.softInputMode ?: 0
		activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
	}

	override fun onStop() {
		super.onStop()
		activity?.window?.setSoftInputMode(savedSoftInputMode)
		bottomNavigationController.setVisible(false)
		bottomNavigationController.reset(true)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		confirmButton = view.findViewById(R.id.changePasswordButton)
		codeLayout = view.findViewById(R.id.code)
		passwordLayout = view.findViewById(R.id.password)
		progressBar = view.findViewById(R.id.progressBar)
		codeField = view.findViewById(R.id.field_code)
		numberText = view.findViewById(R.id.numberText)
		setUpToolbar(view, R.string.password_change)
		confirmButton?.setOnClickListener { onConfirmClick() }
		addCodeFieldWatcher()
	}

	private fun addCodeFieldWatcher() {
		codeField?.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence,
										   start: Int,
										   count: Int,
										   after: Int) {}

			override fun onTextChanged(s: CharSequence,
									   start: Int,
									   before: Int,
									   count: Int) {
				// Any edit clears the code error set by showCodeRequired or a failed attempt, so
				// an old message does not stay under changed text.
				codeLayout?.error = ""
			}

			override fun afterTextChanged(s: Editable?) {}
		})
	}

	private fun onConfirmClick() {
		// Clears the previous code error before the presenter validates the input again.
		codeLayout?.error = ""
		// Only the code is trimmed, so " 1234 " becomes "1234". The password is passed as typed,
		// so leading or trailing spaces count toward its length.
		val code = codeLayout?.editText?.text.toString().trim()
		val password = passwordLayout?.editText?.text.toString()
		presenter.changePassword(code, password)
		hideKeyboard(this)
	}

	override fun showLoading(show: Boolean) {
		progressBar?.setVisible(show)
	}

	/**
	 * Chooses the message by exception type: NoInternetConnectionException gives network_error,
	 * WrongCodeException gives wrong_code, and anything else gives the generic password-change
	 * error. Nothing is shown if the fragment is no longer attached to an activity.
	 */
	override fun showError(error: Throwable) {
		val activity = activity
		if (activity != null) {
			val message = when {
				error is NoInternetConnectionException -> R.string.network_error
				error is WrongCodeException -> R.string.wrong_code
				else -> R.string.error_password_change
			}
			Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
		}
	}

	override fun showCodeRequired() {
		codeLayout?.error = getString(R.string.code_required)
	}

	override fun showPasswordTooShort() {
		passwordLayout?.error = getString(R.string.short_pass)
	}

	override fun showPasswordRequired() {
		passwordLayout?.error = getString(R.string.password_required)
	}

	/**
	 * Shows the success toast first, then asks the presenter to navigate back.
	 */
	override fun onPasswordChanged() {
		Toast.makeText(activity, getString(R.string.password_successfully_changed), Toast.LENGTH_SHORT).show()
		presenter.goBack()
	}

	override fun showNumber(number: String) {
		numberText?.text = number
	}

	/**
	 * The presenter decides whether this fragment consumes the back press.
	 */
	override fun onBackPressed(): Boolean {
		return presenter.handleBackPress()
	}

}
