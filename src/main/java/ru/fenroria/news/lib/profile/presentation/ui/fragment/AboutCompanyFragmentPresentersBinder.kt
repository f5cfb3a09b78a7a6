/*
 * Tells Moxy the fragment has one presenter field named "presenter" of type
 * AboutCompanyFragmentPresenter, with a null tag. Moxy gets the instance from the fragment's
 * providePresenter and has it written back into the fragment's lateinit field.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.profile.presentation.presenter.AboutCompanyFragmentPresenter

class AboutCompanyFragmentPresentersBinder : PresenterBinder<AboutCompanyFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in AboutCompanyFragment>> {
        return mutableListOf(AboutCompanyPresenterField())
    }

    inner class AboutCompanyPresenterField : PresenterField<AboutCompanyFragment>("presenter", null, AboutCompanyFragmentPresenter::class.java) {
        override fun bind(target: AboutCompanyFragment, presenter: MvpPresenter<*>) {
            // The cast depends on Moxy passing the presenter it created from this field's declared
            // class.
            target.presenter = presenter as AboutCompanyFragmentPresenter
        }

        override fun providePresenter(delegated: AboutCompanyFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }


    }
}
