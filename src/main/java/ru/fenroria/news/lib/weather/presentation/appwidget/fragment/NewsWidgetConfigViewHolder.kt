/*
 * bind must run first: it seeds the builder that both the switch listener and onFrequencyClicked
 * edit, so each change carries every earlier change since the last bind. It looks up the views by
 * id on every call and resets their listeners, so binding again with a new config replaces the
 * earlier state.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.fragment

import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetConfig
import ru.fenroria.news.lib.weather.presentation.ui.fragment.FrequencyDialog

/**
 * The news widget's settings on its configure screen: whether the update time shows, and how often
 * the widget refreshes (chosen in FrequencyDialog, whose answer comes back through
 * onFrequencyClicked). Each change hands the listener a whole new config.
 */
class NewsWidgetConfigViewHolder(
    private val viewGroup: ViewGroup,
    private val listener: Listener,
    private val fm: FragmentManager
) {
    /**
     * Seeded in bind; calling onFrequencyClicked before any bind throws, because the lateinit is
     * still unset.
     */
    private lateinit var configBuilder: NewsWidgetConfig.Builder

    fun bind(config: NewsWidgetConfig) {
        // Rebuilt on every bind from the config's id, type and values, so later changes start from
        // the bound config.
        configBuilder = NewsWidgetConfig.Builder(config.id, config.widgetType).apply(config)
        // The switch is set before its listener, so binding emits no config.
        val showUpdateTime = viewGroup.findViewById<Switch>(R.id.showUpdateTime)
        showUpdateTime.setOnCheckedChangeListener(null)
        showUpdateTime.isChecked = config.isUpdateTimeVisible
        showUpdateTime.setOnCheckedChangeListener { _, checked ->
            configBuilder.isUpdateTimeVisible = checked
            // Each toggle hands over a full config, which includes any frequency chosen since the
            // bind.
            listener.onConfigStateChanged(configBuilder.build())
        }

        val labels: Array<String> = viewGroup.resources.getStringArray(R.array.refresh_frequency)
        val update = viewGroup.findViewById<TextView>(R.id.update)
        // Rates are in seconds: 900, 1800 and 3600 (15, 30 and 60 minutes) pick the first three
        // labels, and any other rate shows the fourth, so refresh_frequency needs at least four
        // entries.
        update.text = when (config.refreshRate) {
            900 -> labels[0]
            1800 -> labels[1]
            3600 -> labels[2]
            else -> labels[3]
        }
        // The dialog gets no callback here, and every click shows a new dialog under the tag
        // "Frequency Dialog".
        update.setOnClickListener { FrequencyDialog().show(fm, "Frequency Dialog") }
    }

    fun onFrequencyClicked(frequency: Int) {
        // The label is not updated here; it changes only when bind runs again with the new config.
        configBuilder.refreshRate = frequency
        listener.onConfigStateChanged(configBuilder.build())
    }

    interface Listener {
        fun onConfigStateChanged(newConfig: NewsWidgetConfig)
    }
}
