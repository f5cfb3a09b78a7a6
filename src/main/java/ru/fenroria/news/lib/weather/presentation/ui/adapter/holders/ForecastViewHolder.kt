/*
 * A RecyclerView row holder that shows one day's forecast, either collapsed with two preview
 * widgets or expanded with four time-of-day widgets. bind fills the weekday label, date,
 * sunrise/sunset text and moon icon, then calls updateExpandableViews, which reads the
 * ExpandedStateSaver flag for the row position to pick the layout. A click on the row only flips
 * that stored flag; within this class the visible groups change only on the next bind.
 */
package ru.fenroria.news.lib.weather.presentation.ui.adapter.holders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Locale
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.ui.widget.WeatherDayTimeFullWidget
import ru.fenroria.news.lib.weather.presentation.ui.widget.WeatherDayTimePreviewWidget
import unnamed.DailyAstronomy
import unnamed.WeatherCondition
import unnamed.ExpandedStateSaver
import unnamed.MoonPhaseIcons
import unnamed.dayMonthFormat
import unnamed.dottedDateFormat
import unnamed.formatDate
import unnamed.formatWeekday
import unnamed.useShortDateFormat

class ForecastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val detailsDayOfWeek: TextView = itemView.findViewById(R.id.detailsDayOfWeek)
    private val detailsDate: TextView = itemView.findViewById(R.id.detailsDate)
    private val previewNight: WeatherDayTimePreviewWidget = itemView.findViewById(R.id.previewNight)
    private val previewDay: WeatherDayTimePreviewWidget = itemView.findViewById(R.id.previewDay)
    private val night: WeatherDayTimeFullWidget = itemView.findViewById(R.id.night)
    private val morning: WeatherDayTimeFullWidget = itemView.findViewById(R.id.morning)
    private val day: WeatherDayTimeFullWidget = itemView.findViewById(R.id.day)
    private val evening: WeatherDayTimeFullWidget = itemView.findViewById(R.id.evening)
    private val sunriseSet: TextView? = itemView.findViewById(R.id.sunriseSet)
    private val moon: ImageView = itemView.findViewById(R.id.moon)
    private val expanderButton: ImageView = itemView.findViewById(R.id.expander)

    private val detailsGroup: Group = itemView.findViewById(R.id.detailsGroup)
    private val previewGroup: Group = itemView.findViewById(R.id.previewGroup)

    /**
     * Slots match getDayTimeIndex: 0 night, 1 morning, 2 day, 3 evening, filled once in
     * initDetailsGroup.
     */
    private val dayTime: Array<WeatherDayTimeFullWidget?> = arrayOfNulls(4)
    /**
     * Only slots 0 and 2 hold widgets, so hours mapping to slots 1 or 3 are skipped by the safe
     * call in initDayTimePreviewWidgets.
     */
    private val previewDayTime: Array<WeatherDayTimePreviewWidget?> = arrayOfNulls(4)

    var expandedStateSaver: ExpandedStateSaver? = null
    /**
     * Set on every bind and used as the key into the saver, so a recycled holder toggles the row
     * it currently shows.
     */
    private var itemPosition = 0

    init {
        initDetailsGroup()
        initPreviewGroup()

        itemView.setOnClickListener {
            onItemClick()
        }
    }

    /**
     * Night (slot 0) uses the regular colour; other slots use the selected colour.
     */
    private fun getPreviewTextColor(widgetPosition: Int): Int {
        return if (widgetPosition == 0) R.color.weather_regular else R.color.selected_text_color
    }

    /**
     * Case-sensitive substring match on Russian short and full names of Saturday and Sunday, which
     * is why bind capitalizes the name before calling this.
     */
    private fun calculateWeekend(dayOfWeek: String): Boolean {
        return dayOfWeek.contains("Сб") ||
                dayOfWeek.contains("Вс") ||
                dayOfWeek.contains("Суббота") ||
                dayOfWeek.contains("Воскресенье")
    }

    private fun getWeekdayColor(ctx: Context, weekendState: Boolean): Int {
        val colorRes = if (weekendState) {
            R.color.weather_weekend
        } else {
            R.color.text_color
        }
        return ContextCompat.getColor(ctx, colorRes)
    }

    /**
     * Maps an hour to a six-hour block: hour 3 gives 0, 9 gives 1, 15 gives 2, 21 gives 3; the
     * modulo folds hour 24 back to 0.
     */
    private fun getDayTimeIndex(weatherData: WeatherCondition): Int {
        return weatherData.hour / 6 % 4
    }

    private fun initDayTimePreviewWidgets(dto: DailyAstronomy) {
        val dayTimeInDateData = dto.hours
        for (dayTime in dayTimeInDateData) {
            val widgetPosition = getDayTimeIndex(dayTime)
            val previewWidget = previewDayTime[widgetPosition]
            previewWidget?.bind(dayTime, getPreviewTextColor(widgetPosition))
        }
    }

    private fun initDayTimeWidgets(dto: DailyAstronomy, current: Calendar, target: Calendar) {
        val isToday = (target.get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR))
        // True when the forecast day lies in an earlier year, or earlier in the same year, than
        // now.
        val dateBeforeToday = (current.get(Calendar.YEAR) > target.get(Calendar.YEAR)
                || (current.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && current.get(Calendar.DAY_OF_YEAR) > target.get(Calendar.DAY_OF_YEAR)))

        val dayTimeInDateData = dto.hours
        for (dayTime in dayTimeInDateData) {
            val widgetPosition = getDayTimeIndex(dayTime)
            // && binds tighter than ||, so this reads (isToday && block ended) || past day. A
            // block starting at hour 6 counts as old once the current hour reaches 12.
            val isOld = isToday &&
                    (dayTime.hour + 6 <= current.get(Calendar.HOUR_OF_DAY)) ||
                    dateBeforeToday
            // The loop variable shadows the field, so this. is needed to reach the widget array.
            val dtWidget = this.dayTime[widgetPosition]
            dtWidget?.bind(dayTime, isOld)
        }
    }

    private fun initDetailsGroup() {
        // Hidden until bind applies the saved expanded state.
        detailsGroup.visibility = View.GONE

        dayTime[0] = night
        night.setTitle(R.string.night)
        dayTime[1] = morning
        morning.setTitle(R.string.morning)
        dayTime[2] = day
        day.setTitle(R.string.day)
        dayTime[3] = evening
        evening.setTitle(R.string.evening)
    }

    private fun initPreviewGroup() {
        previewDayTime[0] = previewNight
        previewDayTime[2] = previewDay
        previewDayTime[3] = null
        previewDayTime[1] = null

        previewGroup.visibility = View.VISIBLE
    }

    private fun onItemClick() {
        // A missing saver counts as collapsed, so the new state is expanded, but nothing is
        // stored.
        val newState = !(expandedStateSaver?.getExpandedState(itemPosition) ?: false)
        this.expandedStateSaver?.saveExpandedState(newState, itemPosition)
    }

    @Suppress("SameParameterValue")
    private fun renameDayOfTheWeek(
        dayOfTheForecastCalendar: Calendar,
        todayCalendar: Calendar,
        ctx: Context
    ): String? {
        // Difference in day of year: 0 gives the today label, 1 the tomorrow label, anything else
        // null so the weekday name is kept.
        return when (dayOfTheForecastCalendar.get(Calendar.DAY_OF_YEAR) -
                todayCalendar.get(Calendar.DAY_OF_YEAR)) {
            0 -> ctx.getString(R.string.today)
            1 -> ctx.getString(R.string.tomorrow)
            else -> null
        }
    }

    private fun updateExpandableViews(
        dto: DailyAstronomy,
        todayCalendar: Calendar,
        dayOfTheForecastCalendar: Calendar
    ) {
        // Only an explicit true expands; a false or absent flag shows the collapsed preview.
        if (expandedStateSaver?.getExpandedState(itemPosition) == true) {
            // Arguments go as (current, target): today first, then the forecast day.
            initDayTimeWidgets(dto, todayCalendar, dayOfTheForecastCalendar)
            previewGroup.visibility = View.GONE
            detailsGroup.visibility = View.VISIBLE

            expanderButton.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp)
        } else {
            // The full widgets are bound only in the expanded branch, so they are rebound each
            // time the row is bound expanded.
            initDayTimePreviewWidgets(dto)
            expanderButton.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp)

            detailsGroup.visibility = View.GONE
            previewGroup.visibility = View.VISIBLE
        }
    }

    fun bind(forecast: DailyAstronomy, itemPosition: Int, stateSaver: ExpandedStateSaver) {
        this.expandedStateSaver = stateSaver
        this.itemPosition = itemPosition

        val ctx = itemView.context

        var dayOfTheWeek = formatWeekday(forecast.dateMillis,
            itemView.resources.getBoolean(R.bool.is_tablet))
        // The guard keeps substring(1) and index 0 from failing on an empty weekday string.
        if (dayOfTheWeek.isNotEmpty()) {
            val firstChar = dayOfTheWeek[0]
            dayOfTheWeek = buildString {
                // Uses the default locale, so "сб" becomes "Сб" and then matches calculateWeekend.
                append(if (firstChar.isLowerCase()) {
                    // Capitalize letter
                    firstChar.titlecase(Locale.getDefault())
                } else {
                    firstChar.toString()
                })
                append(dayOfTheWeek.substring(1))
            }
        }

        // Weekend is judged from the weekday name before any today/tomorrow replacement, so a
        // weekend "today" keeps the weekend colour.
        val weekend = calculateWeekend(dayOfTheWeek)
        val todayCalendar = Calendar.getInstance()
        val dayOfTheForecastCalendar = Calendar.getInstance().apply { timeInMillis = forecast.dateMillis }

        val newDayOfWeek = renameDayOfTheWeek(dayOfTheForecastCalendar, todayCalendar, ctx)
        val dayOfWeek = if (newDayOfWeek != null) newDayOfWeek else dayOfTheWeek

        val weekColor = getWeekdayColor(ctx, weekend)

        detailsDayOfWeek.text = dayOfWeek
        detailsDayOfWeek.setTextColor(weekColor)

        // Chooses the dotted short format or the day-month format by the context setting.
        val date = if (useShortDateFormat(itemView.context)) formatDate(forecast.dateMillis, dottedDateFormat) else formatDate(
            forecast.dateMillis, dayMonthFormat
        )
        detailsDate.text = date

        // The view is looked up as nullable but asserted here, so the layout must contain
        // sunriseSet or bind throws.
        sunriseSet!!.text = ctx.getString(R.string.sunrise_sunset, forecast.sunrise, forecast.sunset)

        moon.setImageResource(MoonPhaseIcons.getIconRes(
            forecast.moonPhase,
            forecast.moonDay))

        // Runs last on every bind, so a recycled holder takes the expanded or collapsed state
        // saved for its new position.
        updateExpandableViews(forecast, todayCalendar, dayOfTheForecastCalendar)
    }
}
