/*
 * Drives registration: it sends a resend-code request for a phone number, validates the
 * registration form through LoginValidator and registers the user through RegisterUseCase. A
 * successful phone path leads to the phone-confirmation screen via openConfirmation, which checks
 * the number again; an email path only tells the view to show email confirmation. Registration
 * outcomes are reported to analytics with the method derived from the username.
 */
package ru.fenroria.news.lib.authorization.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.authorization.domain.exception.RegisterException
import ru.fenroria.news.lib.authorization.presentation.view.RegistrationFragmentView
import ru.fenroria.news.lib.core.entity.BasePresenter
import unnamed.AnalyticsBroadcaster
import unnamed.AuthMethod
import unnamed.phoneConfirmationScreen
import unnamed.rulesScreen
import unnamed.DefaultSetup
import unnamed.LoginResult
import unnamed.LoginValidator
import unnamed.RegisterParams
import unnamed.RegisterUseCase
import unnamed.ResendCodeInteractor

@InjectViewState
class RegistrationFragmentPresenter(
    private val router: DefaultSetup?,
    private val registerInteractor: RegisterUseCase,
    private val resendCodeInteractor: ResendCodeInteractor,
    private val validator: LoginValidator
) :
    BasePresenter<RegistrationFragmentView>() {

    /**
     * Guards resendCode against repeated taps; only a failed or rejected request clears it, so after a success
     * further resends are ignored for this presenter's life.
     */
    private var requestInProgress = false;

    fun handleBackPress(): Boolean {
        router?.exit()
        return true
    }

    fun resendCode(number: String) {
        // A pending or already successful resend returns silently, before validation, so no error
        // is shown.
        if (requestInProgress) return
        if (!validator.isValidMobile(number)) {
            viewState.showWrongNumberError()
            return
        }

        // Set only after validation passes, so an invalid number never locks out later attempts.
        requestInProgress = true
        viewState.showLoading(true)

        addToComposite(resendCodeInteractor
            .resendCode(number)
            .subscribe({
                viewState.showLoading(false)
                // A false result clears loading and requestInProgress, so the resend can be tried
                // again.
                if (it) openConfirmation(number) else requestInProgress = false
            },
                {
                    requestInProgress = false
                    viewState.showLoading(false)
                    viewState.showError(it)
                }))
    }

    /**
     * Goes straight to confirmation without any server request; an invalid number gets the
     * wrong-number error.
     */
    fun submitNumber(number: String) {
        openConfirmation(number)
    }

    /**
     * Shared by resend, manual submit and phone registration, so every route to the confirmation
     * screen passes the mobile check.
     */
    private fun openConfirmation(number: String) {
        if (validator.isValidMobile(number))
            router?.navigateTo(phoneConfirmationScreen(number))
        else
            viewState.showWrongNumberError()
    }

    fun submitRegistration(username: String, password: String, confirmation: String) {
        // Each listed validator result maps to one view error; any other result leaves the view
        // unchanged.
        when (validator.validateRegistration(username, password, confirmation)) {
            LoginResult.SUCCESS -> register(username, password)
            LoginResult.NO_LOGIN -> viewState.showNoLoginError()
            LoginResult.WRONG_NUMBER -> viewState.showWrongNumberError()
            LoginResult.PASS_DONT_MATCH -> viewState.showPasswordsDontMatchError()
            LoginResult.WRONG_LOGIN -> viewState.showWrongLoginError()
            LoginResult.NO_PASS -> viewState.showNoPasswordError()
            LoginResult.SHORT_PASS -> viewState.showShortPasswordError()
            else -> {}
        }
    }

    private fun register(username: String, password: String) {
        viewState.showLoading(true)

        val method = if (username.contains('@')) AuthMethod.Email else AuthMethod.Phone

        addToComposite(registerInteractor
            .register(RegisterParams(username, password))
            .subscribe({
                viewState.showLoading(false)
                when {
                    // Email success only shows the confirmation message; phone success navigates,
                    // but openConfirmation can still show the wrong-number error if the username
                    // fails isValidMobile.
                    it && method == AuthMethod.Email -> viewState.showEmailConfirmation(
                        username
                    )
                    it && method == AuthMethod.Phone -> openConfirmation(username)
                    else -> viewState.showError(RegisterException())
                }

                // Reported after the view update with the server's Boolean, so a false result is
                // logged as a failed attempt too.
                AnalyticsBroadcaster.reportAuthMethod(method, it)
            },
                {
                    viewState.showLoading(false)
                    viewState.showError(it)

                    AnalyticsBroadcaster.reportAuthMethod(method, false)
                }))
    }

    fun openPolicy() {
        router?.navigateTo(rulesScreen())
    }

    fun goBack() {
        router?.exit()
    }

}
