/*
 * Binds the rules fragment's presenter field for Moxy. It exposes one field binder, whose
 * providePresenter calls the fragment's createPresenter and whose bind stores the instance in the
 * fragment's presenter property after casting it to CommentRulesFragmentPresenter.
 */
package ru.fenroria.news.lib.comments.presentation.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.comments.presentation.presenter.CommentRulesFragmentPresenter

class CommentRulesFragmentPresentersBinder : PresenterBinder<CommentRulesFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CommentRulesFragment>> {
        return listOf(PresenterFieldBinder()).toMutableList()
    }

    /**
     * The field is registered with the tag "presenter", a null presenter id and the concrete
     * presenter class.
     */
    inner class PresenterFieldBinder : PresenterField<CommentRulesFragment>(
            "presenter", null,
            CommentRulesFragmentPresenter::class.java
    ) {

        override fun bind(target: CommentRulesFragment, presenter: MvpPresenter<*>) {
            target.presenter = (presenter as CommentRulesFragmentPresenter)
        }

        override fun providePresenter(target: CommentRulesFragment): MvpPresenter<*> {
            return target.createPresenter()
        }

    }

}
