/*
 * Tells Moxy which presenter field the fragment has and how to fill it. Its single PresenterField,
 * named "presenter" and typed WeatherPagerFragmentPresenter, creates instances through the
 * fragment's createPresenter and assigns them back to the fragment's presenter property.
 */
package ru.fenroria.news.lib.weather.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.weather.presentation.presenter.WeatherPagerFragmentPresenter

class `WeatherPagerFragment$$PresentersBinder` : PresenterBinder<WeatherPagerFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in WeatherPagerFragment>> = mutableListOf(PresentersCollectionPresenterField())

    inner class PresentersCollectionPresenterField() : PresenterField<WeatherPagerFragment>("presenter", null, WeatherPagerFragmentPresenter::class.java) {
        override fun bind(target: WeatherPagerFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing back the instance produced by providePresenter.
            target.presenter = presenter as WeatherPagerFragmentPresenter
        }

        override fun providePresenter(delegateProvider: WeatherPagerFragment): MvpPresenter<*> {
            return delegateProvider.createPresenter()
        }
    }
}
