/*
 * Drives the password-change step for a phone number fixed at construction. It checks the code and
 * the new password locally, asks the interactor to change the password, and maps the result to
 * view calls. A false result shows a RegisterException and a failure shows the thrown error; both
 * clear loading first.
 */
package ru.fenroria.news.lib.authorization.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.authorization.domain.exception.RegisterException
import ru.fenroria.news.lib.authorization.presentation.view.ChangePasswordFragmentView
import ru.fenroria.news.lib.core.entity.BasePresenter
import unnamed.authScreen
import unnamed.ChangePasswordInteractor
import unnamed.DefaultSetup

@InjectViewState
class ChangePasswordFragmentPresenter(
    private val number: String,
    private val router: DefaultSetup?,
    private val changePasswordInteractor: ChangePasswordInteractor
) :
    BasePresenter<ChangePasswordFragmentView>() {

    fun handleBackPress(): Boolean {
        router?.exit()
        return true
    }

    fun changePassword(code: String, password: String) {
        if (code.isNotEmpty() && password.isNotEmpty() && password.length >= 6) {
            viewState.showLoading(true)

            addToComposite(changePasswordInteractor
                .changePassword(number, code, password)
                .subscribe({
                    viewState.showLoading(false)
                    if (it) viewState.onPasswordChanged()
                    else viewState.showError(RegisterException())
                },
                    {
                        viewState.showLoading(false)
                        viewState.showError(it)
                    }))
        }
        // Each check runs on its own: an empty password shows both the required and the too-short
        // errors, while "abc" with a code shows only too-short and sends nothing.
        if (code.isEmpty()) viewState.showCodeRequired()
        if (password.isEmpty()) viewState.showPasswordRequired()
        if (password.length < 6) viewState.showPasswordTooShort()
    }

    /**
     * Replaces this screen with the auth screen instead of exiting.
     */
    fun goBack() {
        router?.replaceScreen(authScreen())
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showNumber(number)
    }

}
