/*
 * Drives the login screen: it checks the entered login and password, sends them to the login
 * interactor, and turns the result into view calls and analytics reports. Each request is added to
 * the presenter's composite, and failures go to ErrorHandler, which also reports the method. The
 * back, registration and password-restore actions only talk to the router.
 */
package ru.fenroria.news.lib.authorization.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.authorization.domain.exception.AuthException
import ru.fenroria.news.lib.authorization.presentation.view.AuthFragmentView
import ru.fenroria.news.lib.core.entity.BasePresenter
import unnamed.AnalyticsBroadcaster
import unnamed.AuthMethod
import unnamed.AuthParams
import unnamed.registrationScreen
import unnamed.restorePasswordScreen
import unnamed.DefaultSetup
import unnamed.LogInInteractor

@InjectViewState
class AuthFragmentPresenter(private val router: DefaultSetup?, private val logInInteractor: LogInInteractor) :
    BasePresenter<AuthFragmentView>() {

    /**
     * Always returns true, even when the router is null and nothing happens.
     */
    fun handleBackPress(): Boolean {
        router?.exit()
        return true
    }

    fun logIn(authParams: AuthParams) {
        if (authParams.login.isNotEmpty() && authParams.password.isNotEmpty()) {
            viewState.showLoading(true)

            val method = if (authParams.login.contains('@')) AuthMethod.Email else
                AuthMethod.Phone

            addToComposite(logInInteractor
                .logIn(authParams)
                .subscribe({
                    viewState.showLoading(false)
                    AnalyticsBroadcaster.reportMethod(method, it)
                    if (it) viewState.onLoginSuccess()
                    else viewState.showError(AuthException())
                }, ErrorHandler(method, this)))
        }
        // These checks run whether or not the request was sent, so two empty fields show both
        // errors and send nothing.
        if (authParams.login.isEmpty()) viewState.showLoginEmptyError()
        if (authParams.password.isEmpty()) viewState.showPasswordEmptyError()
    }

    fun openRegistration() {
        router?.navigateTo(registrationScreen())
    }

    fun openRestorePassword() {
        router?.navigateTo(restorePasswordScreen())
    }

    fun goBack() {
        router?.exit()
    }

}
