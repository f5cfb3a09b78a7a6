/*
 * Supplies the rows of a news-list home-screen widget through a RemoteViewsService and its
 * factory. The factory's widgetItems list is shared state: onCreate seeds it from a serialized
 * list in the launching intent, onDataSetChanged replaces it with the interactor's result for the
 * widget's config string, and getCount and getViewAt read it. getViewAt builds each row's
 * RemoteViews synchronously. It blocks on a Glide bitmap download so the photo is already set when
 * the row is returned, and it attaches a fill-in intent carrying the item id for clicks.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.view

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import android.widget.RemoteViewsService.RemoteViewsFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsDetailsWidget
import com.bumptech.glide.load.DataSource as ImageDataSource
import com.bumptech.glide.request.RequestListener as ImageLoadListener
import com.bumptech.glide.request.target.Target as ImageTarget
import unnamed.ImageSpec
import unnamed.InjectionComponent
import unnamed.resizeSuffixUrl

class NewsListWidgetService4x3 : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // A missing extra becomes an empty config string, and that is what gets passed on to
        // getData.
        val widgetConfig = intent.getStringExtra("widgetConfig").orEmpty()

        return ListRemoteViewsFactory(applicationContext, intent, widgetConfig)
    }


    /**
     * The host calls onCreate first, then onDataSetChanged, then getCount and getViewAt for each
     * position. All of them work on widgetItems.
     */
    class ListRemoteViewsFactory(
        val context: Context,
        val intent: Intent,
        val config: String,
    ) : RemoteViewsFactory {

        private val widgetItems: MutableList<NewsDetailsWidget> = mutableListOf()
        val layout: Int = R.layout.item_app_widget
        private val appWidgetId: Int = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )

        /**
         * Seeds widgetItems with the list serialized under "list_news_widget" in the "bundle_item"
         * extra, so rows can show before the first refresh.
         */
        override fun onCreate() {
            val bundle = intent.getBundleExtra("bundle_item")

            val listNews: List<NewsDetailsWidget> = bundle?.getSerializable(
                "list_news_widget"
            ) as  List<NewsDetailsWidget>

            widgetItems.addAll(listNews)
        }

        /**
         * getData runs before clear. If getData or either cast throws, the catch leaves the
         * previous items in place rather than an empty list.
         */
        override fun onDataSetChanged() {
            try {
                val appComponent = (context.applicationContext as CoreApp).provideMainComponent() as InjectionComponent
                appComponent.newsListInteractor.getData(config).run {
                    widgetItems.clear()
                    widgetItems.addAll(this)
                }
            } catch (e: Exception) {
                e.localizedMessage
            }
        }

        override fun onDestroy() {
            widgetItems.clear()
        }

        /**
         * Count follows widgetItems, so it matches the refreshed list; getOrNull below keeps
         * extra positions from throwing.
         */
        override fun getCount(): Int {
            val bundle = intent.getBundleExtra("bundle_item")

            val listNews: List<NewsDetailsWidget> = bundle?.getSerializable(
                "list_news_widget"
            ) as  List<NewsDetailsWidget>

            return widgetItems.size
        }

        override fun getViewAt(position: Int): RemoteViews {

            val packageName: String = context.packageName
            val views = RemoteViews(packageName, layout).apply {
                // getOrNull turns a position past the end of the list into a blank title instead
                // of throwing, and trim strips surrounding whitespace.
                setTextViewText(R.id.appwidgetTitle, widgetItems.getOrNull(position)?.title?.trim().orEmpty())

                try {
                    val image = widgetItems.getOrNull(position)?.imageUrl

                    if (image.isNullOrEmpty()) {
                        setViewVisibility(R.id.appwidgetPhoto, View.GONE)
                    } else {
                        val suffixUrl = widgetItems.getOrNull(position)?.imageUrl.orEmpty()
                        // Uses a fixed maxWidth of 200 for the resized image, unlike the list
                        // adapter, which passes the screen width.
                        val imageSpec = ImageSpec(suffixUrl, maxWidth = 200)
                        val finalUrl = resizeSuffixUrl(imageSpec)

                        // The bitmap is loaded and written into these RemoteViews before this
                        // returns; a failure throws and hides the photo below.
                        setRemoveViewImage(context, this, finalUrl)

                        setViewVisibility(R.id.appwidgetPhoto, View.VISIBLE)
                    }
                } catch (e: Exception) {
                    setViewVisibility(R.id.appwidgetPhoto, View.GONE)
                }

                // A missing item falls back to 0L, so its counters read "0" and the checks below
                // hide them. A count of 7 would show "7" with its icon.
                val viewsNumberStr =
                    (widgetItems.getOrNull(position)?.viewsCount ?: 0L).toString()

                val commentsNumberStr =
                    (widgetItems.getOrNull(position)?.commentsCount ?: 0L).toString()


                if (viewsNumberStr.isEmpty() || viewsNumberStr == "0") {
                    setViewVisibility(R.id.appwidgetImageViews, View.GONE)
                    setViewVisibility(R.id.appwidgetViews, View.GONE)
                } else {
                    setViewVisibility(R.id.appwidgetImageViews, View.VISIBLE)
                    setViewVisibility(R.id.appwidgetViews, View.VISIBLE)
                }


                if (commentsNumberStr.isEmpty() || commentsNumberStr == "0") {
                    setViewVisibility(R.id.appwidgetImageComments, View.GONE)
                    setViewVisibility(R.id.appwidgetComments, View.GONE)
                } else {
                    setViewVisibility(R.id.appwidgetImageComments, View.VISIBLE)
                    setViewVisibility(R.id.appwidgetComments, View.VISIBLE)
                }

                // The text is set whatever the visibility, so hidden counters simply carry "0".
                setTextViewText(R.id.appwidgetViews, viewsNumberStr)
                setTextViewText(R.id.appwidgetComments, commentsNumberStr)


                // When the row's widgetItem view is tapped, the widget host merges this fill-in
                // intent's extras into the collection's pending-intent template. A missing item
                // sends id 0.
                val extras = Bundle()
                extras.putLong(
                    EXTRA_NEWS_ITEM_ID,
                    widgetItems.getOrNull(position)?.id ?: 0L
                )
                val fillInIntent = Intent()
                fillInIntent.putExtras(extras)
                setOnClickFillInIntent(R.id.widgetItem, fillInIntent)
            }

            try {
                // Blocks the factory thread half a second per row before the views are returned.
                Thread.sleep(500)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return views
        }

        private fun setRemoveViewImage(
            context: Context,
            updateViews: RemoteViews,
            url: String
        ) {
            // submit().get() blocks the calling thread until the bitmap arrives or the load fails.
            // A failure surfaces from get() as an exception, which getViewAt catches.
            Glide.with(context)
                .asBitmap()
                .load(url)
                .listener(object : ImageLoadListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: ImageTarget<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide, so the future
                        // completes with an error and get() throws.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: ImageTarget<Bitmap>?,
                        dataSource: ImageDataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Mutates the same RemoteViews instance that getViewAt returns; the
                        // blocking get() below makes this run before the return.
                        updateViews.setImageViewBitmap(
                            R.id.appwidgetPhoto,
                            resource
                        )
                        // Returning true reports that this listener handled the bitmap.
                        return true
                    }
                })
                .submit()
                .get()
        }

        /**
         * Null lets the host show its default loading view while rows are built.
         */
        override fun getLoadingView(): RemoteViews? = null

        /**
         * Every row uses the single item_app_widget layout.
         */
        override fun getViewTypeCount(): Int = 1

        override fun getItemId(position: Int): Long = position.toLong()

        override fun hasStableIds(): Boolean = true

        companion object {
            /**
             * This is the key under which getViewAt puts the clicked item's id in the fill-in
             * intent.
             */
            const val EXTRA_NEWS_ITEM_ID = "extra widget news id"

            const val TAG = "NewsListWidgetService4x3"
        }
    }
}
