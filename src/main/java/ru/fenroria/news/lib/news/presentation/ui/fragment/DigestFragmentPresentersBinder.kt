/*
 * Connects DigestFragment to Moxy by declaring its one presenter field: the presenter is created
 * through the fragment's createPresenter, and the instance the library returns is written into the
 * fragment's presenter property.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import ru.fenroria.news.lib.news.presentation.presenter.DigestFragmentPresenter

open class `DigestFragment$$PresentersBinder` : PresenterBinder<DigestFragment>() {
    public override fun getPresenterFields(): List<PresenterField<in DigestFragment>> {
        val presenterFields = ArrayList<PresenterField<in DigestFragment>>(1)
        presenterFields.add(PresenterFieldBinding())
        return presenterFields
    }

    inner class PresenterFieldBinding : PresenterField<DigestFragment>(
            "presenter", null, DigestFragmentPresenter::class.java) {
        public override fun bind(fragment: DigestFragment, presenter: MvpPresenter<*>) {
            // The cast fails if the library hands over a presenter of any other class.
            fragment.presenter = presenter as DigestFragmentPresenter
        }

        public override fun providePresenter(fragment: DigestFragment): MvpPresenter<*> {
            return fragment.createPresenter()
        }
    }
}
