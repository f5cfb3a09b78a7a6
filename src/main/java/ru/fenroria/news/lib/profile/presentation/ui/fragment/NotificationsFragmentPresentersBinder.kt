/*
 * Binds the fragment's presenter property for Moxy. The binder returns one PresenterField, which
 * builds the presenter through the fragment's providePresenter and writes it back into the
 * fragment.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.profile.presentation.presenter.NotificationsFragmentPresenter

// Wrapper for moxy.
class NotificationsFragmentPresentersBinder : PresenterBinder<NotificationsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in NotificationsFragment>> {
        val presenterFields = ArrayList<PresenterField<in NotificationsFragment>>(1)
        presenterFields.add(NotificationsPresenterField())
        return presenterFields
    }
}

class NotificationsPresenterField : PresenterField<NotificationsFragment>(
    "presenter",
    null,
    NotificationsFragmentPresenter::class.java) {

    override fun bind(target: NotificationsFragment, presenter: MvpPresenter<*>) {
        // Unchecked cast; it holds because the presenter Moxy passes in is the one
        // providePresenter built.
        target.presenter = presenter as NotificationsFragmentPresenter
    }

    override fun providePresenter(target: NotificationsFragment): MvpPresenter<*> {
        return target.providePresenter()
    }
}
