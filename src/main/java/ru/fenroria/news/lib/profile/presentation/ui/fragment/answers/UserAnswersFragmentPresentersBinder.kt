/*
 * Registers the fragment's one presenter field with Moxy: providePresenter builds the instance
 * through the fragment's createPresenter, and bind stores it in the fragment's presenter property.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment.answers

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class UserAnswersFragmentPresentersBinder : PresenterBinder<UserAnswersFragment>() {

    inner class PresenterFieldBinding : PresenterField<UserAnswersFragment>(
        "presenter",
        null,
        UserAnswersPresenter::class.java
    ) {

        override fun bind(target: UserAnswersFragment, presenter: MvpPresenter<*>) {
            // This cast throws if Moxy supplies any other presenter type.
            target.presenter = presenter as UserAnswersPresenter
        }

        override fun providePresenter(target: UserAnswersFragment): MvpPresenter<*> {
            return target.createPresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in UserAnswersFragment>> {
        val fields = ArrayList<PresenterField<in UserAnswersFragment>>(1)
        fields.add(PresenterFieldBinding())
        return fields
    }

}
