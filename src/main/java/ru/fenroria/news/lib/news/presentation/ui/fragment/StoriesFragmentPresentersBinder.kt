/*
 * Lets Moxy fill the presenter property of StoriesFragment. The one PresenterField it lists
 * creates the presenter through createStoriesPresenter and writes it into the fragment.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.news.presentation.presenter.StoriesFragmentPresenter

class `StoriesFragment$$PresentersBinder` : PresenterBinder<StoriesFragment>() {
    /**
     * @return List of new [moxy.presenter.PresenterField] objects for the screen helper
     */
    override fun getPresenterFields(): MutableList<PresenterField<in StoriesFragment>> =
        mutableListOf(StoriesPresenterField())

    /**
     * Keys the field by the name "presenter" and the class StoriesFragmentPresenter.
     */
    inner class StoriesPresenterField : PresenterField<StoriesFragment>(
        "presenter", null, StoriesFragmentPresenter::class.java
    ) {
        override fun bind(target: StoriesFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as StoriesFragmentPresenter
        }

        override fun providePresenter(delegateTarget: StoriesFragment): MvpPresenter<*> =
            delegateTarget.createStoriesPresenter()
    }
}
