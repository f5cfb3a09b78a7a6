/*
 * Holds the drawing shared by the weather widget sizes. A size supplies its layout and preview
 * size and implements updateRemoteViews, which updateCurrentWeatherViews can serve. That helper
 * sets the background, temperature bitmaps, title, update button and icon in order, runs the
 * size's own details, and binds the open-app tap last. The preview runs the same updateRemoteViews
 * and applies the result in its container, so the preview and the home screen share one drawing.
 * The config's flags are read under other names: isShowDetails picks the light theme, isShowHeader
 * the accent, isShowIcon the time in the title, and layoutStyle the transparency.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min
import ru.fenroria.news.lib.weather.R

/**
 * Draws one weather widget size: on the home screen through RemoteViews, and as the configure
 * screen's preview. The temperature and the info block are drawn into bitmaps from their small
 * layouts, so that the widget shows them in any font the app has.
 */
abstract class AbstractWeatherWidget(protected val widgetId: Int) {

    /**
     * Both attachPreview and renderPreview inflate this layout; it must carry the ids that the
     * helpers below address.
     */
    abstract val layoutRes: Int

    /** The preview's size on the configure screen. */
    abstract fun echoPreviewHeight(context: Context): Int

    abstract fun echoPreviewWidth(context: Context): Int

    /**
     * renderPreview calls this too, so the home screen and the configure screen run the same code
     * for a slot.
     */
    abstract fun updateRemoteViews(widgetData: WeatherSlotBase, widgetConfig: WidgetConfig, remoteViews: RemoteViews, context: Context)

    /** Shows the widget's progress instead of its update icon while it loads. */
    fun setLoadingState(loading: Boolean, remoteViews: RemoteViews) {
        remoteViews.setViewVisibility(R.id.progress, if (loading) View.VISIBLE else View.GONE)
        remoteViews.setViewVisibility(R.id.updateIcon, if (loading) View.GONE else View.VISIBLE)
    }

    /** Sizes without blocks to hide keep their layout as it is. */
    open fun updateForecastViews(density: Double, width: Int, remoteViews: RemoteViews, context: Context) {
    }

    /** Puts an empty widget of this size into the preview container. */
    fun attachPreview(viewGroup: ViewGroup) {
        val context = viewGroup.context
        // Clearing first means repeated attaches replace the preview instead of stacking.
        viewGroup.removeAllViews()
        val preview = LayoutInflater.from(context).inflate(layoutRes, viewGroup, false)
        viewGroup.addView(preview, FrameLayout.LayoutParams(echoPreviewWidth(context), echoPreviewHeight(context), Gravity.CENTER))
    }

    /** The preview shows what the home screen would: the widget's RemoteViews applied in the container. */
    open fun renderPreview(widgetData: WeatherSlotBase, widgetConfig: WidgetConfig, viewGroup: ViewGroup) {
        val context = viewGroup.context
        val remoteViews = RemoteViews(context.packageName, layoutRes)
        // The loading state is forced off, so the preview always shows the update icon rather than
        // the progress.
        setLoadingState(false, remoteViews)
        updateRemoteViews(widgetData, widgetConfig, remoteViews, context)
        // The old preview is removed only after the new RemoteViews are built; apply() then
        // inflates layoutRes afresh and replays every action onto it.
        viewGroup.removeAllViews()
        // Inflated through the application's inflater: an AppCompat activity's would make AppCompat
        // views, on which RemoteViews refuses its actions.
        viewGroup.addView(remoteViews.apply(context.applicationContext, viewGroup),
            FrameLayout.LayoutParams(echoPreviewWidth(context), echoPreviewHeight(context), Gravity.CENTER))
    }

    // "lightBackground" sets isShowDetails, "blackWhiteIcons" isShowHeader.
    protected fun getBackgroundColorRes(widgetConfig: WidgetConfig): Int =
        if (widgetConfig.isShowDetails) R.color.widget_background_light else R.color.widget_background_dark

    /**
     * Dark text goes on the light background and light text on the dark one, both chosen by
     * isShowDetails.
     */
    protected fun getTextColorRes(widgetConfig: WidgetConfig): Int =
        if (widgetConfig.isShowDetails) R.color.widget_text_color_dark else R.color.widget_text_color_light

    /**
     * With isShowHeader on, the accent equals the text color; otherwise it is widget_accent.
     */
    protected fun getAccentColorRes(widgetConfig: WidgetConfig): Int =
        if (widgetConfig.isShowHeader) getTextColorRes(widgetConfig) else R.color.widget_accent

    protected fun getIconProvider(widgetConfig: WidgetConfig): WeatherIconProvider = WeatherIconResolver()

