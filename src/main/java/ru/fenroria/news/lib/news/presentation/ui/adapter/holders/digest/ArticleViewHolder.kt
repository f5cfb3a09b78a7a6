/*
 * Binds a NewsDetails item to a digest card. It fills a flexbox with section labels, sets the
 * HTML-stripped title and formatted date, sets the view and comment counters, and loads a cropped
 * header image through the injected Glide RequestManager. bind must run on every reuse, because it
 * clears the label row and replaces every click listener, and those listeners capture the bound
 * item and position. Taps on the card and on the comments area both report a Digest click event
 * labelled with the position, call the SectionLinkListener, and tint the title with the read-mark
 * colour in dark theme. onRecycled clears the pending image request.
 */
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
import ru.fenroria.news.lib.core.utils.stripHtmlToText
import ru.fenroria.news.lib.news.R

import unnamed.AnalyticsAction
import unnamed.AnalyticsEvent2
import unnamed.AnalyticsBroadcaster
import unnamed.dpToPxFloat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import unnamed.NewsDetails
import com.bumptech.glide.request.RequestOptions
import unnamed.ImageSpec
import unnamed.scaleImageUrl
import unnamed.getScreenWidth
import unnamed.SectionLinkListener
import unnamed.PositionEvent
import unnamed.Recyclable
import unnamed.ScreenEvent
import unnamed.AnalyticsScreen
import unnamed.updateCommentsVisibility
import com.bumptech.glide.Glide
import unnamed.isDarkTheme
import unnamed.reformatDate
import unnamed.dayMonthTimeFormat
import unnamed.hide
import unnamed.invisible
import unnamed.setCommentsTextColor
import unnamed.setVisible

