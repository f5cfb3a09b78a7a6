/*
 * Draws a 4x2 weather widget in two ways: renderPreview fills an already inflated ViewGroup
 * directly, while updateRemoteViews applies the same parts through RemoteViews using base-class
 * helpers. Each bind step takes the WeatherSlotBase data and WidgetConfig, finds a view by id, and
 * sets a colour, a drawable or a bitmap drawn by the base renderer. Both paths cast the data to
 * WeatherDetails for the info block. updateForecastViews then chooses one of four visibility sets
 * from the widget's density and width.
 */
package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.content.ContextCompat as ColorResources
import kotlin.math.min
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.widget.provider.WeatherWidgetProvider4x2

/**
 * The six forecast slot ids go to the base renderer in display order.
 */
class WeatherWidget4x2Renderer(
    widgetId: Int,
) : ForecastWidgetRenderer(
    widgetId,
    listOf(
        R.id.forecast1,
        R.id.forecast2,
        R.id.forecast3,
        R.id.forecast4,
        R.id.forecast5,
        R.id.forecast6
    )
) {

    private val layoutId = R.layout.weather_widget_4x2

    override val layoutRes: Int
        get() = layoutId

    /**
     * Every step looks its view up by id in weather_widget_4x2, so a layout lacking one of these
     * ids makes findViewById return null and that step throws.
     */
    override fun renderPreview(
        widgetData: WeatherSlotBase,
        widgetConfig: WidgetConfig,
        viewGroup: ViewGroup
    ) {
        applyBackground(widgetConfig, viewGroup)
        bindCurrentTemperature(widgetData, widgetConfig, viewGroup)
        bindTitle(widgetData, widgetConfig, viewGroup)
        bindUpdateIcon(widgetConfig, viewGroup)
        bindConditionIcon(widgetData, widgetConfig, viewGroup)
        bindForecastIcons(widgetData, widgetConfig, viewGroup)
        bindWeatherInfo(widgetData, widgetConfig, viewGroup)
    }

    private fun applyBackground(widgetConfig: WidgetConfig, viewGroup: ViewGroup) {
        val widgetLayout = viewGroup.findViewById<FrameLayout>(R.id.widgetContainer)
        widgetLayout.setBackgroundColor(
            ColorResources.getColor(
                viewGroup.context,
                getBackgroundColorRes(widgetConfig)
            )
        )
        // This must follow setBackgroundColor, because it changes the drawable just installed.
        // layoutStyle acts as transparency: 0 gives opaque 255, and 100 gives alpha 155.
        widgetLayout.background.alpha = 255 - widgetConfig.layoutStyle
    }

    private fun bindCurrentTemperature(
        widgetData: WeatherSlotBase,
        widgetConfig: WidgetConfig,
        viewGroup: ViewGroup
    ) {
        val currentTemperatureImageView =
            viewGroup.findViewById<ImageView>(R.id.currentTemperature)
        val context = viewGroup.context
        // The temperature is shown as a bitmap drawn by the base renderer, not as text.
        val bitmap = renderCurrentTemperatureBitmap(
            widgetConfig = widgetConfig,
            widgetData = widgetData,
            context = context
        )
        currentTemperatureImageView.setImageBitmap(bitmap)
    }

    private fun bindForecastIcons(
        widgetData: WeatherSlotBase,
        widgetConfig: WidgetConfig,
        viewGroup: ViewGroup
    ) {
        val context = viewGroup.context
        val bitmaps = buildForecastBitmaps(
            widgetConfig = widgetConfig,
            widgetData = widgetData,
            context = context
        )
        // Bitmap i goes to forecastViewIds[i], so the list must not be longer than forecastViewIds
        // or the lookup throws IndexOutOfBoundsException.
        bitmaps.forEachIndexed { index, bitmap ->
            val imageView = viewGroup.findViewById<ImageView>(forecastViewIds[index])
            imageView.setImageBitmap(bitmap)
        }
    }

    private fun bindWeatherInfo(
        widgetData: WeatherSlotBase,
        widgetConfig: WidgetConfig,
        viewGroup: ViewGroup
    ) {
        val imageView = viewGroup.findViewById<ImageView>(R.id.weatherInfoBlock)
        val context = viewGroup.context

        // The cast throws ClassCastException unless the data is a WeatherDetails.
        val bitmap = renderInfoBlockBitmap(
            widgetConfig = widgetConfig,
            weatherSlot = widgetData as WeatherDetails,
            context = context
        )

        imageView.setImageBitmap(bitmap)
    }

    private fun bindConditionIcon(
        widgetData: WeatherSlotBase,
        widgetConfig: WidgetConfig,
        viewGroup: ViewGroup
    ) {
        // The config chooses the icon provider, and WeatherUtils.iconResource maps the data's icon
        // key plus that provider to a drawable resource.
        val currentWeatherProvider = getIconProvider(widgetConfig)
        val weatherIconImageView = viewGroup.findViewById<ImageView>(R.id.icon)
        weatherIconImageView.setImageDrawable(
            ColorResources.getDrawable(
                viewGroup.context,
                WeatherUtils.iconResource(
                    key = widgetData.weatherIconUrl,
                    provider = currentWeatherProvider
                )
            )
        )
        // With both header and details shown, the icon is tinted with the dark text colour; SRC_IN
        // keeps its shape and replaces its colours.
        if (widgetConfig.isShowHeader && widgetConfig.isShowDetails) {
            weatherIconImageView.setColorFilter(
                ColorResources.getColor(
                    viewGroup.context,
                    R.color.widget_text_color_dark
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            // Clearing the filter stops a tint set by an earlier bind of the same view from
            // remaining.
            weatherIconImageView.colorFilter = null
        }
    }

    private fun bindTitle(
        widgetData: WeatherSlotBase,
        widgetConfig: WidgetConfig,
        viewGroup: ViewGroup
    ) {
        val cityTextView = viewGroup.findViewById<TextView>(R.id.title)
        cityTextView.setTextColor(
            ColorResources.getColor(
                viewGroup.context,
                getTextColorRes(widgetConfig)
            )
        )
        // The text comes from the base buildTitle, which reads both the config and the data.
        cityTextView.setText(
            buildTitle(
                widgetConfig = widgetConfig,
                widgetData = widgetData,
                context = viewGroup.context
            )
        )
    }

    private fun bindUpdateIcon(widgetConfig: WidgetConfig, viewGroup: ViewGroup) {
        val updateIconImageView = viewGroup.findViewById<ImageView>(R.id.updateIcon)
        updateIconImageView.setImageDrawable(
            ColorResources.getDrawable(
                viewGroup.context,
                R.drawable.ic_update_dark
            )
        )
        // The fixed dark update drawable is recoloured with the config's accent colour.
        updateIconImageView.setColorFilter(
            ColorResources.getColor(viewGroup.context, getAccentColorRes(widgetConfig)),
            PorterDuff.Mode.SRC_IN
        )
    }

    override fun echoPreviewHeight(context: Context): Int =
        context.resources.getDimensionPixelSize(R.dimen.widget_preview_4x2_height)

    /**
     * Screen width minus two standard margins, capped by the 4x1 preview width dimension; for
     * example, a 1080 px screen with 48 px margins gives 984, and a 900 px dimension would cap it
     * at 900.
     */
    override fun echoPreviewWidth(context: Context): Int =
        min(
            getScreenWidth(context) - 2 * context.resources.getDimensionPixelSize(R.dimen.standard_margin),
            context.resources.getDimensionPixelSize(
                R.dimen.widget_4x1_preview_width
            )
        )

    /**
     * Mirrors renderPreview for the home-screen widget and also binds the update-button and
     * open-app click actions, which the preview does not set.
     */
    override fun updateRemoteViews(
        widgetData: WeatherSlotBase,
        widgetConfig: WidgetConfig,
        remoteViews: RemoteViews,
        context: Context
    ) {
        applyBackgroundColor(widgetConfig, remoteViews, context)
        updateTemperatureViews(widgetData, widgetConfig, remoteViews, context, true)
        updateTitleView(widgetData, widgetConfig, remoteViews, context)
        // The 4x2 provider class is passed so the update button is bound for this widget size.
        bindUpdateButton(widgetConfig, remoteViews, WeatherWidgetProvider4x2::class.java, context)
        updateIconViews(widgetData, widgetConfig, remoteViews, context)
        bindForecastBitmaps(widgetData, widgetConfig, remoteViews, context)
        bindOpenAppClick(widgetConfig, remoteViews, context)
        updateInfoBlockView(
            widgetConfig,
            widgetData as WeatherDetails,
            remoteViews,
            context
        )
    }


    // Chooses which blocks are shown from the widget's density and width
    override fun updateForecastViews(
        density: Double,
        width: Int,
        remoteViews: RemoteViews,
        context: Context
    ) {
        // The first matching branch wins, and both density and width must pass. For example,
        // density 2.0 with width 200 fails the first check on width and gets the wide set, while
        // density 3.0 with width 90 fails every branch and gets the small set.
        when {
            density >= 2.0 && width >= 250 -> applyFullVisibility(remoteViews)
            density >= 1.5 && width >= 180 -> applyWideVisibility(remoteViews)
            density >= 1.0 && width >= 100 -> applyHorizontalVisibility(remoteViews)
            else -> applySmallVisibility(remoteViews)
        }
    }

    /**
     * Shows all six forecast slots and both info views, and hides the small current views.
     */
    private fun applyFullVisibility(remoteViews: RemoteViews) {
        remoteViews.setViewVisibility(R.id.horizontalCurrentBlock, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.title, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.smallCurrentTemperature, View.GONE)
        remoteViews.setViewVisibility(R.id.smallIcon, View.GONE)
        remoteViews.setViewVisibility(R.id.forecastBlock, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.forecast4, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.forecast5, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.forecast6, View.VISIBLE)
        // infoBlock is set only in this method; the other three sets leave it as the layout or an
        // earlier update left it.
        remoteViews.setViewVisibility(R.id.infoBlock, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.weatherInfoBlock, View.VISIBLE)
    }

    /**
     * Shows four forecast slots and keeps the weather info block.
     */
    private fun applyWideVisibility(remoteViews: RemoteViews) {
        remoteViews.setViewVisibility(R.id.horizontalCurrentBlock, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.title, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.smallCurrentTemperature, View.GONE)
        remoteViews.setViewVisibility(R.id.smallIcon, View.GONE)
        remoteViews.setViewVisibility(R.id.forecastBlock, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.forecast4, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.forecast5, View.GONE)
        remoteViews.setViewVisibility(R.id.forecast6, View.GONE)
        remoteViews.setViewVisibility(R.id.weatherInfoBlock, View.VISIBLE)
    }

    /**
     * Shows three forecast slots and hides the weather info block.
     */
    private fun applyHorizontalVisibility(remoteViews: RemoteViews) {
        remoteViews.setViewVisibility(R.id.horizontalCurrentBlock, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.title, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.smallCurrentTemperature, View.GONE)
        remoteViews.setViewVisibility(R.id.smallIcon, View.GONE)
        remoteViews.setViewVisibility(R.id.forecastBlock, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.forecast4, View.GONE)
        remoteViews.setViewVisibility(R.id.forecast5, View.GONE)
        remoteViews.setViewVisibility(R.id.forecast6, View.GONE)
        remoteViews.setViewVisibility(R.id.weatherInfoBlock, View.GONE)
    }

    /**
     * Swaps the horizontal block and title for the small temperature and icon. forecast4–6 are not
     * set here; only forecastBlock is hidden.
     */
    private fun applySmallVisibility(remoteViews: RemoteViews) {
        remoteViews.setViewVisibility(R.id.horizontalCurrentBlock, View.GONE)
        remoteViews.setViewVisibility(R.id.title, View.GONE)
        remoteViews.setViewVisibility(R.id.smallCurrentTemperature, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.smallIcon, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.forecastBlock, View.GONE)
        remoteViews.setViewVisibility(R.id.weatherInfoBlock, View.GONE)
    }
}
