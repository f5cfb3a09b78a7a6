/*
 * Drives the parent user-details screen. On the first view attach it checks the authorization
 * state once and shows either the user details or the authorization view. Back presses exit
 * through the router.
 */
package ru.fenroria.news.lib.profile.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.profile.presentation.view.UserDetailsParentFragmentView
import unnamed.AuthFacade
import unnamed.DefaultSetup

@InjectViewState
class UserDetailsParentFragmentPresenter(
    private val router: DefaultSetup,
    private val authFacade: AuthFacade

) : BasePresenter<UserDetailsParentFragmentView>() {



    fun onBackPressed(): Boolean {
        router.exit()
        return true
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The choice is made only at first attach.
        if (authFacade.isAuthorized()) {
            viewState.showUserDetails()
        } else {
            viewState.showAuthorization()

        }
    }
}