class ArticleViewHolder(
    private val onSectionClickListener: SectionLinkListener,
    private val glide: RequestManager,
    itemView: View
) : RecyclerView.ViewHolder(itemView), Recyclable {

    // placeholder drawable for the current day/night mode
    val holder: Int = try {
        // Computed once at construction from the view's configuration. A uiMode whose night bits
        // equal UI_MODE_NIGHT_YES selects the night drawable, any other value selects the day one,
        // and an exception during lookup yields 0.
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
    /**
     * Both title colours are resolved once here and passed to setCommentsTextColor on every bind,
     * so they do not follow theme changes made after construction.
     */
    val textColor: Int =
        ContextCompat.getColor(itemView.context, R.color.text_color)
    private val textReadColor: Int =
        ContextCompat.getColor(itemView.context, R.color.read_mark_text_color)
    private val commentsLayout: LinearLayout = itemView.findViewById(R.id.comments_layout)
    private val commercialLabel: ImageView = itemView.findViewById(R.id.photoCommercialLabel)

    private fun loadImage(url: String?) {
        // CenterCrop runs before the corner transform, so the 15dp radius applies to the cropped
        // bounds. GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left, so
        // only the top corners are rounded. dontAnimate drops the transition from placeholder to
        // image.
        val listenerBuilder = RequestOptions()
            .placeholder(holder)
            .dontAnimate().transform(
                CenterCrop(),
                GranularRoundedCorners(
                    dpToPxFloat(15f),
                    dpToPxFloat(15f),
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
        // The label uses the position passed at bind time; for example, position 4 gives
        // Showcase4.
        val screen: String = "Showcase$position"
        AnalyticsBroadcaster.reportEvent(
            AnalyticsEvent2(
                AnalyticsScreen.Digest,
                action = AnalyticsAction.Click,
                label = screen
            )
        )
    }

    private fun logEvents() {
        // Unlike logClickEvents, this reads absoluteAdapterPosition at click time, so the two
        // reports can differ if items moved without a rebind.
        AnalyticsBroadcaster.reportEvent(PositionEvent(AnalyticsScreen.Digest, absoluteAdapterPosition))
        AnalyticsBroadcaster.reportEvent(ScreenEvent(AnalyticsScreen.Digest))
    }

    private fun setTextMarkColor() {
        // Only dark theme changes the colour here; in light theme the title keeps the colour
        // chosen by setCommentsTextColor at the last bind.
        if (itemView.context.isDarkTheme) {
            title.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.read_mark_text_color
                )
            )
        }
    }

    fun bind(
        newsData: NewsDetails,
        validInternetAndDataBeforeMobileNetwork: Boolean,
        dataWifiMobileDigest: Int,
        position: Int
    ) {

        // Cleared first because a recycled holder still carries the labels of its previous item,
        // which would otherwise pile up.
        labelsLayout.removeAllViews()

        LayoutInflater.from(itemView.context).run {

            if (newsData.themes.isNotEmpty()) {
                // Themes and rubrics get clickable labels that report their id and name through
                // onReply and onLike respectively. Labels are appended in the order themes,
                // rubrics, formats.
                newsData.themes.forEach { formatData ->
                    val formatLabelView =
                        inflate(R.layout.view_format_label_digest, labelsLayout, false)
                    formatLabelView.findViewById<TextView>(R.id.formatLabel).text = formatData.name
                    labelsLayout.addView(formatLabelView)
                    formatLabelView.setOnClickListener {
                        onSectionClickListener.onReply(formatData.id, formatData.name)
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
                        onSectionClickListener.onLike(rubricData.id, rubricData.name)
                    }
                }
            }

            if (newsData.formats.isNotEmpty()) {
                // Formats reuse the format label layout but get no click listener.
                newsData.formats.forEach { sectionData ->
                    val rubricLabelView =
                        inflate(R.layout.view_format_label_digest, labelsLayout, false)
                    rubricLabelView.findViewById<TextView>(R.id.formatLabel).text = sectionData.name
                    labelsLayout.addView(rubricLabelView)
                }
            }
        }

        accentLine.setVisible(false)

        title.text = stripHtmlToText(newsData.title)
        date.text = reformatDate(
            newsData.publishAt, dayMonthTimeFormat(),
            false
        )

        setCommentsTextColor(title, newsData, textColor, textReadColor)

        updateCommentsVisibility(
            comments, commentsIcon,
            newsData.commentsCount,
            itemView.context,
            discuss, false,
            preferAlternate = newsData.isCommentsAllowed
        )

        views.text = newsData.viewsCount.toString()
        // For other values the view counter is shown again here, and the comment views are set
        // by updateCommentsVisibility above on every bind.
        if (dataWifiMobileDigest == 478) {
            // When dataWifiMobileDigest is exactly 478, the views counter, its icon and discuss
            // leave the layout entirely, while comments and their icon only go invisible and keep
            // their space.
            views.hide()
            viewsIcon.hide()
            comments.invisible()
            commentsIcon.invisible()
            discuss.hide()
        } else {
            views.setVisible(true)
            viewsIcon.setVisible(true)
        }

        // The photo URL falls back to an empty string when the item has no main photo, and it is
        // scaled to the screen width.
        val url = scaleImageUrl(ImageSpec(
            url = newsData.mainPhoto?.url.orEmpty(),
            maxWidth = getScreenWidth(itemView.context)
        ), 1f, false)

        loadImage(url)

        if (newsData.isCommercial) {
            newsData.title
        }
        commercialLabel.setVisible(newsData.isCommercial)


        // Replaced on every bind, so the listener captures the current item's id and the position
        // passed in.
        itemView.setOnClickListener {
            logEvents()
            logClickEvents(position)
            onSectionClickListener.onDelete(newsData.id)
            setTextMarkColor()
        }

        // A comment tap logs only the click event, not the position and screen events that a card
        // tap sends.
        commentsLayout.setOnClickListener {
            logClickEvents(position)
            onSectionClickListener.onCommentClick(newsData.id)
            setTextMarkColor()
        }
    }

    override fun onRecycled() {
        // Clears through Glide.with(mainPhoto) rather than the injected manager. This cancels any
        // pending load, so a late image from the previous item cannot land in the reused view.
        Glide.with(mainPhoto).clear(mainPhoto)
    }
}
