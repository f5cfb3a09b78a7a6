/*
 * Shows the login form and hands what the user types to AuthFragmentPresenter. The presenter
 * checks the input, logs in through the injected LogInInteractor and calls back the view methods
 * here to show progress, field errors, a snackbar or success. Injection in onCreate must finish
 * before Moxy builds the presenter, because createPresenter reads the interactor and the navigator
 * that onAttach set. The field views are nullable and are set only in onViewCreated, so every
 * callback copes with a missing layout.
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
import ru.fenroria.news.lib.authorization.domain.exception.UserBlockedException
import ru.fenroria.news.lib.authorization.domain.exception.UserNotExistsException
import ru.fenroria.news.lib.authorization.domain.exception.WrongCredentialsException
import ru.fenroria.news.lib.authorization.presentation.presenter.AuthFragmentPresenter
import ru.fenroria.news.lib.authorization.presentation.view.AuthFragmentView
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import unnamed.AuthParams
import unnamed.LogInInteractor
import unnamed.ViewUtils.hideKeyboard
import unnamed.authComponent
import unnamed.setVisible

/**
 * The login screen: an e-mail or a phone number and a password, with the ways to register and to
 * restore a forgotten password. A successful login goes back to the screen that opened it.
 */
class AuthFragment : AuthScreenFragment(), AuthFragmentView {

	companion object FACTORY {
		fun createFragment(): AuthFragment = AuthFragment()
	}

	@Inject
	lateinit var logInInteractor: LogInInteractor

	private var loginLayout: TextInputLayout? = null

	private var passwordLayout: TextInputLayout? = null

	private var progressBar: ProgressBar? = null

	@InjectPresenter
	lateinit var presenter: AuthFragmentPresenter

	/**
	 * Moxy calls this when it keeps no presenter for the screen; the navigator may still be null
	 * if neither the activity nor a parent fragment gave one.
	 */
	@ProvidePresenter
	fun createPresenter(): AuthFragmentPresenter = AuthFragmentPresenter(navigator, logInInteractor)

	override fun getLayoutRes(): Int = R.layout.fragment_auth

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injected before super.onCreate, where Moxy calls createPresenter.
		activity?.authComponent()?.injectAuth(this)
		super.onCreate(savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		loginLayout = view.findViewById(R.id.login)
		passwordLayout = view.findViewById(R.id.password)
		progressBar = view.findViewById(R.id.progressBar)
		// This also turns on the options menu, so the Up arrow reaches AuthScreenFragment's
		// onOptionsItemSelected.
		setUpToolbar(view, R.string.authorization)
		view.findViewById<View>(R.id.loginButton).setOnClickListener { onLoginClick() }
		view.findViewById<TextView>(R.id.registrationButton).setOnClickListener { presenter.openRegistration() }
		view.findViewById<TextView>(R.id.restorePasswordButton).setOnClickListener { presenter.openRestorePassword() }
	}

	private fun onLoginClick() {
		// Old field errors are cleared first, so only what the presenter finds for this attempt is
		// shown.
		loginLayout?.error = ""
		passwordLayout?.error = ""
		// The login is trimmed and the password is not, as on the registration screen.
		val login = loginLayout?.editText?.text.toString().trim()
		val password = passwordLayout?.editText?.text.toString()
		presenter.logIn(AuthParams(login, password))
		hideKeyboard(this)
	}

	override fun showLoading(show: Boolean) {
		progressBar?.setVisible(show)
	}

	override fun showError(error: Throwable) {
		// A fragment without an activity has nowhere to show a snackbar, so the error is dropped.
		// The when takes the first branch that matches, so the types listed before
		// ApiMessageException keep the app's own text, and a server message with no text falls
		// back to the generic login error.
		val activity = activity ?: return
		// The server's own text, where the app knows no better one, is shown as it came.
		val message = when (error) {
			is NoInternetConnectionException -> getString(R.string.network_error)
			is WrongCredentialsException -> getString(R.string.wrong_credentials)
			is UserNotExistsException -> getString(R.string.user_not_exists)
			is UserBlockedException -> getString(R.string.user_blocked)
			is ApiMessageException -> error.message ?: getString(R.string.error_auth)
			else -> getString(R.string.error_auth)
		}
		// The snackbar is anchored at the activity's content root, so it shows whatever layout
		// holds the fragment.
		Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
	}

	override fun onLoginSuccess() {
		presenter.goBack()
	}

	override fun showLoginEmptyError() {
		// The error sits under the login field until the next login click clears it.
		loginLayout?.error = getString(R.string.login_required)
	}

	override fun showPasswordEmptyError() {
		passwordLayout?.error = getString(R.string.password_required)
	}

	/**
	 * The result is whatever the presenter decides. The toolbar's Up button also comes here
	 * through AuthScreenFragment.
	 */
	override fun onBackPressed(): Boolean {
		return presenter.handleBackPress()
	}

}
