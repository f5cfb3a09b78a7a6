/*
 * Screen where the user types the code sent to a phone number, to confirm that number. The number
 * comes in through newInstance arguments and reaches the presenter in createPresenter, after
 * onCreate has injected the verifier. A tap on confirm passes the trimmed code to the presenter,
 * which answers through the view methods with loading, a missing-code error, a failure snackbar or
 * a success toast. The window resizes for the keyboard between onStart and onStop.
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
import ru.fenroria.news.lib.authorization.presentation.presenter.PhoneConfirmationFragmentPresenter
import ru.fenroria.news.lib.authorization.presentation.view.PhoneConfirmationFragmentView
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import unnamed.PhoneCodeVerifier
import unnamed.authComponent
import unnamed.ViewUtils.hideKeyboard
import unnamed.setVisible

class PhoneConfirmationFragment : AuthScreenFragment(), PhoneConfirmationFragmentView {

	companion object Factory {
		/**
		 * Stores the number under extra_number, the key createPresenter reads later, so the number
		 * survives fragment recreation with its arguments.
		 */
		fun newInstance(number: String) : PhoneConfirmationFragment {
			val fragment = PhoneConfirmationFragment()
			val args = Bundle()
			args.putString("extra_number", number)
			fragment.arguments = args
			return fragment
		}
	}

	/**
	 * Set by injectPhoneConfirmation in onCreate; createPresenter passes it to the presenter.
	 */
	@Inject
	lateinit var confirmInteractor: PhoneCodeVerifier

	private var confirmButton: MaterialButton? = null

	private var codeLayout: TextInputLayout? = null

	private var numberText: TextView? = null

	private var codeField: TextInputEditText? = null

	private var progressBar: ProgressBar? = null

	/**
	 * Window input mode saved in onStart for onStop to restore. It is 0 if no activity window was
	 * available.
	 */
	private var savedSoftInputMode = 0

	@InjectPresenter
	lateinit var presenter: PhoneConfirmationFragmentPresenter

	@ProvidePresenter
	fun createPresenter(): PhoneConfirmationFragmentPresenter {
		// A missing argument yields "", so the presenter still receives a non-null number.
		val number = arguments?.getString("extra_number", "") ?: ""
		return PhoneConfirmationFragmentPresenter(number, navigator, confirmInteractor)
	}

	override fun getLayoutRes(): Int = R.layout.fragment_phone_confirmation

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injects before super.onCreate so confirmInteractor is set before the presenter can be
		// created.
		activity?.authComponent()?.injectPhoneConfirmation(this)
		super.onCreate(savedInstanceState)
	}

	override fun onStart() {
		super.onStart()

		savedSoftInputMode = activity?.window?.attributes?.softInputMode ?: 0
		activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
	}

	override fun onStop() {
		super.onStop()
		// Restores the mode captured in onStart, undoing the ADJUST_RESIZE set for this screen.
		activity?.window?.setSoftInputMode(savedSoftInputMode)
		bottomNavigationController.setVisible(false)
		bottomNavigationController.reset(true)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		confirmButton = view.findViewById(R.id.confirmButton)
		codeLayout = view.findViewById(R.id.code)
		numberText = view.findViewById(R.id.numberText)
		progressBar = view.findViewById(R.id.progressBar)
		setUpToolbar(view, R.string.confirmation_code)
		confirmButton?.setOnClickListener { onConfirmClick() }
		setupCodeField(view)
	}

	/**
	 * Looks up the code field and clears codeLayout's error whenever its text changes, so an error
	 * from an earlier attempt disappears once the user edits the code.
	 */
	private fun setupCodeField(view: View) {
		codeField = view.findViewById(R.id.field_code)
		codeField?.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence,
										   start: Int,
										   count: Int,
										   after: Int) {}

			override fun onTextChanged(s: CharSequence,
									   start: Int,
									   before: Int,
									   count: Int) {
				codeLayout?.error = ""
			}

			override fun afterTextChanged(s: Editable?) {}
		})
	}

	private fun onConfirmClick() {
		// Removes the old error before a new attempt; the presenter sets it again through
		// showCodeRequired if the code is still empty.
		codeLayout?.error = ""
		val code = codeLayout?.editText?.text.toString().trim()
		presenter.confirmPhone(code)
		hideKeyboard(this)
	}

	override fun showLoading(show: Boolean) {
		progressBar?.setVisible(show)
	}

	/**
	 * NoInternetConnectionException maps to network_error, WrongCodeException to wrong_code, and
	 * any other error to error_confirmation. When the fragment has no activity, the error is
	 * dropped silently.
	 */
	override fun showError(error: Throwable) {
		val activity = activity
		if (activity != null) {
			val message = when {
				error is NoInternetConnectionException -> R.string.network_error
				error is WrongCodeException -> R.string.wrong_code
				else -> R.string.error_confirmation
			}
			Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
		}
	}

	override fun showCodeRequired() {
		codeLayout?.error = getString(R.string.code_required)
	}

	/**
	 * Confirms success with a toast, then lets the presenter leave the screen.
	 */
	override fun onNumberConfirmed() {
		Toast.makeText(activity, getString(R.string.number_successfully_confirmed), Toast.LENGTH_SHORT).show()
		presenter.goBack()
	}

	override fun showNumber(number: String) {
		numberText?.text = number
	}

	/**
	 * Returns the presenter's decision about whether the back press is handled here.
	 */
	override fun onBackPressed(): Boolean {
		return presenter.handleBackPress()
	}

}
