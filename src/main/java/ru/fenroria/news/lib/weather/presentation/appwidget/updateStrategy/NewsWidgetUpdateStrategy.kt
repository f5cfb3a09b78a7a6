/*
 * Holds the per-size drawing hooks of the news widgets and the helpers they share. Each size
 * implements two paths over its layout: the update methods write RemoteViews for the home screen,
 * and the preview methods fill real views in a container. The preview methods run after
 * attachWidgetPreview has put the empty layout there. The helpers set the title, the tap that
 * opens the app and the update icon. The last two use the widget id as request code, so each
 * widget keeps its own pending intents.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.updateStrategy

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RemoteViews
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsDetailsWidget
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetConfig
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetType
import ru.fenroria.news.lib.weather.presentation.appwidget.provider.NewsWidgetProvider

/**
 * Draws one news widget size: on the home screen through RemoteViews, and as the configure
 * screen's preview in real views of the same layout. One strategy serves one widget id.
 */
abstract class NewsWidgetUpdateStrategy(private val widgetId: Int) {

    abstract val layoutRes: Int

    /** The preview's size on the configure screen. */
    abstract fun getWidgetHeight(context: Context): Int

    /**
     * Together with getWidgetHeight, gives the pixel size at which attachWidgetPreview lays out
     * the preview.
     */
    abstract fun getWidgetWidth(context: Context): Int

    /**
     * Fills the list preview in a container that attachWidgetPreview prepared; a size that shows
     * one news may leave it empty.
     */
    abstract fun updateListWidgetPreview(widgetData: List<NewsDetailsWidget>, widgetConfig: NewsWidgetConfig, viewGroup: ViewGroup)

    abstract fun updateWidgetPreview(widgetData: NewsDetailsWidget, widgetConfig: NewsWidgetConfig, viewGroup: ViewGroup)

    /**
     * Tells the launcher that a list's rows changed; a size without a list can leave it empty.
     */
    abstract fun notifyAppWidgetViewDataChanged(appWidgetId: Int, appWidgetManager: AppWidgetManager)

    /**
     * Binds a list size's rows, row taps and controls into RemoteViews for the home screen.
     */
    abstract fun updateListWidgetUI(list: List<NewsDetailsWidget>, widgetConfig: NewsWidgetConfig, views: RemoteViews, requireContext: Context)

    abstract fun updateWidgetUI(widgetData: NewsDetailsWidget, widgetConfig: NewsWidgetConfig, remoteViews: RemoteViews, context: Context)

    abstract fun resizeWidgetUI(size: Double, widgetId: Int, remoteViews: RemoteViews, context: Context)

    fun getWidgetID(): Int = widgetId

    /** Puts an empty widget of the type's layout into the preview container, for the preview to fill. */
    fun attachWidgetPreview(viewGroup: ViewGroup, widgetType: NewsWidgetType) {
        val context = viewGroup.context
        // Clearing first means a second attach replaces the preview instead of stacking another
        // one.
        viewGroup.removeAllViews()
        // The layout is inflated against the container but not attached, so addView below sets its
        // width, height and centring.
        val preview = LayoutInflater.from(context).inflate(widgetType.getViewRes(), viewGroup, false)
        viewGroup.addView(preview, FrameLayout.LayoutParams(getWidgetWidth(context), getWidgetHeight(context), Gravity.CENTER))
    }

    protected fun setRemoteViewTitle(widgetData: NewsDetailsWidget, remoteViews: RemoteViews) {
        remoteViews.setTextViewText(R.id.appwidgetTitle, widgetData.title)
    }

    /** A tap on the widget opens the app on its news ("extra widget news id"). */
    protected fun setRemoteViewWidgetClick(widgetData: NewsDetailsWidget, remoteViews: RemoteViews, context: Context) {
        // Without a launch intent for the package, the frame gets no click.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.putExtra(EXTRA_WIDGET_NEWS_ID, widgetData.id)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The widget id as request code keeps widgets apart, and FLAG_UPDATE_CURRENT puts the
        // latest news id into that widget's existing pending intent, which stays immutable.
        val pendingIntent = PendingIntent.getActivity(context, widgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.appwidgetFrame, pendingIntent)
    }

    /** The update icon sends the provider its update action with the widget's id. */
    protected fun setRemoteViewUpdateIcon(remoteViews: RemoteViews, providerClass: Class<out AppWidgetProvider>, context: Context) {
        // The request code and the id extra are both widgetId, so the provider learns which widget
        // asked and two widgets never share one broadcast.
        val intent = Intent(context, providerClass)
            .setAction(NewsWidgetProvider.ACTION_UPDATE)
            .putExtra(NewsWidgetProvider.EXTRA_WIDGET_ID, widgetId)
        val pendingIntent = PendingIntent.getBroadcast(context, widgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.updateClickRegion, pendingIntent)
    }

    companion object {
        /** The launcher activity's extra of the news that a widget opens. */
        const val EXTRA_WIDGET_NEWS_ID = "extra widget news id"
    }
}
