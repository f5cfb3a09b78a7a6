package ru.fenroria.news.lib.authorization.presentation.ui

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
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
import ru.fenroria.news.lib.core.ui.BaseFragment
import unnamed.BackHandler
import unnamed.BackPressListener
import unnamed.BottomNavigationController
import unnamed.DefaultSetup
import unnamed.LoginValidator
import unnamed.RestorePasswordInteractor
import unnamed.ValueProvider2
import unnamed.ViewUtils.hideKeyboard
import unnamed.authComponent
import unnamed.setVisible

/**
 * Restores a forgotten password: by e-mail a letter is sent, by phone a code, with which the new
 * password is set on the next screen.
 */
class RestorePasswordFragment : BaseFragment(), BackHandler, BackPressListener, RestorePasswordFragmentView {

	companion object {
		fun createFragment(): RestorePasswordFragment = RestorePasswordFragment()
	}

	private var navigator: DefaultSetup? = null

	@Inject
	lateinit var restorePasswordInteractor: RestorePasswordInteractor

	@Inject
	lateinit var validator: LoginValidator

	@Inject
	lateinit var bottomNavigationController: BottomNavigationController

	private var loginLayout: TextInputLayout? = null

	private var messageText: TextView? = null

	private var progressBar: ProgressBar? = null

	@InjectPresenter
	lateinit var presenter: RestorePasswordFragmentPresenter

	@ProvidePresenter
	fun createPresenter(): RestorePasswordFragmentPresenter =
		RestorePasswordFragmentPresenter(navigator, restorePasswordInteractor, validator)

	override fun getLayoutRes(): Int = R.layout.fragment_restore_password

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is ValueProvider2) {
			navigator = context.provide()
		} else if (parentFragment != null && parentFragment is ValueProvider2) {
			navigator = (parentFragment as ValueProvider2).provide()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injected before super.onCreate, where Moxy calls createPresenter.
		activity?.authComponent()?.injectRestorePassword(this)
		super.onCreate(savedInstanceState)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return if (item.itemId == android.R.id.home) {
			onBackPressed()
		} else {
			super.onOptionsItemSelected(item)
		}
	}

	override fun onStart() {
		super.onStart()
		bottomNavigationController.setVisible(true)
	}

	override fun onStop() {
		super.onStop()
		hideKeyboard(this)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		loginLayout = view.findViewById(R.id.login)
		messageText = view.findViewById(R.id.messageText)
		progressBar = view.findViewById(R.id.progressBar)
		setHasOptionsMenu(true)
		val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
		toolbar.title = getString(R.string.password_restore)
		(activity as AppCompatActivity).setSupportActionBar(toolbar)
		(activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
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
		messageText?.text = getString(R.string.recovery_email_sent, email)
		messageText?.setVisible(true)
	}

	override fun showError(error: Throwable) {
		val activity = activity ?: return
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

	override fun showUnknownError() {
		loginLayout?.error = getString(R.string.error_restore)
	}

	override fun onBackPressed(): Boolean {
		return presenter.handleBackPress()
	}

}
