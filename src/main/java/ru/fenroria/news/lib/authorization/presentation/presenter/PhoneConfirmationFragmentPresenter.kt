/*
 * Drives the phone-code check for a number given at construction. An entered code is sent to the
 * verifier, and its Boolean result becomes either the confirmed callback or a RegisterException on
 * the view. Errors hide loading and are shown as they are.
 */
package ru.fenroria.news.lib.authorization.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.authorization.domain.exception.RegisterException
import ru.fenroria.news.lib.authorization.presentation.view.PhoneConfirmationFragmentView
import ru.fenroria.news.lib.core.entity.BasePresenter
import unnamed.authScreen
import unnamed.DefaultSetup
import unnamed.PhoneCodeVerifier

@InjectViewState
class PhoneConfirmationFragmentPresenter(
    private val number: String,
    private val router: DefaultSetup?,
    private val confirmInteractor: PhoneCodeVerifier
) :
    BasePresenter<PhoneConfirmationFragmentView>() {

    fun handleBackPress(): Boolean {
        router?.exit()
        return true
    }

    fun confirmPhone(code: String) {
        if (code.isNotEmpty()) {
            viewState.showLoading(true)

            addToComposite(confirmInteractor
                .verifyCode(number, code)
                .subscribe({
                    viewState.showLoading(false)
                    if (it) viewState.onNumberConfirmed()
                    else viewState.showError(RegisterException())
                },
                    {
                        viewState.showLoading(false)
                        viewState.showError(it)
                    }))
        }
        // Paired with the non-empty branch above, so an empty code shows the required message
        // without a request.
        if (code.isEmpty()) viewState.showCodeRequired()
    }

    fun goBack() {
        router?.replaceScreen(authScreen())
    }

    /**
     * Shows the number once, when the first view attaches.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showNumber(number)
    }

}
