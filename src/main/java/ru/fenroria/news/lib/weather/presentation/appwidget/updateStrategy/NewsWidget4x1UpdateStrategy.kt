/*
 * Fills a 4x1 news widget layout from one NewsDetailsWidget item in two parallel ways.
 * updateWidgetPreview writes into a ViewGroup for a preview, while updateWidgetUI writes into
 * RemoteViews for the placed widget. Each path runs a matching set of helpers for the image,
 * title, update time, comment count and view count. The RemoteViews path also calls inherited
 * helpers for the title, the click action and the update icon. Height and width come from
 * dimension resources, with the width capped by the screen, and the list-based and resize
 * overrides have empty bodies.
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
import ru.fenroria.news.lib.weather.presentation.appwidget.provider.NewsWidgetProvider4x1

import com.bumptech.glide.request.target.AppWidgetTarget as AppWidgetImageTarget
import androidx.core.content.ContextCompat as ColorResources
import unnamed.ImageSpec
import unnamed.formatTime
import unnamed.getScreenWidth
import unnamed.hide as gone
import unnamed.resizeSuffixUrl
import unnamed.show as visible

class NewsWidget4x1UpdateStrategy(widgetId: Int) : NewsWidgetUpdateStrategy(widgetId) {

    /**
     * The helpers below use findViewById results without null checks, so every view id they look
     * up must exist in this layout.
     */
    override val layoutRes: Int = R.layout.new_widget_4x1

    override fun getWidgetHeight(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.widget_preview_height)
    }

    /**
     * Caps the preview width at the screen width minus one standard margin on each side. For
     * example, with a 1080 px screen, a 48 px margin and a 1000 px preview dimension, maxWidth is
     * 984, so 984 is returned.
     */
    override fun getWidgetWidth(context: Context): Int {
        val maxWidth = getScreenWidth(context) - 2 * context.resources.getDimensionPixelSize(R.dimen.standard_margin)
        val currentWidth = context.resources.getDimensionPixelSize(R.dimen.widget_4x1_preview_width)
        return Math.min(maxWidth, currentWidth)
    }

    override fun updateListWidgetPreview(widgetData: List<NewsDetailsWidget>, widgetConfig: NewsWidgetConfig, viewGroup: ViewGroup) {

    }

    /**
     * Each helper touches its own views, so the order of these calls does not change the result;
     * the image load finishes asynchronously after this returns.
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
     * The image helper only starts a Glide load, and the bitmap reaches the widget later through
     * its AppWidgetTarget, while the text and visibility calls after it take effect on remoteViews
     * at once.
     */
    override fun updateWidgetUI(widgetData: NewsDetailsWidget, widgetConfig: NewsWidgetConfig, remoteViews: RemoteViews, context: Context) {
        setRemoveViewImage(widgetData, remoteViews, context)
        setRemoteViewTitle(widgetData,remoteViews)
        setRemoteViewTime(widgetConfig,remoteViews)
        setRemoteViewComments(widgetData,remoteViews)
        setRemoteViewViews(widgetData,remoteViews)
        setRemoteViewWidgetClick(widgetData,remoteViews,context)
        // Passes the 4x1 provider class to the inherited update-icon helper.
        setRemoteViewUpdateIcon(remoteViews, NewsWidgetProvider4x1::class.java,context)
    }

    override fun resizeWidgetUI( size: Double, widgetId: Int, remoteViews: RemoteViews, context: Context){

    }

    private fun setImage(widgetData: NewsDetailsWidget, viewGroup: ViewGroup) {
        val itemImage = viewGroup.findViewById<ImageView>(R.id.appwidgetImage)
        val imageUrl = widgetData.imageUrl
        // The requested URL is derived by resizeSuffixUrl from the full screen width, and the
        // request is bound to the ImageView's context.
        Glide.with(itemImage.context).load(resizeSuffixUrl(ImageSpec(url = imageUrl, maxWidth = getScreenWidth(itemImage.context)) )).into(itemImage)
    }

    private fun setRemoveViewImage(widgetData: NewsDetailsWidget, remoteViews: RemoteViews, context: Context) {
        // AppWidgetTarget puts the loaded bitmap into appwidgetImage of these remoteViews and
        // updates the widget id from getWidgetID(), so that id must match the widget being drawn.
        val appWidgetImageTarget = AppWidgetImageTarget(context, R.id.appwidgetImage, remoteViews, getWidgetID())
        val applicationContext = context.applicationContext
        val s = resizeSuffixUrl(ImageSpec(url = widgetData.imageUrl, maxWidth = getScreenWidth(context)))
        // The application context is used because a widget update has no activity or fragment
        // lifecycle to follow, and asBitmap is required because AppWidgetTarget takes bitmaps.
        Glide.with(applicationContext)
                .asBitmap()
                .load(s)
                .into(appWidgetImageTarget)
        // Visibility is set now rather than when the load completes, so the view is shown before
        // the bitmap arrives, or even if it never does.
        remoteViews.setViewVisibility(R.id.appwidgetImage, VISIBLE)
    }

    private fun setTitle( widgetData: NewsDetailsWidget, viewGroup: ViewGroup) {
        val title = viewGroup.findViewById<TextView>(R.id.appwidgetTitle)
        title.text = widgetData.title
    }

    private fun setTime(widgetConfig: NewsWidgetConfig, viewGroup: ViewGroup) {
        val time = viewGroup.findViewById<TextView>(R.id.appwidgetTime)
        if (widgetConfig.isUpdateTimeVisible) {
            // Displays the moment of rendering, not a timestamp taken from the news item.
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
        // A count of 0 becomes "0", which hides both the number and its icon; a count of 12
        // becomes "12" and is shown as text.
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
        // Same rule as comments: "0" hides the number and its icon, and any other text is shown.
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
     * RemoteViews counterpart of setComments: zero hides the icon and the number, and any other
     * value only sets the text.
     */
    private fun setRemoteViewComments(widgetData: NewsDetailsWidget, remoteViews: RemoteViews){
        val textValue = widgetData.commentsCount.toString()
        if (textValue.isEmpty() || textValue == "0") {
            remoteViews.setViewVisibility(R.id.appwidgetImageComments, GONE)
            remoteViews.setViewVisibility(R.id.appwidgetComments, GONE)
        } else {
            remoteViews.setTextViewText(R.id.appwidgetComments, textValue)
        }
    }

    private fun setRemoteViewViews(widgetData: NewsDetailsWidget, remoteViews: RemoteViews) {
        val textValue = widgetData.viewsCount.toString()
        if (textValue.isEmpty() || textValue == "0") {
            remoteViews.setViewVisibility(R.id.appwidgetImageViews, GONE)
            remoteViews.setViewVisibility(R.id.appwidgetViews, GONE)
        } else {
            remoteViews.setTextViewText(R.id.appwidgetViews, textValue)
        }
    }

    /**
     * Makes the same visibility choice as setTime, expressed as RemoteViews calls because widget
     * views cannot be touched directly.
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
