package ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest

import android.content.res.Configuration
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.google.android.flexbox.FlexboxLayout

import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.toDisplayText
import ru.fenroria.news.lib.news.R

import unnamed.AnalyticsAction
import unnamed.AnalyticsEvent
import unnamed.AnalyticsBroadcaster
import unnamed.BitmapUtils
import unnamed.CenterCrop
import unnamed.DigestNews
import unnamed.GlideOptions
import unnamed.IframeParams
import unnamed.OnSectionClickListener
import unnamed.PositionEvent
import unnamed.RecycledAware
import unnamed.RoundedCorners
import unnamed.ScreenEvent
import unnamed.ScreenType
import unnamed.articleDateFormat
import unnamed.bindComments
import unnamed.clearImage
import unnamed.formatDate
import unnamed.isReadMarkEnabled
import unnamed.makeGone
import unnamed.makeInvisible
import unnamed.screenWidth
import unnamed.setReadMarkColor
import unnamed.setVisibleOrGone
import unnamed.toImageUrl

/**
 * Binds one digest article card: labels, title, date, counters, photo and click handlers. It holds
 * no per-item state beyond what bind writes, so every bind must reset what an earlier item may
 * have changed.
 */
class ArticleViewHolder(
    private val onSectionClickListener: OnSectionClickListener,
    private val glide: RequestManager,
    itemView: View
) : RecyclerView.ViewHolder(itemView), RecycledAware {

    // placeholder drawable for the current day/night mode
    val holder: Int = try {
        // Picked once, when the holder is built, so a day/night switch only takes effect on
        // holders created afterwards. Any lookup failure falls back to 0.
        if ((itemView.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        ) {
            R.drawable.ic_acticle_place_holder_night
        } else {
            R.drawable.ic_acticle_place_holder
        }
    } catch (e: Exception) {
        0
    }
    val mainPhoto: ImageView = itemView.findViewById(R.id.mainPhoto)
    val title: LinkTextView = itemView.findViewById(R.id.title)
    private val accentLine: View = itemView.findViewById(R.id.accentLine)
    val date: TextView = itemView.findViewById(R.id.date)
    val labelsLayout: FlexboxLayout = itemView.findViewById(R.id.labelsLayout)
    val views: TextView = itemView.findViewById(R.id.views)
    val comments: TextView = itemView.findViewById(R.id.comments)
    val discuss: TextView = itemView.findViewById(R.id.discuss)
    val commentsIcon: ImageView = itemView.findViewById(R.id.commentsIcon)
    val viewsIcon: ImageView = itemView.findViewById(R.id.viewsIcon)
    val textColor: Int =
        ContextCompat.getColor(itemView.context, R.color.text_color)
    private val textReadColor: Int =
        ContextCompat.getColor(itemView.context, R.color.read_mark_text_color)
    private val commentsLayout: LinearLayout = itemView.findViewById(R.id.comments_layout)
    private val commercialLabel: ImageView = itemView.findViewById(R.id.photoCommercialLabel)

    private fun loadImage(url: String?) {
        // Only the top two corners are rounded (15 dp each). The bottom two stay square so the
        // photo meets the text below it.
        val listenerBuilder = GlideOptions()
            .placeholder(holder)
            .dontAnimate().transform(
                CenterCrop(),
                RoundedCorners(
                    BitmapUtils.dpToPx(15),
                    BitmapUtils.dpToPx(15),
                    0f,
                    0f
                )
            )
        glide
            .load(Uri.parse(url))
            .apply(listenerBuilder)
            .into(mainPhoto)
    }


    private fun logClickEvents(position: Int) {
        // The label is built from the position captured at bind time, e.g. position 4 gives
        // "Showcase4", not from the live adapter position.
        val screen: String = "Showcase$position"
        AnalyticsBroadcaster.reportEvent(
            AnalyticsEvent(
                action = AnalyticsAction.Click,
                label = screen
            )
        )
    }

    private fun logEvents() {
        // Uses absoluteAdapterPosition at click time, which can differ from the position passed to
        // bind if items moved since.
        AnalyticsBroadcaster.reportEvent(PositionEvent(ScreenType.Digest, absoluteAdapterPosition))
        AnalyticsBroadcaster.reportEvent(ScreenEvent(ScreenType.Digest))
    }

    private fun setTextMarkColor() {
        // Only the title is recoloured on click, and only when the read mark setting is on; the
        // list is not rebound.
        if (itemView.context.isReadMarkEnabled()) {
            title.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.read_mark_text_color
                )
            )
        }
    }

    /**
     * A dataWifiMobileDigest value of 478 hides the view and comment counters.
     * validInternetAndDataBeforeMobileNetwork is accepted here but not read.
     */
    fun bind(
        newsData: DigestNews,
        validInternetAndDataBeforeMobileNetwork: Boolean,
        dataWifiMobileDigest: Int,
        position: Int
    ) {

        // Recycled holders keep the labels of their previous item, so they must be cleared before
        // new ones are added.
        labelsLayout.removeAllViews()

        LayoutInflater.from(itemView.context).run {

            // Labels are added in a fixed order: themes, then rubrics, then formats. Format labels
            // reuse the theme layout but get no click listener.
            if (newsData.themes.isNotEmpty()) {
                newsData.themes.forEach { formatData ->
                    val formatLabelView =
                        inflate(R.layout.view_format_label_digest, labelsLayout, false)
                    formatLabelView.findViewById<TextView>(R.id.formatLabel).text = formatData.name
                    labelsLayout.addView(formatLabelView)
                    formatLabelView.setOnClickListener {
                        onSectionClickListener.onThemeClicked(formatData.id, formatData.name)
                    }
                }
            }

            if (newsData.rubrics.isNotEmpty()) {
                newsData.rubrics.forEach { rubricData ->
                    val rubricLabelView =
                        inflate(R.layout.view_rubric_label_digest, labelsLayout, false)
                    rubricLabelView.findViewById<TextView>(R.id.rubricLabel).text = rubricData.name
                    labelsLayout.addView(rubricLabelView)
                    rubricLabelView.setOnClickListener {
                        onSectionClickListener.onRubricClicked(rubricData.id, rubricData.name)
                    }
                }
            }

            if (newsData.formats.isNotEmpty()) {
                newsData.formats.forEach { sectionData ->
                    val rubricLabelView =
                        inflate(R.layout.view_format_label_digest, labelsLayout, false)
                    rubricLabelView.findViewById<TextView>(R.id.formatLabel).text = sectionData.name
                    labelsLayout.addView(rubricLabelView)
                }
            }
        }

        accentLine.setVisibleOrGone(false)

        title.text = newsData.title.toDisplayText()
        date.text = newsData.date.formatDate(
            articleDateFormat(),
            withClock = false
        )

        title.setReadMarkColor(newsData, textColor, textReadColor)

        comments.bindComments(
            commentsIcon,
            newsData.commentsCount,
            itemView.context,
            discuss,
            showComments = newsData.isCommentsAllowed
        )

        views.text = newsData.viewsCount.toString()
        // Nothing in bind makes these views visible again. Once hidden for 478, they stay hidden
        // on this holder even when it is later bound with another value.
        if (dataWifiMobileDigest == 478) {
            views.makeGone()
            viewsIcon.makeGone()
            comments.makeInvisible()
            commentsIcon.makeInvisible()
            discuss.makeGone()
        }

        // A missing photo turns into an empty url here rather than skipping the load.
        val url = IframeParams(
            url = newsData.photo?.url.orEmpty(),
            screenWidth = itemView.context.screenWidth()
        ).toImageUrl()

        loadImage(url)

        if (newsData.isCommercial) {
            newsData.title
        }
        // Must run on every bind so a recycled holder does not keep the commercial badge of an
        // earlier item.
        commercialLabel.setVisibleOrGone(newsData.isCommercial)


        // Listeners are replaced on each bind, so they always capture the current item and
        // position.
        itemView.setOnClickListener {
            logEvents()
            logClickEvents(position)
            onSectionClickListener.onListItemClicked(newsData.id)
            setTextMarkColor()
        }

        commentsLayout.setOnClickListener {
            logClickEvents(position)
            onSectionClickListener.onCommentsIconClicked(newsData.id)
            setTextMarkColor()
        }
    }

    override fun onRecycled() {
        // Clears the image when the row is recycled so a stale photo is not shown before the next
        // load.
        mainPhoto.clearImage()
    }
}
