/*
 * Moxy presenter binder for WeatherWidgetSettingsFragment. getPresenterFields returns a single
 * field that describes the fragment's "presenter" property. providePresenter asks the fragment's
 * createPresenter for a new instance, and bind casts the instance and assigns it back to the
 * fragment.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.profile.presentation.presenter.WeatherWidgetSettingsFragmentPresenter

class `WeatherWidgetSettingsFragment$$PresentersBinder` :
    PresenterBinder<WeatherWidgetSettingsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in WeatherWidgetSettingsFragment>> {
        val list = java.util.ArrayList<PresenterField<in WeatherWidgetSettingsFragment>>(1)
        list.add(PresenterBinding())
        return list
    }

    /**
     * The field is declared with a null tag and with the concrete presenter class.
     */
    inner class PresenterBinding: PresenterField<WeatherWidgetSettingsFragment>("presenter", null, WeatherWidgetSettingsFragmentPresenter::class.java) {
        override fun bind(target: WeatherWidgetSettingsFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes a presenter of another type.
            target.presenter = presenter as WeatherWidgetSettingsFragmentPresenter
        }

        override fun providePresenter(target: WeatherWidgetSettingsFragment): MvpPresenter<*> {
            return target.createPresenter()
        }

    }

}
