/*
 * Shows a city's current weather as a card whose detail rows can be folded away. bind looks up
 * every child view and then fills them from a CurrentWeather, or switches to an error state when
 * none is given. With data, setErrorVisible shows the main views, bindCurrentConditions and
 * bindWeatherDetails write the texts, and updateExpandedState then reads whether those texts are
 * empty to decide which detail groups appear. The expanded flag comes from bind and flips when the
 * container is tapped, unless the registered OnExpandClickListener consumes the tap. Tapping is
 * possible only in compact layouts, where the expander icon is shown.
 */
package ru.fenroria.news.lib.weather.presentation.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import java.text.DecimalFormat
import kotlin.math.roundToInt
import ru.fenroria.news.lib.weather.R
import unnamed.City
import unnamed.CurrentWeather
import ru.fenroria.news.lib.weather.data.response.WaterResponseObject
import unnamed.WeatherIconResolver
import unnamed.WeatherUtils
import unnamed.formatSigned
import unnamed.formatTime

class CurrentWeatherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * "#.#" keeps at most one fraction digit and drops a trailing zero, so 2.0 becomes "2". It is
     * shared by the precipitation text and the wave heights.
     */
    private val oneDecimalFormat = DecimalFormat("#.#")

    /**
     * Every view reference stays null until bind looks it up. That is why each access uses ?., and
     * calls made before bind change nothing.
     */
    private var container: ConstraintLayout? = null
    private var cityTitle: TextView? = null
    private var temperature: TextView? = null
    private var description: TextView? = null
    private var feelsLike: TextView? = null
    private var weatherIcon: ImageView? = null
    private var tempTrendUp: ImageView? = null
    private var tempTrendDown: ImageView? = null
    private var windIcon: ImageView? = null
    private var windTitle: TextView? = null
    private var pressureTitle: TextView? = null
    private var humidityTitle: TextView? = null
    private var sunriseValue: TextView? = null
    private var precipitationValue: TextView? = null
    private var dayLengthValue: TextView? = null
    private var uvIndexValue: TextView? = null
    private var solarRadiationValue: TextView? = null
    private var radiationValue: TextView? = null
    private var waterTitle: TextView? = null
    private var waterValue: TextView? = null
    private var magneticValue: TextView? = null
    private var updateTimeView: TextView? = null
    private var errorView: TextView? = null

    private var uvGroup: Group? = null
    private var radiationGroup: Group? = null
    private var radGroup: Group? = null
    private var humidityIcon: ImageView? = null
    private var precipitationGroup: Group? = null
    private var waterGroup: Group? = null
    private var pressureIcon: ImageView? = null
    private var expander: ImageView? = null
    private var expandableArea: Group? = null
    /**
     * Set by bind and flipped by toggleExpanded; updateExpandedState reads it to show or hide the
     * detail area.
     */
    private var expanded: Boolean = false
    private var expandListener: OnExpandClickListener? = null

    /**
     * True when the is_large_width resource is false; only then do the expander and a clickable
     * container appear.
     */
    private val compact: Boolean

    init {
        // Passing this with attachToRoot true puts the layout's views directly under this
        // LinearLayout, where bind finds them by id.
        LayoutInflater.from(context).inflate(R.layout.view_current_weather, this, true)
        compact = !context.resources.getBoolean(R.bool.is_large_width)
    }

    private fun onContainerClick(view: View) {
        // Clickability is switched off before toggling; updateExpandedState switches it back on
        // for compact layouts.
        container?.isClickable = false
        toggleExpanded()
    }

    /**
     * Each optional value gets an empty string when it is not positive. updateExpandedState treats
     * an empty text as the signal to hide that value's group, so these texts must be written
     * before it runs.
     */
    private fun bindWeatherDetails(qb: CurrentWeather) {
        sunriseValue?.text = context.getString(R.string.sunrise, qb.sunrise, qb.sunset)
        dayLengthValue?.text = qb.lengthDayHuman
        precipitationValue?.text = if (qb.precipValue > 0) {
            context.getString(
                R.string.precipitation,
                oneDecimalFormat.format(qb.precipValue)
            )
        } else ""
        uvIndexValue?.text = if (qb.uvIndex > 0)
            qb.uvIndex.toString() else ""
        solarRadiationValue?.text = if (qb.solarRadiation > 0)
            context.getString(R.string.radiation, qb.solarRadiation) else ""
        radiationValue?.text = if (qb.radiation > 0)
            context.getString(R.string.radiation_value, qb.radiation) else ""
        // An empty water list clears both texts, which later hides waterGroup.
        qb.water.let {
            if (it.isNotEmpty()) setWaterData(it) else {
                waterTitle?.text = ""
                waterValue?.text = ""
            }
        }
        magneticValue?.text = qb.magneticStatus
        updateTimeView?.text = context.getString(R.string.updated_at, formatTime(qb.updatedAt))
    }

    private fun bindCurrentConditions(city: City, qb: CurrentWeather) {
        cityTitle?.text = city.title

        // The temperature is rounded to the nearest whole degree before formatting, so 3.6 becomes
        // 4; the result then passes through formatSigned.
        temperature?.text = context.getString(R.string.temperature, qb.temperature.roundToInt())
            .let { formatSigned(it) }

        description?.text = context.getString(
            R.string.description, qb.cloud,
            qb.precipitation
        ).let { WeatherUtils.formatDescription(it) }

        // feelTemperature is inserted without rounding, passed through formatSigned and then
        // wrapped in the feel_temperature string.
        feelsLike?.text = context.getString(R.string.temperature, qb.feelTemperature)
            .let { formatSigned(it) }
            .let { context.getString(R.string.feel_temperature, it) }

        weatherIcon?.setImageResource(
            WeatherUtils.iconResource(
                qb.iconKey,
                WeatherIconResolver()
            )
        )

        // 1: temperature rising, -1: falling, anything else: no trend shown
        when (qb.temperatureTrend) {
            1 -> {
                tempTrendUp?.visibility = View.VISIBLE
                tempTrendDown?.visibility = View.INVISIBLE
            }

            -1 -> {
                tempTrendUp?.visibility = View.INVISIBLE
                tempTrendDown?.visibility = View.VISIBLE
            }

            else -> {
                tempTrendUp?.visibility = View.INVISIBLE
                tempTrendDown?.visibility = View.INVISIBLE
            }
        }

        // A zero speed shows the calm text with a fixed icon. Any other speed shows the speed with
        // the upper-cased direction, and the icon bitmap is chosen from the lower-cased direction.
        if (qb.windSpeed == 0) {
            windTitle?.setText(R.string.calm)
            windIcon?.setImageResource(R.drawable.ic_wind_24dp)
        } else {
            windTitle?.text = context.getString(
                R.string.wind_speed_dir, qb.windSpeed,
                qb.windDir.uppercase()
            )
            windIcon?.setImageBitmap(
                WeatherUtils.iconBitmap(
                    context,
                    qb.windDir.lowercase()
                )
            )
        }

        pressureTitle?.text = context.getString(R.string.pressure, qb.pressure)
        // A humidity of 0 is shown as no data rather than as 0 percent.
        humidityTitle?.text =
            if (qb.humidity == 0) context.getString(R.string.no_data)
            else context.getString(R.string.percent, qb.humidity)
    }

    /**
     * With data loaded, the main views are shown and the error text is hidden; otherwise they are
     * hidden, every detail group is hidden and the error shows. It sets both trend arrows and
     * expandableArea to one visibility, so bind calls bindCurrentConditions and
     * updateExpandedState after it to correct them.
     */
    private fun setErrorVisible(dataLoaded: Boolean) {
        val visibility: Int
        if (dataLoaded) {
            visibility = View.VISIBLE
            errorView?.visibility = View.GONE
        } else {
            visibility = View.GONE
            errorView?.visibility = View.VISIBLE
            uvGroup?.visibility = View.GONE
            radiationGroup?.visibility = View.GONE
            radGroup?.visibility = View.GONE
            precipitationGroup?.visibility = View.GONE
            waterGroup?.visibility = View.GONE
        }
        weatherIcon?.visibility = visibility
        temperature?.visibility = visibility
        tempTrendUp?.visibility = visibility
        tempTrendDown?.visibility = visibility
        description?.visibility = visibility
        feelsLike?.visibility = visibility
        windIcon?.visibility = visibility
        windTitle?.visibility = visibility
        humidityIcon?.visibility = visibility
        humidityTitle?.visibility = visibility
        pressureTitle?.visibility = visibility
        pressureIcon?.visibility = visibility
        expander?.visibility = visibility
        expandableArea?.visibility = visibility
    }

    private fun toggleExpanded() {
        // The listener receives the state from before the toggle. Returning true leaves expanded
        // unchanged and skips the update.
        if (expandListener?.onExpandClick(expanded) == true) return
        expanded = !expanded
        updateExpandedState()
    }

    /**
     * This reads the texts written by bindWeatherDetails, so it must run after them. When
     * expanded, each group is shown only if its value text is non-empty. When collapsed, every
     * group is hidden.
     */
    private fun updateExpandedState() {
        if (expanded) {
            expandableArea?.visibility = View.VISIBLE
            if (precipitationValue?.text?.isEmpty() == true) {
                precipitationGroup?.visibility = View.GONE
            } else {
                precipitationGroup?.visibility = View.VISIBLE
            }
            if (uvIndexValue?.text?.isEmpty() == true) {
                uvGroup?.visibility = View.GONE
            } else {
                uvGroup?.visibility = View.VISIBLE
            }
            if (solarRadiationValue?.text?.isEmpty() == true) {
                radiationGroup?.visibility = View.GONE
            } else {
                radiationGroup?.visibility = View.VISIBLE
            }
            if (radiationValue?.text?.isEmpty() == true) {
                radGroup?.visibility = View.GONE
            } else {
                radGroup?.visibility = View.VISIBLE
            }
            // The water group is keyed on waterTitle, which setWaterData fills for any non-empty
            // list.
            if (waterTitle?.text?.isEmpty() == true) {
                waterGroup?.visibility = View.GONE
            } else {
                waterGroup?.visibility = View.VISIBLE
            }
        } else {
            expandableArea?.visibility = View.GONE
            uvGroup?.visibility = View.GONE
            radiationGroup?.visibility = View.GONE
            radGroup?.visibility = View.GONE
            precipitationGroup?.visibility = View.GONE
            waterGroup?.visibility = View.GONE
        }
        // Only compact layouts get the expander and a tappable container. Wide layouts keep the
        // current expanded state with no way to toggle it here.
        if (compact) {
            expander?.visibility = View.VISIBLE
            container?.isClickable = true
        } else {
            expander?.visibility = View.GONE
            container?.isClickable = false
        }
    }

    /**
     * Builds two parallel multi-line texts, labels in title and numbers in value, kept
     * line-aligned. Each entry's name line gets a blank line in value.
     */
    private fun setWaterData(waterData: List<WaterResponseObject>) {
        val title = StringBuilder()
        val value = StringBuilder()

        waterData.forEach {
            title.append(it.title)
            // A missing or non-positive reading adds no line to either text.
            if ((it.temperature?.value ?: 0f) > 0) {
                title.append("\n")
                title.append(context.getString(R.string.water_temperature_title))
                value.append("\n")
                value.append(context.getString(R.string.temperature, it.temperature!!.value.roundToInt()))
            }
            if ((it.level?.value ?: 0f) > 0) {
                title.append("\n")
                title.append(context.getString(R.string.water_level_title))
                value.append("\n")
                value.append(context.getString(R.string.water_level, it.level!!.value.roundToInt()))
            }
            // Wave height is shown only when its maximum is positive and greater than its minimum;
            // equal bounds are skipped.
            if ((it.waveHeight?.value?.max ?: 0f) > 0f && it.waveHeight!!.value!!.max > it.waveHeight!!.value!!.min) {
                title.append("\n")
                title.append(context.getString(R.string.wave_height_title))
                value.append("\n")
                value.append(
                    context.getString(
                        R.string.wave_height,
                        oneDecimalFormat.format(
                            it.waveHeight!!.value!!.min
                        ), oneDecimalFormat.format(it.waveHeight!!.value!!.max)
                    )
                )
            }
            // Entries are separated by a blank line, and dropLast(2) below removes the final
            // separator.
            title.append("\n\n")
            value.append("\n\n")
        }
        // Example with entries A (temperature only) and B (no readings): title "A\n<temp
        // title>\n\nB\n\n" becomes "A\n<temp title>\n\nB", and value "\n<temp>\n\n\n\n" becomes
        // "\n<temp>\n\n".
        waterTitle?.text = title.toString().dropLast(2)
        waterValue?.text = value.toString().dropLast(2)
    }

    /**
     * Views are looked up again on every call. With data, this shows the main views, writes the
     * texts, enables tapping and then applies the expanded state.
     */
    fun bind(city: City, qb: CurrentWeather?, expanded: Boolean) {
        this.expanded = expanded
        container = findViewById(R.id.currentWeatherContainer)
        cityTitle = findViewById(R.id.cityTitle)
        temperature = findViewById(R.id.temperature)
        description = findViewById(R.id.description)
        feelsLike = findViewById(R.id.feelsLike)
        weatherIcon = findViewById(R.id.weatherIconWeb)
        tempTrendUp = findViewById(R.id.tempTrend)
        tempTrendDown = findViewById(R.id.tempTrendDown)
        windTitle = findViewById(R.id.windTitle)
        windIcon = findViewById(R.id.windIcon)
        pressureTitle = findViewById(R.id.pressureTitle)
        humidityTitle = findViewById(R.id.humidityTitle)
        sunriseValue = findViewById(R.id.sunriseValue)
        dayLengthValue = findViewById(R.id.dayLengthValue)
        precipitationValue = findViewById(R.id.precipitationValue)
        uvIndexValue = findViewById(R.id.uvIndexValue)
        solarRadiationValue = findViewById(R.id.solarRadiationValue)
        radiationValue = findViewById(R.id.radiationValue)
        waterTitle = findViewById(R.id.waterTitle)
        waterValue = findViewById(R.id.waterValue)
        magneticValue = findViewById(R.id.magnetic)
        updateTimeView = findViewById(R.id.updateTime)
        errorView = findViewById(R.id.errorTextView)
        uvGroup = findViewById(R.id.uvGroup)
        radiationGroup = findViewById(R.id.radiationGroup)
        radGroup = findViewById(R.id.radGroup)
        humidityIcon = findViewById(R.id.humidityIcon)
        precipitationGroup = findViewById(R.id.precipitationGroup)
        waterGroup = findViewById(R.id.waterGroup)
        pressureIcon = findViewById(R.id.pressureIcon)
        expander = findViewById(R.id.expander)
        expandableArea = findViewById(R.id.expandableArea)

        // With no data, only the city title is written, the error state is shown and tapping is
        // disabled.
        qb?.also {
            setErrorVisible(true)
            bindCurrentConditions(city, it)
            bindWeatherDetails(it)
            container?.setOnClickListener(::onContainerClick)
            updateExpandedState()
        } ?: apply {
            cityTitle?.text = city.title
            setErrorVisible(false)
            container?.isClickable = false
        }
    }

    /**
     * The listener is read at tap time, so it may be set before or after bind.
     */
    fun setOnExpandClickListener(listener: OnExpandClickListener?) {
        expandListener = listener
    }

    /**
     * Lets the host take over the expand tap: returning true means the view keeps its own expanded
     * state.
     */
    interface OnExpandClickListener {
        /**
         * @return true if click was handled
         */
        fun onExpandClick(state: Boolean): Boolean
    }
}
