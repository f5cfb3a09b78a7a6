/*
 * Shows one city row of the drag-and-drop list in one of three states picked in bind: regular with
 * temperature and icon, loading while the weather is null, or edit with a drag handle and an
 * optional delete button. Each state method sets the visibility of all five state views, so a
 * recycled holder shows nothing left over from its previous bind. Clicks, deletes and drag starts
 * are passed to the DragAndDropAdapter.ItemInteractionListener given to bind.
 */
package ru.fenroria.news.lib.weather.presentation.ui.adapter.holders

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.ui.adapter.DragAndDropAdapter
import kotlin.math.roundToInt
import unnamed.CityWeatherData
import unnamed.CurrentWeather
import unnamed.WeatherIconResolver
import unnamed.WeatherUtils
import unnamed.formatSigned

internal class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val cityTitle: TextView = itemView.findViewById(R.id.cityTitle)
    private val image: ImageView = itemView.findViewById(R.id.image)
    private val temperature: TextView = itemView.findViewById(R.id.temperature)
    private val editIcon: ImageView = itemView.findViewById(R.id.editIcon)
    private val deleteIcon: ImageView = itemView.findViewById(R.id.deleteIcon)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)

    @SuppressLint("ClickableViewAccessibility")
    private fun initButtons(
        listener: DragAndDropAdapter.ItemInteractionListener,
        weatherData: CityWeatherData
    ) {
        // bindingAdapterPosition is read when the click happens, not when the row is bound, so it
        // follows moves made by dragging.
        deleteIcon.setOnClickListener {
            listener.onDelete(weatherData, bindingAdapterPosition)
            // Stops repeated taps from sending more deletes for the same row; initEditModeState
            // turns clicking back on for deletable cities.
            deleteIcon.isClickable = false
        }
        editIcon.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN){
                // The drag starts as soon as the handle is pressed down.
                listener.onStartDrag(this)
            }
            // Returning false leaves the touch event unconsumed.
            false
        }
    }

    private fun initEditModeState(
        weatherData: CityWeatherData,
        listener: DragAndDropAdapter.ItemInteractionListener
    ) {
        progressBar.visibility = View.GONE
        editIcon.visibility = View.VISIBLE
        temperature.visibility = View.GONE
        image.visibility = View.GONE
        // Cities that are not deletable get no delete button, so onDelete can only fire for
        // deletable ones.
        if (weatherData.city.isDeletable) {
            deleteIcon.visibility = View.VISIBLE
            deleteIcon.isClickable = true
        } else {
            deleteIcon.visibility = View.GONE
        }
        // Delete and drag listeners are attached only in edit mode.
        initButtons(listener, weatherData)
    }

    /**
     * Only the progress bar is shown; the other state views are hidden.
     */
    private fun initLoadingState() {
        progressBar.visibility = View.VISIBLE
        temperature.visibility = View.GONE
        image.visibility = View.GONE
        editIcon.visibility = View.GONE
        deleteIcon.visibility = View.GONE
    }

    private fun initRegularState(
        weather: CurrentWeather
    ) {
        // The temperature is rounded to the nearest integer before formatting, for example 21.6 to
        // 22 and -0.4 to 0, then passed through formatSigned.
        temperature.text =
            itemView.context.getString(R.string.temperature, weather.temperature.roundToInt())
                .let { formatSigned(it) }
        // A new WeatherIconResolver is created on every bind to map the icon key to a drawable.
        image.setImageResource(WeatherUtils.iconResource(weather.iconKey, WeatherIconResolver()))

        temperature.visibility = View.VISIBLE
        image.visibility = View.VISIBLE
        editIcon.visibility = View.GONE
        deleteIcon.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    fun bind(
        weatherData: CityWeatherData,
        isEditMode: Boolean,
        itemInteractionListener: DragAndDropAdapter.ItemInteractionListener
    ) {
        itemView.setOnClickListener {
            // isEditMode is captured at bind time, so a row bound in edit mode ignores taps until
            // it is bound again.
            if (!isEditMode) {
                itemInteractionListener.onItemClick(weatherData)
            }
        }
        cityTitle.text = weatherData.city.title
        val weather = weatherData.currentWeather
        // The three branches cover every combination: edit mode always wins, and outside it the
        // weather's presence chooses regular or loading.
        if (weather != null && !isEditMode) {
            initRegularState(weather)
        } else if (weather == null && !isEditMode) {
            initLoadingState()
        } else if (isEditMode) {
            initEditModeState(weatherData, itemInteractionListener)
        }
    }
}
