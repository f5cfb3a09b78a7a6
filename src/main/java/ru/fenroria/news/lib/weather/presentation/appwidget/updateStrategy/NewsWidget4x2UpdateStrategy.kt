/*
 * Renders one NewsDetailsWidget item into a 4x2 news widget layout, both as a preview in a
 * ViewGroup and as RemoteViews for the placed widget. The two entry points call parallel helpers
 * that set the image, title, refresh time, comment count and view count. The RemoteViews path also
 * delegates the title, the click handling and the update icon to inherited helpers, giving them
 * the 4x2 provider class. Height is read from a 4x2 dimension, width is capped by the screen, and
 * the list, notify and resize overrides do nothing.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.updateStrategy

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView

import com.bumptech.glide.Glide

import java.util.Date

import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsDetailsWidget
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetConfig
import ru.fenroria.news.lib.weather.presentation.appwidget.provider.NewsWidgetProvider4x2

import com.bumptech.glide.request.target.AppWidgetTarget as AppWidgetImageTarget
import androidx.core.content.ContextCompat as ColorResources
import unnamed.ImageSpec
import unnamed.formatTime
import unnamed.getScreenWidth
import unnamed.hide as gone
import unnamed.resizeSuffixUrl
import unnamed.show as visible

class NewsWidget4x2UpdateStrategy(widgetId: Int) : NewsWidgetUpdateStrategy(widgetId) {

    /**
     * Every view id the helpers look up must exist in this layout, since findViewById results are
     * used without null checks.
     */
    override val layoutRes: Int = R.layout.new_widget_4x2

    override fun getWidgetHeight(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.widget_preview_4x2_height)
    }

    /**
     * Takes the smaller of the screen width minus two standard margins and a fixed dimension. For
     * example, with a 720 px screen and 16 px margins the cap is 688, so a 700 px dimension yields
     * 688.
     */
    override fun getWidgetWidth(context: Context): Int {
        val maxWidth = getScreenWidth(context) - 2 * context.resources.getDimensionPixelSize(R.dimen.standard_margin)
        val currentWidth = context.resources.getDimensionPixelSize(R.dimen.widget_4x1_preview_width)
        return Math.min(maxWidth, currentWidth)
    }

    override fun updateListWidgetPreview(widgetData: List<NewsDetailsWidget>, widgetConfig: NewsWidgetConfig, viewGroup: ViewGroup) {

    }

    /**
     * The helpers write to disjoint views, so their order does not matter here; only the Glide
     * image load completes later.
     */
    override fun updateWidgetPreview(widgetData: NewsDetailsWidget, widgetConfig: NewsWidgetConfig, viewGroup: ViewGroup) {
        setImage(widgetData, viewGroup)
        setTitle(widgetData,viewGroup)
        setTime(widgetConfig,viewGroup)
        setIconUpdate(viewGroup)
        setComments(widgetData, viewGroup)
        setViews(widgetData, viewGroup)
    }

    override fun notifyAppWidgetViewDataChanged(appWidgetId: Int, appWidgetManager: AppWidgetManager) {

    }

    override fun updateListWidgetUI(list: List<NewsDetailsWidget>, widgetConfig: NewsWidgetConfig, views: RemoteViews, requireContext: Context) {

    }

    /**
     * Starts the asynchronous image load first; every other call updates remoteViews synchronously
     * before the bitmap arrives.
     */
    override fun updateWidgetUI(widgetData: NewsDetailsWidget, widgetConfig: NewsWidgetConfig, remoteViews: RemoteViews, context: Context) {
        setRemoveViewImage(widgetData, remoteViews, context)
        setRemoteViewTitle(widgetData,remoteViews)
        setRemoteViewTime(widgetConfig,remoteViews)
        setRemoteViewComments(widgetData,remoteViews)
        setRemoteViewViews(widgetData,remoteViews)
        setRemoteViewWidgetClick(widgetData,remoteViews,context)
        // The inherited update-icon helper receives the 4x2 provider class.
        setRemoteViewUpdateIcon(remoteViews, NewsWidgetProvider4x2::class.java,context)
    }

    override fun resizeWidgetUI( size: Double, widgetId: Int, remoteViews: RemoteViews, context: Context){

    }

    private fun setImage(widgetData: NewsDetailsWidget, viewGroup: ViewGroup) {
        val itemImage = viewGroup.findViewById<ImageView>(R.id.appwidgetImage)
        val imageUrl = widgetData.imageUrl
        // Glide ties this request to the ImageView's context, and the URL is produced by
        // resizeSuffixUrl for the screen width.
        Glide.with(itemImage.context).load(resizeSuffixUrl(ImageSpec(url = imageUrl, maxWidth = getScreenWidth(itemImage.context)) )).into(itemImage)
    }

    private fun setRemoveViewImage(widgetData: NewsDetailsWidget, remoteViews: RemoteViews, context: Context) {
        // The target writes the bitmap into appwidgetImage and updates the widget with the id from
        // getWidgetID() once the load completes.
        val appWidgetImageTarget = AppWidgetImageTarget(context, R.id.appwidgetImage, remoteViews, getWidgetID())
        val applicationContext = context.applicationContext
        val s = resizeSuffixUrl(ImageSpec(url = widgetData.imageUrl, maxWidth = getScreenWidth(context)))
        // The application context keeps the load independent of any UI lifecycle, and asBitmap
        // matches the bitmap type AppWidgetTarget expects.
        Glide.with(applicationContext)
                .asBitmap()
                .load(s)
                .into(appWidgetImageTarget)
        // Shown immediately, independent of whether the load succeeds.
        remoteViews.setViewVisibility(R.id.appwidgetImage, VISIBLE)
    }

    private fun setTitle( widgetData: NewsDetailsWidget, viewGroup: ViewGroup) {
        val title = viewGroup.findViewById<TextView>(R.id.appwidgetTitle)
        title.text = widgetData.title
    }

    private fun setTime(widgetConfig: NewsWidgetConfig, viewGroup: ViewGroup) {
        val time = viewGroup.findViewById<TextView>(R.id.appwidgetTime)
        if (widgetConfig.isUpdateTimeVisible) {
            // The current clock time is formatted, so the label shows when this preview was drawn.
            time.text = formatTime(Date().time)
            time.visible()
        } else {
            time.gone()
        }
    }

    private fun setIconUpdate(viewGroup: ViewGroup) {
        val icon = viewGroup.findViewById<ImageView>(R.id.appwidgetUpdateIcon)
        icon.setImageDrawable(ColorResources.getDrawable(viewGroup.context, R.drawable.ic_update_dark))
    }

    private fun setComments(widgetData: NewsDetailsWidget, viewGroup: ViewGroup) {
        val comments = viewGroup.findViewById<TextView>(R.id.appwidgetComments)
        val image = viewGroup.findViewById<ImageView>(R.id.appwidgetImageComments)
        // For example, 0 becomes "0", which hides the number and the icon, while 5 becomes "5" and
        // makes the number visible.
        val textValue = widgetData.commentsCount.toString()
        if (textValue.isEmpty() || textValue == "0") {
            comments.visibility = GONE
            image.visibility = GONE
        } else {
            comments.visibility = VISIBLE
            comments.text = textValue
        }
    }

    private fun setViews(widgetData: NewsDetailsWidget, viewGroup: ViewGroup) {
        val views = viewGroup.findViewById<TextView>(R.id.appwidgetViews)
        val image = viewGroup.findViewById<ImageView>(R.id.appwidgetImageViews)
        // The same zero test applies to the view count and its icon.
        val textValue = widgetData.viewsCount.toString()
        if (textValue.isEmpty() || textValue == "0") {
            views.visibility = GONE
            image.visibility = GONE
        } else {
            views.visibility = VISIBLE
            views.text = textValue
        }
    }

    /**
     * Unlike the other helpers, this one is public. On "0" it hides the icon and the text;
     * otherwise it writes the count text.
     */
    fun setRemoteViewComments(widgetData: NewsDetailsWidget, remoteViews: RemoteViews){
        val textValue = widgetData.commentsCount.toString()
        if (textValue.isEmpty() || textValue == "0") {
            remoteViews.setViewVisibility(R.id.appwidgetImageComments, GONE)
            remoteViews.setViewVisibility(R.id.appwidgetComments, GONE)
        } else {
            remoteViews.setTextViewText(R.id.appwidgetComments, textValue)
        }
    }

    /**
     * Uses the same zero rule as setRemoteViewComments, applied to the views icon and text.
     */
    fun setRemoteViewViews(widgetData: NewsDetailsWidget, remoteViews: RemoteViews) {
        val textValue = widgetData.viewsCount.toString()
        if (textValue.isEmpty() || textValue == "0") {
            remoteViews.setViewVisibility(R.id.appwidgetImageViews, GONE)
            remoteViews.setViewVisibility(R.id.appwidgetViews, GONE)
        } else {
            remoteViews.setTextViewText(R.id.appwidgetViews, textValue)
        }
    }

    /**
     * The time label gets the current time and VISIBLE when enabled in the config, and GONE
     * otherwise.
     */
    private fun setRemoteViewTime(widgetConfig: NewsWidgetConfig, remoteViews: RemoteViews) {
        if (widgetConfig.isUpdateTimeVisible) {
            remoteViews.setTextViewText(R.id.appwidgetTime, formatTime(Date().time))
            remoteViews.setViewVisibility(R.id.appwidgetTime, VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.appwidgetTime, GONE)
        }
    }
}
