/*
 * Connects BottomBarNavigationActivity to Moxy: it declares the one presenter field, gets its
 * instance from the activity's providePresenter and assigns it back to the presenter property.
 */
package ru.fenroria.news.navigation.presentation.ui.activity

import java.util.ArrayList
import moxy.MvpPresenter
import ru.fenroria.news.navigation.presentation.presentation.BottomNavigationPresenter

internal class BottomBarNavigationActivityPresentersBinder :
    moxy.PresenterBinder<BottomBarNavigationActivity>() {
    class PresenterFieldBinding : moxy.presenter.PresenterField<BottomBarNavigationActivity>(
        "presenter",
        null,
        BottomNavigationPresenter::class.java
    ) {
        override fun bind(target: BottomBarNavigationActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter always returns a BottomNavigationPresenter.
            target.presenter = presenter as BottomNavigationPresenter
        }

        override fun providePresenter(delegated: BottomBarNavigationActivity): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<moxy.presenter.PresenterField<in BottomBarNavigationActivity>> {
        // Sized for the single presenter this activity declares.
        val presenters = ArrayList<moxy.presenter.PresenterField<in BottomBarNavigationActivity>>(1)

        presenters.add(PresenterFieldBinding())

        return presenters
    }

}
