/*
 * Binds a SupercoverDetails item: a cover image and headline, a row of link labels, an optional
 * format chip, and a block of up to three records from the item's theme with a show-all button.
 * bind empties both dynamic layouts before inflating new rows, and each listener captures the data
 * bound at that moment. Links and record rows open through onSectionLinkClicked, and the show-all
 * button goes through onReply with the theme's id and title. A card tap logs Digest analytics
 * before calling onDelete with the record id, and onRecycled cancels the image request on reuse.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.text.SpannableString
import android.text.style.ImageSpan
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

import unnamed.AnalyticsBroadcaster
import unnamed.AnalyticsAction
import unnamed.AnalyticsEvent2
import unnamed.dpToPxFloat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import unnamed.ImageSpec
import unnamed.scaleImageUrl
import unnamed.getScreenWidth
import unnamed.SectionLinkListener
import unnamed.PositionEvent
import unnamed.Recyclable
import unnamed.ScreenEvent
import unnamed.AnalyticsScreen
import unnamed.SupercoverDetails
import com.bumptech.glide.Glide
import unnamed.isDarkTheme
import unnamed.reformatDate
import unnamed.dayMonthTimeFormat
import unnamed.hide
import unnamed.show

class SupercoverViewHolder(
    private val onSectionClickListener: SectionLinkListener,
    private val glide: RequestManager,
    itemView: View,
    private val context: Context
) : RecyclerView.ViewHolder(itemView), Recyclable {

    // placeholder drawable for the current day/night mode
    val holder: Int = try {
        // Resolved once at construction, as in the article card: the night drawable is chosen only
        // when the night bits equal UI_MODE_NIGHT_YES, and 0 is used if the lookup throws.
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
    val linksLayout: FlexboxLayout = itemView.findViewById(R.id.scroll)
    val button: TextView = itemView.findViewById(R.id.buttonShowAll)
    val newsLabel: TextView = itemView.findViewById(R.id.newsLabel)
    val newsLayout: LinearLayout = itemView.findViewById(R.id.newsLayout)
    val newsContainerLayout: LinearLayout = itemView.findViewById(R.id.newsContainerLayout)
    val formatText: TextView = itemView.findViewById(R.id.textFormat)

    private fun loadImage(url: String) {
        // Same crop-then-round pipeline as the article card, with a 16dp radius on the top two
        // corners only.
        val listenerBuilder = RequestOptions()
            .placeholder(holder).dontAnimate().transform(
                CenterCrop(),
                GranularRoundedCorners(
                    dpToPxFloat(16f),
                    dpToPxFloat(16f),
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
        AnalyticsBroadcaster.reportEvent(PositionEvent(AnalyticsScreen.Digest, absoluteAdapterPosition))
        AnalyticsBroadcaster.reportEvent(ScreenEvent(AnalyticsScreen.Digest))
    }

    private fun setTextMarkColor() {
        if (itemView.context.isDarkTheme) {
            title.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.read_mark_text_color
                )
            )
        }
    }

    fun bind(newsData: SupercoverDetails, position: Int) {
        // Both containers are emptied first because the holder is reused; otherwise rows from the
        // prior item would remain.
        linksLayout.removeAllViews()
        newsLayout.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)

        if (newsData.links.isNotEmpty()) {
            newsData.links.forEach { link ->
                val linkView = inflater
                    .inflate(R.layout.view_link_label_digest_supercover, linksLayout, false)
                linkView.findViewById<TextView>(R.id.linkLabel).text = link.title
                // Each link label reports both its path and its title.
                linkView.setOnClickListener {
                    onSectionClickListener.onSectionLinkClicked(link.path, link.title)
                }
                linksLayout.addView(linkView)
            }
        }

        val format = newsData.recordDetails?.formats
        // The chip shows only when the first format's name equals the fixed literal below. A null
        // or empty format list, or any other first name, hides it, and later formats are never
        // checked.
        if (!format.isNullOrEmpty()) {
            val chip = format.first().name
            if (chip == "\u041e\u043d\u043b\u0430\u0439\u043d-\u0442\u0440\u0430\u043d\u0441\u043b\u044f\u0446\u0438\u044f") {
                formatText.text = chip
                formatText.show()
            } else {
                formatText.hide()
            }
        } else {
            formatText.hide()
        }

        val newsSection = newsData.themeDetails
        val sectionName = newsSection?.title.orEmpty()
        // The label is hidden when the theme is null or its title is null or empty.
        if (sectionName.isNotEmpty()) {
            newsLabel.text = sectionName
            newsLabel.show()
        } else {
            newsLabel.hide()
        }

        val newsList = newsSection?.records
        if (!newsList.isNullOrEmpty()) {
            newsContainerLayout.show()
            // Shown only when more than three records exist. With 5 records, for example, three
            // rows are drawn and the button appears.
            if (newsList.size > 3) {
                button.show()
            }
            // Inside this loop newsData names the record, shadowing the outer SupercoverDetails
            // parameter. The show-all listener below sits outside the loop, so it sees the outer
            // one.
            newsList.take(3).forEach { newsData ->
                val newsView = inflater
                    .inflate(R.layout.view_news_digest_supercover, newsLayout, false)
                val newsTitle: TextView = newsView.findViewById(R.id.newsLabel)
                val newsDate: TextView = newsView.findViewById(R.id.textDate)
                if (newsData.type == "videos") {
                    val videoImage =
                        ImageSpan(context, R.drawable.ic_video)
                    // This local title shadows the title field. The two spaces after the
                    // placeholder character separate the icon from the text.
                    val title = "*  " + stripHtmlToText(newsData.header)
                    val str =
                        SpannableString(title)
                    // the leading "*" is replaced by the video icon
                    str.setSpan(videoImage, 0, 1, 0)
                    newsTitle.setText(str, TextView.BufferType.SPANNABLE)
                } else {
                    newsTitle.text = stripHtmlToText(newsData.header)
                }
                newsDate.text = reformatDate(
                    newsData.publishAt, dayMonthTimeFormat(),
                    true
                )
                newsView.setOnClickListener {
                    onSectionClickListener.onSectionLinkClicked(newsData.url, newsData.header)
                }
                newsLayout.addView(newsView)
            }
            // Attached only in this branch, where themeDetails was non-null at bind time; the !!
            // reads it again when the button is clicked.
            button.setOnClickListener {
                onSectionClickListener.onReply(
                    newsData.themeDetails!!.id, newsData.themeDetails!!.title
                )
            }
        } else {
            newsContainerLayout.hide()
        }

        // The headline falls back to an empty string when there is no record or no header.
        title.text = stripHtmlToText(newsData.recordDetails?.header.orEmpty())

        val url = scaleImageUrl(ImageSpec(
            url = newsData.image?.url.orEmpty(),
            maxWidth = getScreenWidth(itemView.context)
        ), 1f, false)

        loadImage(url)

        // Logs the position and screen events, then the click event labelled Showcase plus the
        // bind-time position, before notifying the listener.
        itemView.setOnClickListener {
            logEvents()
            logClickEvents(position)
            // Skipped if the record or its id is null when the item is clicked.
            newsData.recordDetails?.id?.let { onSectionClickListener.onDelete(it) }
            setTextMarkColor()
        }
    }

    override fun onRecycled() {
        // Cancels the pending Glide load, so a late image from the previous item cannot appear in
        // the reused view.
        Glide.with(mainPhoto).clear(mainPhoto)
    }
}
