/*
 * Binds a widget settings screen to a WidgetConfig and emits an updated config on every user
 * change. bindConfig must run first: it seeds a mutable builder from the config, fills the
 * switches, seek bar and text views, and attaches listeners. Each listener writes one field into
 * the builder and calls applyConfig, which builds a fresh WidgetConfig and passes it to
 * Listener.onConfigChanged, so edits accumulate across callbacks.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.ui.fragment.FrequencyDialog

class WidgetSettingsBinder(private val viewGroup: ViewGroup, private val listener: Listener, private val fm: FragmentManager) {
    /**
     * lateinit: calling setFrequency before bindConfig throws UninitializedPropertyAccessException.
     */
    private lateinit var configBuilder: WidgetConfig.Builder

    fun bindConfig(widgetConfig: WidgetConfig) {
        // The builder is recreated on each bind, so calling bindConfig again discards edits that
        // are not in the passed config.
        configBuilder = WidgetConfig.Builder(widgetConfig.widgetType)
        configBuilder.copyFrom(widgetConfig)
        // Switch ids map to differently named fields: blackWhiteIcons carries isShowHeader,
        // lightBackground carries isShowDetails, and showUpdateTime carries isShowIcon.
        viewGroup.findViewById<Switch>(R.id.blackWhiteIcons).setChecked(widgetConfig.isShowHeader)
        viewGroup.findViewById<Switch>(R.id.blackWhiteIcons).setOnCheckedChangeListener{
                button, z -> onBlackWhiteChanged(button, z) }
        viewGroup.findViewById<Switch>(R.id.lightBackground).setChecked(widgetConfig.isShowDetails)
        viewGroup.findViewById<Switch>(R.id.lightBackground).setOnCheckedChangeListener{
                button, z -> onLightBackgroundChanged(button, z) }
        viewGroup.findViewById<Switch>(R.id.showUpdateTime).setChecked(widgetConfig.isShowIcon)
        viewGroup.findViewById<Switch>(R.id.showUpdateTime).setOnCheckedChangeListener{
                button, z -> onShowUpdateTimeChanged(button, z) }
        // The opacity seek bar's progress holds layoutStyle directly as an int.
        viewGroup.findViewById<SeekBar>(R.id.opacitySeekBar).setProgress(widgetConfig.layoutStyle)
        viewGroup.findViewById<SeekBar>(R.id.opacitySeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, z: Boolean) {
                // z is true only for user changes, so programmatic setProgress calls do not emit a
                // config.
                if (z) {
                    configBuilder.setLayoutStyle(i)
                    applyConfig()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Identity comparison on widgetType; only these two types show the week-forecast switch
        // and the divider, which are bound to isClockShown and setShowClock.
        if (widgetConfig.widgetType === WidgetType.Widget4x1Forecast || widgetConfig.widgetType === WidgetType.Widget4x2) {
            viewGroup.findViewById<View>(R.id.showWeekForecast).let { ViewUtils.setVisible(it, true)
            }
            viewGroup.findViewById<View>(R.id.opacityDivider).let { ViewUtils.setVisible(it, true)
            }
            viewGroup.findViewById<Switch>(R.id.showWeekForecast).setChecked(widgetConfig.isClockShown)
            viewGroup.findViewById<Switch>(R.id.showWeekForecast).setOnCheckedChangeListener{
                    button, z -> onShowWeekForecastChanged(button, z)}
        } else {
            // For other types both views are hidden and no listener is attached, so showClock
            // stays as copied from the config.
            viewGroup.findViewById<View>(R.id.showWeekForecast).let { ViewUtils.setVisible(it, false)
            }
            viewGroup.findViewById<View>(R.id.opacityDivider).let { ViewUtils.setVisible(it, false)
            }
        }

        viewGroup.findViewById<TextView>(R.id.city).setText(widgetConfig.city)

        val updateTimeValues: Array<String> = viewGroup.resources.getStringArray(R.array.refresh_frequency)
        // For example, 1800 picks updateTimeValues[1]; any value other than 900, 1800 or 3600
        // falls to index 3, so refresh_frequency needs at least four entries.
        viewGroup.findViewById<TextView>(R.id.update).setText(
            when (widgetConfig.updateFrequency) {
                1800 -> updateTimeValues[1]
                3600 -> updateTimeValues[2]
                900 -> updateTimeValues[0]
                else -> updateTimeValues[3]
            }
        )
        viewGroup.findViewById<TextView>(R.id.update).setOnClickListener{
                this.showFrequencyDialog(it) }
        viewGroup.findViewById<TextView>(R.id.city).setOnClickListener{
                this.onCityTapped(it) }
    }

    fun setFrequency(frequency: Int) {
        // The frequency chosen in FrequencyDialog is stored, then a new config is emitted.
        configBuilder.setUpdateFrequency(frequency)
        applyConfig()
    }

    private fun onBlackWhiteChanged(button: CompoundButton, z: Boolean) {
        configBuilder.setShowHeader(z)
        applyConfig()
    }

    private fun onLightBackgroundChanged(button: CompoundButton, z: Boolean) {
        configBuilder.setShowDetails(z)
        applyConfig()
    }

    private fun onShowUpdateTimeChanged(@Suppress("UNUSED_PARAMETER") button: CompoundButton, z: Boolean) {
        configBuilder.setShowIcon(z)
        applyConfig()
    }

    private fun onShowWeekForecastChanged(@Suppress("UNUSED_PARAMETER") button: CompoundButton, z: Boolean) {
        configBuilder.setShowClock(z)
        applyConfig()
    }

    /**
     * Only shows the dialog; the config's frequency changes when setFrequency is called.
     */
    private fun showFrequencyDialog(@Suppress("UNUSED_PARAMETER") view: View) {
        val dialog = FrequencyDialog()
        dialog.show(fm, "Frequency Dialog")
    }
    private fun onCityTapped(@Suppress("UNUSED_PARAMETER") view: View) {
        listener.openWidgetSettings()
    }

    /**
     * Each call builds a new WidgetConfig from the accumulated builder state; toggling two
     * switches emits two configs, the second carrying both changes.
     */
    private fun applyConfig() {
        listener.onConfigChanged(configBuilder.build())
    }

    /**
     * Implemented by the host to receive each rebuilt config and to handle taps on the city label.
     */
    interface Listener {
        fun onConfigChanged(config: WidgetConfig)

        fun openWidgetSettings()
    }

}
