/*
 * Shows the registration form and sends its input to RegistrationFragmentPresenter, which is built
 * with the navigator, the register and resend-code use cases and the login validator. The
 * presenter answers through the show methods here: errors under the fields, progress, a snackbar,
 * or a note that a confirmation letter was sent. The have-code and resend buttons pass only the
 * trimmed login, so they work with the password fields left empty.
 */
package ru.fenroria.news.lib.authorization.presentation.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.authorization.R
import ru.fenroria.news.lib.authorization.domain.exception.ApiMessageException
import ru.fenroria.news.lib.authorization.domain.exception.UserAlreadyExistsException
import ru.fenroria.news.lib.authorization.presentation.presenter.RegistrationFragmentPresenter
import ru.fenroria.news.lib.authorization.presentation.view.RegistrationFragmentView
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import unnamed.LoginValidator
import unnamed.RegisterUseCase
import unnamed.ResendCodeInteractor
import unnamed.ViewUtils.hideKeyboard
import unnamed.authComponent
import unnamed.setVisible

/**
 * Registration by an e-mail or a phone number and a password typed twice. A phone goes on to the
 * code screen; an e-mail is confirmed from the letter. A number that already has a code can go
 * straight to the code screen or ask for a new code.
 */
class RegistrationFragment : AuthScreenFragment(), RegistrationFragmentView {

	companion object {
		fun createFragment(): RegistrationFragment = RegistrationFragment()
	}

	@Inject
	lateinit var registerInteractor: RegisterUseCase

	@Inject
	lateinit var resendCodeInteractor: ResendCodeInteractor

	@Inject
	lateinit var validator: LoginValidator

	private var loginLayout: TextInputLayout? = null

	private var passwordLayout: TextInputLayout? = null

	private var confirmationLayout: TextInputLayout? = null

	private var messageText: TextView? = null

	private var progressBar: ProgressBar? = null

	@InjectPresenter
	lateinit var presenter: RegistrationFragmentPresenter

	/**
	 * Moxy calls this inside super.onCreate, after injectRegistration has set all three
	 * dependencies. If injection came later, reading the lateinit properties would throw.
	 */
	@ProvidePresenter
	fun createPresenter(): RegistrationFragmentPresenter =
		RegistrationFragmentPresenter(navigator, registerInteractor, resendCodeInteractor, validator)

	override fun getLayoutRes(): Int = R.layout.fragment_registration

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injected before super.onCreate, where Moxy calls createPresenter.
		activity?.authComponent()?.injectRegistration(this)
		super.onCreate(savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		loginLayout = view.findViewById(R.id.login)
		passwordLayout = view.findViewById(R.id.password)
		confirmationLayout = view.findViewById(R.id.passwordConfirmation)
		messageText = view.findViewById(R.id.messageText)
		progressBar = view.findViewById(R.id.progressBar)
		setUpToolbar(view, R.string.registration)
		view.findViewById<View>(R.id.registerButton).setOnClickListener { onRegisterClick() }
		view.findViewById<TextView>(R.id.haveCodeButton).setOnClickListener { presenter.submitNumber(login()) }
		view.findViewById<TextView>(R.id.resendCodeButton).setOnClickListener { presenter.resendCode(login()) }
		view.findViewById<TextView>(R.id.policyButton).setOnClickListener { presenter.openPolicy() }
	}

	/**
	 * Trimmed, so spaces around an address or a number do not go to the presenter; the passwords
	 * are read untrimmed.
	 */
	private fun login() = loginLayout?.editText?.text.toString().trim()

	private fun onRegisterClick() {
		// All three field errors are cleared first, so only the errors of this attempt are left.
		loginLayout?.error = ""
		passwordLayout?.error = ""
		confirmationLayout?.error = ""
		presenter.submitRegistration(login(), passwordLayout?.editText?.text.toString(),
			confirmationLayout?.editText?.text.toString())
		hideKeyboard(this)
	}

	override fun showLoading(show: Boolean) {
		progressBar?.setVisible(show)
	}

	override fun showEmailConfirmation(email: String) {
		// The e-mail fills the placeholder of the string resource before the note is made visible.
		messageText?.text = getString(R.string.email_confirmation_sent, email)
		messageText?.setVisible(true)
	}

	override fun showError(error: Throwable) {
		// Without an activity there is nowhere to show a snackbar, so the error is dropped.
		val activity = activity ?: return
		// The first matching branch wins, so the types listed before ApiMessageException keep the
		// app's own text; a server message is shown as it came, or the generic registration error
		// when it has no text.
		val message = when (error) {
			is NoInternetConnectionException -> getString(R.string.network_error)
			is UserAlreadyExistsException -> getString(R.string.user_already_exists)
			is ApiMessageException -> error.message ?: getString(R.string.error_registration)
			else -> getString(R.string.error_registration)
		}
		Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
	}

	override fun showNoLoginError() {
		loginLayout?.error = getString(R.string.login_required)
	}

	/**
	 * The wrong-login and wrong-number errors both go under the same login field; the presenter
	 * decides which of the two applies.
	 */
	override fun showWrongLoginError() {
		loginLayout?.error = getString(R.string.wrong_login)
	}

	override fun showWrongNumberError() {
		loginLayout?.error = getString(R.string.wrong_number)
	}

	override fun showNoPasswordError() {
		passwordLayout?.error = getString(R.string.password_required)
	}

	override fun showShortPasswordError() {
		passwordLayout?.error = getString(R.string.short_pass)
	}

	override fun showPasswordsDontMatchError() {
		// The error goes under the repeated password, not under the first password field.
		confirmationLayout?.error = getString(R.string.passwords_dont_match)
	}

	/**
	 * The result is whatever the presenter decides; the toolbar's Up button also comes here.
	 */
	override fun onBackPressed(): Boolean {
		return presenter.handleBackPress()
	}

}
