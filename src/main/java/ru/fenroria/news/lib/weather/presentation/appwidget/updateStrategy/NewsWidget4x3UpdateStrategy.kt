/*
 * Fills the 4x3 news widget with a list. On the home screen, updateListWidgetUI passes the news to
 * NewsListWidgetService4x3 inside the service intent, sets one pending intent template for all row
 * taps, and sets the update time and the update icon. notifyAppWidgetViewDataChanged later makes
 * the launcher reload the rows of that bound list. The configure screen's preview uses a real
 * ListView fed by NewsListAdapter instead. The preview's height is a fixed dimension, and its
 * width depends on the screen.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.updateStrategy

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.TextView
import java.util.Date
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsDetailsWidget
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetConfig
import ru.fenroria.news.lib.weather.presentation.appwidget.provider.NewsWidgetProvider
import ru.fenroria.news.lib.weather.presentation.appwidget.view.NewsListAdapter
import ru.fenroria.news.lib.weather.presentation.appwidget.view.NewsListWidgetService4x3
import unnamed.formatTime

/**
 * Renders the news list into the 4x3 layout: the preview lists the news in a ListView, the home
 * screen's widget gets its rows from NewsListWidgetService4x3. The single-news hooks stay empty.
 */
class NewsWidget4x3UpdateStrategy(widgetId: Int) : NewsWidgetUpdateStrategy(widgetId) {

    override val layoutRes: Int = R.layout.news_widget_4x3

    /**
     * The height is a fixed dimension, unlike the width, which follows the screen.
     */
    override fun getWidgetHeight(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.widget_preview_4x3_height)
    }

    /**
     * For example, a 1080 px screen with 48 px margins gives maxWidth 1080 − 96 = 984, and a 900
     * px preview dimension caps the result at 900; a 720 px screen gives 624 instead.
     */
    override fun getWidgetWidth(context: Context): Int {
        val maxWidth = unnamed.getScreenWidth(context) - 2 * context.resources.getDimensionPixelSize(R.dimen.standard_margin)
        val currentWidth = context.resources.getDimensionPixelSize(R.dimen.widget_4x1_preview_width)
        return Math.min(maxWidth, currentWidth)
    }

    override fun updateListWidgetPreview(widgetData: List<NewsDetailsWidget>, widgetConfig: NewsWidgetConfig, viewGroup: ViewGroup) {
        // Each call sets a new NewsListAdapter over the whole list, so rows from an earlier config
        // are never kept.
        viewGroup.findViewById<ListView>(R.id.appwidgetListView).adapter = NewsListAdapter(widgetData)
        val time = viewGroup.findViewById<TextView>(R.id.appwidgetTimeList)
        // The preview shows the current time, passed to formatTime as epoch milliseconds, not a
        // time taken from the news.
        time.text = formatTime(Date().time)
        time.visibility = if (widgetConfig.isUpdateTimeVisible) VISIBLE else GONE
    }

    override fun updateWidgetPreview(widgetData: NewsDetailsWidget, widgetConfig: NewsWidgetConfig, viewGroup: ViewGroup) {

    }

    /**
     * The id given is the list view's, so the launcher asks the service's RemoteViewsFactory for
     * new data and fetches that list's rows again; the rest of the widget is not redrawn.
     */
    override fun notifyAppWidgetViewDataChanged(appWidgetId: Int, appWidgetManager: AppWidgetManager) {
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.appwidgetListView)
    }

    /**
     * The list's rows come from the service, which starts from the news handed over here and then
     * reads the stored news of the widget's type; a tap on a row opens the app on its news.
     */
    override fun updateListWidgetUI(list: List<NewsDetailsWidget>, widgetConfig: NewsWidgetConfig, views: RemoteViews, requireContext: Context) {
        val context = requireContext
        // The list travels as an ArrayList inside a nested Bundle under "list_news_widget", so
        // every NewsDetailsWidget must be Serializable for the intent to be written.
        val bundle = Bundle().apply { putSerializable("list_news_widget", ArrayList(list)) }
        // The "widgetConfig" extra carries only the widget type's text, not the visibility flags
        // or any other config field.
        val serviceIntent = Intent(context, NewsListWidgetService4x3::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getWidgetID())
            .putExtra("widgetConfig", widgetConfig.widgetType.toString())
            .putExtra("bundle_item", bundle)
        // The data makes the intent unique per widget, so each widget gets its own factory.
        serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
        // setRemoteAdapter binds the list to the service, and the host asks that service for rows;
        // the empty view set next takes the list's place while it has no rows.
        views.setRemoteAdapter(R.id.appwidgetListView, serviceIntent)
        views.setEmptyView(R.id.appwidgetListView, R.id.appwidgetEmptyView)

        // Without a launch intent for the package, no template is set and row taps do nothing. The
        // request code is the widget id, so two widgets keep separate pending intents instead of
        // FLAG_UPDATE_CURRENT overwriting one shared intent.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launch ->
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Mutable, so each row's fill-in intent adds its news id.
            views.setPendingIntentTemplate(R.id.appwidgetListView, PendingIntent.getActivity(context, getWidgetID(), launch,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE))
        }

        // The time line shows the moment of this refresh; when hidden with GONE, it takes no
        // space.
        if (widgetConfig.isUpdateTimeVisible) {
            views.setTextViewText(R.id.appwidgetTimeList, formatTime(Date().time))
            views.setViewVisibility(R.id.appwidgetTimeList, VISIBLE)
        } else {
            views.setViewVisibility(R.id.appwidgetTimeList, GONE)
        }
        // The update broadcast targets the NewsWidgetProvider class itself rather than a size's
        // subclass, and carries this strategy's widget id.
        setRemoteViewUpdateIcon(views, NewsWidgetProvider::class.java, context)
    }

    override fun updateWidgetUI(widgetData: NewsDetailsWidget, widgetConfig: NewsWidgetConfig, remoteViews: RemoteViews, context: Context) {

    }

    /**
     * A resize leaves the views as updateListWidgetUI set them.
     */
    override fun resizeWidgetUI(size: Double, widgetId: Int, remoteViews: RemoteViews, context: Context) {

    }
}
