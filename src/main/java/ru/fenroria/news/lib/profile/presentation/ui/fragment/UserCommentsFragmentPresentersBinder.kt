/*
 * Gives Moxy a single PresenterField for the comments fragment. That field asks the fragment's
 * providePresenter for a new presenter and assigns the result to the fragment's presenter
 * property.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.profile.presentation.presenter.UserCommentsFragmentPresenter

// Wrapper for moxy.
class UserCommentsFragmentPresentersBinder : PresenterBinder<UserCommentsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in UserCommentsFragment>> {
        val presenterFields = ArrayList<PresenterField<in UserCommentsFragment>>(1)
        presenterFields.add(UserCommentsPresenterField())
        return presenterFields
    }
}

class UserCommentsPresenterField : PresenterField<UserCommentsFragment>(
    "presenter",
    null,
    UserCommentsFragmentPresenter::class.java) {

    override fun bind(target: UserCommentsFragment, presenter: MvpPresenter<*>) {
        // Unchecked cast; Moxy passes back the presenter that providePresenter created.
        target.presenter = presenter as UserCommentsFragmentPresenter
    }

    override fun providePresenter(target: UserCommentsFragment): MvpPresenter<*> {
        return target.providePresenter()
    }
}
