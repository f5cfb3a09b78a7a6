/*
 * Drives password recovery: the username is checked by LoginValidator, sent to the restore
 * interactor when valid, and the result picks between an email notice and the change-password
 * screen. Email and phone are told apart by an '@' in the username. Back and goBack both exit
 * through the router.
 */
package ru.fenroria.news.lib.authorization.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.authorization.domain.exception.RestorePasswordException
import ru.fenroria.news.lib.authorization.presentation.view.RestorePasswordFragmentView
import ru.fenroria.news.lib.core.entity.BasePresenter
import unnamed.AuthMethod
import unnamed.changePasswordScreen
import unnamed.DefaultSetup
import unnamed.LoginResult
import unnamed.LoginValidator
import unnamed.RestorePasswordInteractor

@InjectViewState
class RestorePasswordFragmentPresenter(
    private val router: DefaultSetup?,
    private val restorePasswordInteractor: RestorePasswordInteractor,
    private val validator: LoginValidator
) :
    BasePresenter<RestorePasswordFragmentView>() {

    fun handleBackPress(): Boolean {
        router?.exit()
        return true
    }

    fun submitUsername(username: String) {
        when (validator.validateLogin(username)) {
            LoginResult.SUCCESS -> restorePassword(username)
            LoginResult.WRONG_NUMBER -> viewState.showWrongNumberError()
            LoginResult.WRONG_LOGIN -> viewState.showWrongLoginError()
            // Unlike registration, every result not listed here shows the unknown error instead of
            // nothing.
            LoginResult.NO_LOGIN -> viewState.showNoLoginError()
            else -> viewState.showUnknownError()
        }
    }

    private fun restorePassword(username: String) {
        viewState.showLoading(true)

        val method = if (username.contains('@')) AuthMethod.Email else AuthMethod.Phone

        addToComposite(restorePasswordInteractor
            .restore(username)
            .subscribe({
                viewState.showLoading(false)
                when {
                    it && method == AuthMethod.Email -> viewState.showRecoveryEmailSent(
                        username
                    )
                    it && method == AuthMethod.Phone -> openRecovery(username)
                    else -> viewState.showError(RestorePasswordException())
                }
            },
                {
                    viewState.showLoading(false)
                    viewState.showError(it)
                }))
    }

    private fun openRecovery(username: String) {
        // The phone path is checked again as a mobile number before the username is handed to the
        // change-password screen.
        if (validator.isValidMobile(username))
            router?.navigateTo(changePasswordScreen(username))
        else
            viewState.showWrongNumberError()
    }

    fun goBack() {
        router?.exit()
    }

}
