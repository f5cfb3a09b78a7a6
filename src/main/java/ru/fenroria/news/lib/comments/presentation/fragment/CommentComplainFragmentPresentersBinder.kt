/*
 * Connects the fragment's presenter field to Moxy through a single field binder. Its
 * providePresenter delegates creation to the fragment's createPresenter, and bind writes the
 * resulting instance into the fragment's presenter property, casting it to the concrete presenter
 * type.
 */
package ru.fenroria.news.lib.comments.presentation.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.comments.presentation.presenter.CommentComplainFragmentPresenter

class CommentComplainFragmentPresentersBinder : PresenterBinder<CommentComplainFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CommentComplainFragment>> {
        return listOf(PresenterFieldBinder()).toMutableList()
    }

    /**
     * The field is registered under the tag "presenter" with a null presenter id and the concrete
     * presenter class, and the cast in bind depends on that class.
     */
    inner class PresenterFieldBinder : PresenterField<CommentComplainFragment>(
            "presenter", null,
            CommentComplainFragmentPresenter::class.java
    ) {

        override fun bind(target: CommentComplainFragment, presenter: MvpPresenter<*>) {
            target.presenter = (presenter as CommentComplainFragmentPresenter)
        }

        override fun providePresenter(target: CommentComplainFragment): MvpPresenter<*> {
            return target.createPresenter()
        }

    }

}
