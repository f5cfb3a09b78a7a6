/*
 * Binds a fixed list of widget news items to a list-style AdapterView, one row per item, with the
 * position as its id. getView reuses or inflates the row layout and sets the title. It then hands
 * the same view to three helpers that look up their child views and switch them on or off: the
 * views counter, the comments counter, and the photo, which Glide loads from a width-limited URL.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsDetailsWidget
import unnamed.ImageSpec
import unnamed.getScreenWidth
import unnamed.resizeSuffixUrl

class NewsListAdapter(
    val items: List<NewsDetailsWidget>,
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): NewsDetailsWidget = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(
        position: Int,
        cachedView: View?,
        parent: ViewGroup,
    ): View {
        // A recycled row keeps the previous item's text and visibility, so every helper below sets
        // both VISIBLE and GONE. Inflating with attachToRoot false leaves adding the row to the
        // AdapterView.
        val view = cachedView
            ?: LayoutInflater.from(parent.context)
                .inflate(R.layout.item_app_widget, parent, false)

        val item = getItem(position)
        view?.findViewById<TextView>(R.id.appwidgetTitle)?.text = (item.title)
        setViews(item, view)
        setComments(item, view)
        setImage(item, view)

        return view
    }

    /**
     * The count's text form decides visibility. A count of 0 gives "0" and hides both the number
     * and its icon, while 12 gives "12" and shows both.
     */
    private fun setViews(item: NewsDetailsWidget, view: View?) {
        val viewsTextView = view?.findViewById<TextView>(R.id.appwidgetViews)
        val viewsImageView = view?.findViewById<ImageView>(R.id.appwidgetImageViews)

        val viewsStr = item.viewsCount.toString()

        if (viewsStr.isEmpty() || viewsStr == "0") {
            viewsTextView?.visibility = View.GONE
            viewsImageView?.visibility = View.GONE
        } else {
            viewsTextView?.visibility = View.VISIBLE
            viewsImageView?.visibility = View.VISIBLE
            viewsTextView?.text = viewsStr
        }
    }

    /**
     * Applies the same rule as setViews to the comment counter and its icon.
     */
    private fun setComments(item: NewsDetailsWidget, view: View?) {
        val commentsTextView = view?.findViewById<TextView>(R.id.appwidgetComments)
        val commentsImageView = view?.findViewById<ImageView>(R.id.appwidgetImageComments)
        val commentsStr = item.commentsCount.toString()


        if (commentsStr.isEmpty() || commentsStr == "0") {
            commentsTextView?.visibility = View.GONE
            commentsImageView?.visibility = View.GONE
        } else {
            commentsTextView?.visibility = View.VISIBLE
            commentsImageView?.visibility = View.VISIBLE
            commentsTextView?.text = commentsStr
        }
    }

    /**
     * If the row has no photo view, nothing happens. With no URL the photo is hidden. Otherwise
     * the stored suffix and the screen width, as maxWidth, go to resizeSuffixUrl, and Glide loads
     * the resulting URL into the view asynchronously.
     */
    private fun setImage(item: NewsDetailsWidget?, view: View?) {
        val photoImageView = view?.findViewById<ImageView>(R.id.appwidgetPhoto)

        if (photoImageView != null) {
            if (item?.imageUrl.isNullOrEmpty()) {
                photoImageView.visibility = View.GONE
            } else {
                val suffixUrl = item?.imageUrl.orEmpty()

                val size = getScreenWidth(photoImageView.context)
                val imageSpec = ImageSpec(suffixUrl, maxWidth = size)
                val completeUrl = resizeSuffixUrl(imageSpec)

                photoImageView.visibility = View.VISIBLE
                Glide.with(photoImageView.context)
                    .load(completeUrl)
                    .into(photoImageView)
            }
        }
    }
}