    /** The city, and the time of the data when "showUpdateTime" (isShowIcon) is on. */
    protected fun buildTitle(widgetConfig: WidgetConfig, widgetData: WeatherSlotBase, context: Context): String =
        if (widgetConfig.isShowIcon) {
            "${widgetData.cityName}, ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(widgetData.timestamp))}"
        } else {
            // Without isShowIcon, the title is the bare city name. With it, the timestamp is read
            // as epoch milliseconds and formatted as 24-hour HH:mm in the default locale; for
            // example, "Omsk" at 14:05 gives "Omsk, 14:05".
            widgetData.cityName
        }

    protected fun applyBackgroundColor(widgetConfig: WidgetConfig, remoteViews: RemoteViews, context: Context) {
        // Only the color's red, green and blue are kept; its own alpha is replaced by the one
        // computed next.
        val color = ContextCompat.getColor(context, getBackgroundColorRes(widgetConfig))
        // layoutStyle is the transparency taken off full opacity, as the preview applies it.
        val alpha = (255 - widgetConfig.layoutStyle).coerceIn(0, 255)
        // For example, layoutStyle 55 gives alpha 200, and 0 gives a fully opaque 255. 300 gives
        // −45, clamped to 0 (fully transparent), and −10 gives 265, clamped to 255.
        remoteViews.setInt(R.id.widgetContainer, "setBackgroundColor",
            Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)))
    }

    protected fun updateTitleView(widgetData: WeatherSlotBase, widgetConfig: WidgetConfig, remoteViews: RemoteViews, context: Context) {
        remoteViews.setTextViewText(R.id.title, buildTitle(widgetConfig, widgetData, context))
        remoteViews.setTextColor(R.id.title, ContextCompat.getColor(context, getTextColorRes(widgetConfig)))
    }

    protected fun updateTemperatureViews(widgetData: WeatherSlotBase, widgetConfig: WidgetConfig, remoteViews: RemoteViews,
                                         context: Context, withRange: Boolean) {
        // The big view gets the range when withRange asks for it, while the small view is always
        // drawn without it, so each update renders two bitmaps.
        val bitmap = renderCurrentTemperatureBitmap(widgetConfig, widgetData, context, withRange)
        remoteViews.setImageViewBitmap(R.id.currentTemperature, bitmap)
        remoteViews.setImageViewBitmap(R.id.smallCurrentTemperature, renderCurrentTemperatureBitmap(widgetConfig, widgetData, context, false))
    }

    protected fun updateIconViews(widgetData: WeatherSlotBase, widgetConfig: WidgetConfig, remoteViews: RemoteViews, context: Context) {
        // The icon is resolved once, from the slot's icon URL through the icon provider, and set
        // on both the big and the small icon view.
        val icon = WeatherUtils.iconResource(widgetData.weatherIconUrl, getIconProvider(widgetConfig))
        remoteViews.setImageViewResource(R.id.icon, icon)
        remoteViews.setImageViewResource(R.id.smallIcon, icon)
    }

    /** The update icon sends the provider "weather_widget_update_key" with the widget's id. */
    protected fun bindUpdateButton(widgetConfig: WidgetConfig, remoteViews: RemoteViews,
                                   providerClass: Class<out AppWidgetProvider>, context: Context) {
        // The action and extra names are plain strings here, so the provider must match
        // "weather_widget_update_key" and "widget_id" exactly.
        val intent = Intent(context, providerClass)
            .setAction("weather_widget_update_key")
            .putExtra("widget_id", widgetId)
        // A broadcast pending intent does not clash with bindOpenAppClick's activity pending
        // intent of the same request code, because the kind of pending intent is part of its
        // identity.
        val pendingIntent = PendingIntent.getBroadcast(context, widgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.updateClickRegion, pendingIntent)
        // The update icon is tinted with the accent color, so it follows isShowHeader.
        remoteViews.setInt(R.id.updateIcon, "setColorFilter", ContextCompat.getColor(context, getAccentColorRes(widgetConfig)))
    }

    /**
     * The small widgets' views: background, temperature, title, the update button of [providerClass]'s
     * widgets and the icon, then the size's own [details], then the tap that opens the app.
     */
    protected fun updateCurrentWeatherViews(widgetData: WeatherSlotBase, widgetConfig: WidgetConfig, remoteViews: RemoteViews,
                                            context: Context, providerClass: Class<out AppWidgetProvider>, withRange: Boolean,
                                            details: () -> Unit = {}) {
        // details() runs after the shared views, so actions it adds on the same ids apply later
        // and take effect; the open-app tap is bound last.
        applyBackgroundColor(widgetConfig, remoteViews, context)
        updateTemperatureViews(widgetData, widgetConfig, remoteViews, context, withRange)
        updateTitleView(widgetData, widgetConfig, remoteViews, context)
        bindUpdateButton(widgetConfig, remoteViews, providerClass, context)
        updateIconViews(widgetData, widgetConfig, remoteViews, context)
        details()
        bindOpenAppClick(widgetConfig, remoteViews, context)
    }

    /** The 4x1 widgets' preview width: the screen's less its margins, at most the 4x1 preview's. */
    protected fun preview4x1Width(context: Context): Int =
        min(
            getScreenWidth(context) - 2 * context.resources.getDimensionPixelSize(R.dimen.standard_margin),
            context.resources.getDimensionPixelSize(R.dimen.widget_4x1_preview_width)
        )

    /** A tap on the widget opens the app on the weather of the widget's city ("widget_city"). */
    protected fun bindOpenAppClick(widgetConfig: WidgetConfig, remoteViews: RemoteViews, context: Context) {
        // Without a launch intent for the package, no tap is bound. The widget id as request code
        // lets each widget keep its own city alias instead of FLAG_UPDATE_CURRENT overwriting one
        // shared intent.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.putExtra("widget_city", widgetConfig.cityAlias)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(context, widgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The tap covers widgetContainer, while updateClickRegion keeps its own update broadcast.
        remoteViews.setOnClickPendingIntent(R.id.widgetContainer, pendingIntent)
    }

    protected fun updateInfoBlockView(widgetConfig: WidgetConfig, weatherSlot: WeatherDetails, remoteViews: RemoteViews, context: Context) {
        remoteViews.setImageViewBitmap(R.id.weatherInfoBlock, renderInfoBlockBitmap(widgetConfig, weatherSlot, context))
    }

    /** The temperature, with the day's range under it when [withRange]. */
    protected fun renderCurrentTemperatureBitmap(widgetConfig: WidgetConfig, widgetData: WeatherSlotBase,
                                                 context: Context, withRange: Boolean = true): Bitmap {
        // The view is inflated with no parent, so the root's layout params are dropped and
        // drawToBitmap sizes it from its content.
        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_current_temperature, null)
        val textColor = ContextCompat.getColor(context, getTextColorRes(widgetConfig))
        view.findViewById<TextView>(R.id.temperature).apply {
            text = TemperatureFormatter.format(widgetData.temperature.toString())
            setTextColor(textColor)
        }
        view.findViewById<TextView>(R.id.subTemperature).apply {
            // Int.MAX_VALUE in minTemp marks a slot with no range and hides the line even when
            // withRange is true. For example, withRange true with minTemp 3 and maxTemp 9 shows
            // the formatted 3 and 9 joined by " / ". The text is set even when the line is hidden.
            visibility = if (withRange && widgetData.minTemp != Int.MAX_VALUE) View.VISIBLE else View.GONE
            text = "${TemperatureFormatter.format(widgetData.minTemp.toString())} / ${TemperatureFormatter.format(widgetData.maxTemp.toString())}"
            setTextColor(textColor)
        }
        return drawToBitmap(view)
    }

    protected fun renderInfoBlockBitmap(widgetConfig: WidgetConfig, weatherSlot: WeatherDetails, context: Context): Bitmap {
        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_info_block, null)
        // Every line gets the config's text color, so the bitmap matches the chosen theme.
        val textColor = ContextCompat.getColor(context, getTextColorRes(widgetConfig))
        view.findViewById<TextView>(R.id.weatherDescription).apply {
            text = context.getString(R.string.widget_feel_temperature, weatherSlot.getFeelTemperature(), weatherSlot.getHumidity())
            setTextColor(textColor)
        }
        view.findViewById<TextView>(R.id.windText).apply {
            // A null wind direction becomes an empty format argument, and the wind icon is then
            // left as the layout has it.
            text = context.getString(R.string.widget_wind, weatherSlot.getWind(), weatherSlot.getWindDirection() ?: "")
            setTextColor(textColor)
        }
        view.findViewById<TextView>(R.id.pressureText).apply {
            text = context.getString(R.string.widget_pressure, weatherSlot.getPressure())
            setTextColor(textColor)
        }
        weatherSlot.getWindDirection()?.let {
            view.findViewById<ImageView>(R.id.windIcon).setImageBitmap(WeatherUtils.iconBitmap(context, it))
        }
        return drawToBitmap(view)
    }

    /** Lays a detached view out at its wanted size and draws it. */
    protected fun drawToBitmap(view: View): Bitmap {
        // UNSPECIFIED in both directions lets the view take the size its content wants, with no
        // screen bound.
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        // Width and height are coerced to at least 1 px because Bitmap.createBitmap rejects a zero
        // width or height, so a view measuring 0×0 still yields a 1×1 bitmap.
        val width = view.measuredWidth.coerceAtLeast(1)
        val height = view.measuredHeight.coerceAtLeast(1)
        // layout() must come before draw(); otherwise the detached view and its children keep zero
        // bounds.
        view.layout(0, 0, width, height)
        // ARGB_8888 keeps transparency, so the widget's background shows through around the text.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
