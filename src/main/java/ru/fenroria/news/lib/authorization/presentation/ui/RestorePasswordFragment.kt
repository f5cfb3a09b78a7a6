/*
 * Shows the restore form: the trimmed login goes to RestorePasswordFragmentPresenter, which is
 * built with the navigator, the restore interactor and the login validator. The presenter answers
 * through the show methods here. For an e-mail, a note below the form names the address the letter
 * went to, and errors appear under the login field or in a snackbar.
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
import ru.fenroria.news.lib.authorization.domain.exception.UserNotExistsException
import ru.fenroria.news.lib.authorization.presentation.presenter.RestorePasswordFragmentPresenter
import ru.fenroria.news.lib.authorization.presentation.view.RestorePasswordFragmentView
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import unnamed.LoginValidator
import unnamed.RestorePasswordInteractor
import unnamed.ViewUtils.hideKeyboard
import unnamed.authComponent
import unnamed.setVisible

/**
 * Restores a forgotten password: by e-mail a letter is sent, by phone a code, with which the new
 * password is set on the next screen.
 */
class RestorePasswordFragment : AuthScreenFragment(), RestorePasswordFragmentView {

	companion object {
		fun createFragment(): RestorePasswordFragment = RestorePasswordFragment()
	}

	@Inject
	lateinit var restorePasswordInteractor: RestorePasswordInteractor

	@Inject
	lateinit var validator: LoginValidator

	private var loginLayout: TextInputLayout? = null

	private var messageText: TextView? = null

	private var progressBar: ProgressBar? = null

	@InjectPresenter
	lateinit var presenter: RestorePasswordFragmentPresenter

	/**
	 * Moxy calls this inside super.onCreate, so injectRestorePassword must run first, or the
	 * lateinit fields throw.
	 */
	@ProvidePresenter
	fun createPresenter(): RestorePasswordFragmentPresenter =
		RestorePasswordFragmentPresenter(navigator, restorePasswordInteractor, validator)

	override fun getLayoutRes(): Int = R.layout.fragment_restore_password

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injected before super.onCreate, where Moxy calls createPresenter.
		activity?.authComponent()?.injectRestorePassword(this)
		super.onCreate(savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		loginLayout = view.findViewById(R.id.login)
		messageText = view.findViewById(R.id.messageText)
		progressBar = view.findViewById(R.id.progressBar)
		setUpToolbar(view, R.string.password_restore)
		// Each submit clears the old login error before asking the presenter, and the keyboard
		// closes after the request has gone.
		view.findViewById<View>(R.id.restoreButton).setOnClickListener {
			loginLayout?.error = ""
			presenter.submitUsername(loginLayout?.editText?.text.toString().trim())
			hideKeyboard(this)
		}
	}

	override fun showLoading(show: Boolean) {
		progressBar?.setVisible(show)
	}

	override fun showRecoveryEmailSent(email: String) {
		// The e-mail fills the placeholder of the string resource before the note is made visible.
		messageText?.text = getString(R.string.recovery_email_sent, email)
		messageText?.setVisible(true)
	}

	override fun showError(error: Throwable) {
		// Without an activity the error is dropped.
		val activity = activity ?: return
		// The first matching branch wins, so the types listed before ApiMessageException keep the
		// app's own text; a server message with no text falls back to the generic restore error.
		val message = when (error) {
			is NoInternetConnectionException -> getString(R.string.network_error)
			is UserNotExistsException -> getString(R.string.user_not_exists)
			is ApiMessageException -> error.message ?: getString(R.string.error_restore)
			else -> getString(R.string.error_restore)
		}
		Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
	}

	override fun showNoLoginError() {
		loginLayout?.error = getString(R.string.login_required)
	}

	override fun showWrongLoginError() {
		loginLayout?.error = getString(R.string.wrong_login)
	}

	override fun showWrongNumberError() {
		loginLayout?.error = getString(R.string.wrong_number)
	}

	/**
	 * Unlike the other screens, an unexplained failure can also appear under the login field, with
	 * the same text as the snackbar's fallback.
	 */
	override fun showUnknownError() {
		loginLayout?.error = getString(R.string.error_restore)
	}

	/**
	 * The result is whatever the presenter decides; the toolbar's Up button also comes here.
	 */
	override fun onBackPressed(): Boolean {
		return presenter.handleBackPress()
	}

}
