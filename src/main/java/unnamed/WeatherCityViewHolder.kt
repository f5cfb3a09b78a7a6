/*
 * Binds one city's weather row in a RecyclerView and switches it among three exclusive states:
 * loading, current temperature with icon, or edit mode with edit and delete controls. bind picks
 * the state from whether current weather is present and from the edit flag. Each state helper sets
 * the visibility of every state view, because a recycled holder may still show the previous row's
 * state. In edit mode, touches on the edit icon and taps on the delete icon go to the adapter's
 * listener, and row clicks are ignored.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.weather.R

class WeatherCityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    private val cityTitleView: TextView = itemView.findViewById(R.id.cityTitle)
    private val imageView: ImageView = itemView.findViewById(R.id.image)
    private val temperatureView: TextView = itemView.findViewById(R.id.temperature)
    private val editIcon: ImageView = itemView.findViewById(R.id.editIcon)
    private val deleteIcon: ImageView = itemView.findViewById(R.id.deleteIcon)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)

    fun bind(
        weatherData: CityWeatherData,
        isEditMode: Boolean,
        itemInteractionListener: WeatherCitiesAdapter.ItemInteractionListener
    ) {
        // A new listener is set on each bind so it captures this row's data and the current edit
        // flag.
        itemView.setOnClickListener { _ ->
            if (!isEditMode) {
                itemInteractionListener.onCityClick(weatherData)
            }
        }
        cityTitleView.text = weatherData.city.name

        // The branches don't overlap: when isEditMode is true only the last one runs, whatever
        // current holds; e.g. current null while editing leads to showEditState, not to the
        // progress bar.
        when {
            // Only the progress bar is made visible here; the other views the recycled holder may
            // still show are hidden.
            weatherData.current == null && !isEditMode -> {
                showProgress()
            }

            weatherData.current != null && !isEditMode -> {
                bindTemperature(weatherData.current)
            }

            isEditMode -> {
                showEditState(weatherData, itemInteractionListener)
            }
        }
    }

    private fun showEditState(item: CityWeatherData, listener: WeatherCitiesAdapter.ItemInteractionListener) {
        progressBar.visibility = View.GONE
        editIcon.visibility = View.VISIBLE
        temperatureView.visibility = View.GONE
        imageView.visibility = View.GONE
        // Clickability is restored here because the delete handler switches it off after a tap, so
        // a rebound deletable row can be tapped again.
        if (item.city.isDeletable) {
            deleteIcon.visibility = View.VISIBLE
            deleteIcon.isClickable = true
        } else {
            deleteIcon.visibility = View.GONE
        }
        setupListeners(listener, item)
    }

    private fun showProgress() {
        temperatureView.visibility = View.GONE
        imageView.visibility = View.GONE
        editIcon.visibility = View.GONE
        deleteIcon.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    private fun bindTemperature(current: CurrentWeather) {
        val temperature =
            itemView.context.getString(R.string.temperature, current.temperature).clean()
        // Turns the weather icon into a drawable resource id through a new WeatherIconResolver on
        // each bind.
        val icon = current.icon.resolve(WeatherIconResolver())
        temperatureView.text = temperature
        imageView.setImageResource(icon)
        temperatureView.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
        editIcon.visibility = View.GONE
        deleteIcon.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners(
        listener: WeatherCitiesAdapter.ItemInteractionListener,
        item: CityWeatherData,
    ) {
        deleteIcon.setOnClickListener {
            // bindingAdapterPosition is read when the tap happens, so it gives the row's position
            // at that moment rather than at bind time.
            listener.onDelete(item, bindingAdapterPosition)
            // Stops further delete callbacks for this row until a later bind makes it clickable
            // again.
            deleteIcon.isClickable = false
        }
        editIcon.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                listener.onEditStart(this)
            }
            // Returning false leaves the touch unconsumed, so normal handling of the event goes
            // on; only ACTION_DOWN calls onEditStart.
            false
        }
    }


}
