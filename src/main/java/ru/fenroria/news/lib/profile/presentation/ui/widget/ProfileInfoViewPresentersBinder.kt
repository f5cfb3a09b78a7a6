/*
 * A Moxy binder that declares ProfileInfoView's single presenter field, named "presenter" with a
 * null tag and the ProfileInfoViewPresenter type. It builds new instances through the view's
 * createPresenter. It assigns the presenter that the delegate resolves back to view.presenter.
 */
package ru.fenroria.news.lib.profile.presentation.ui.widget

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.profile.presentation.presenter.ProfileInfoViewPresenter

class ProfileInfoViewPresentersBinder : PresenterBinder<ProfileInfoView>() {

    override fun getPresenterFields(): List<PresenterField<in ProfileInfoView>> {
        return listOf(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding : PresenterField<ProfileInfoView>(
        "presenter",
        null,
        ProfileInfoViewPresenter::class.java
    ) {

        override fun bind(view: ProfileInfoView, presenter: MvpPresenter<*>) {
            view.presenter = presenter as ProfileInfoViewPresenter
        }

        override fun providePresenter(view: ProfileInfoView): MvpPresenter<*> {
            return view.createPresenter()
        }

    }
}
