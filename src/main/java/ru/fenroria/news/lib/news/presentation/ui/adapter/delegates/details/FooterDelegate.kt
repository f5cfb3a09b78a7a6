/*
 * Renders the footer block of a news details list for items of type NewsDetailsMetaData. The block
 * holds the authors, an advertisement label, clickable tag labels and a row of vote buttons with
 * counters. The delegate creates the ViewHolder and routes each bind to it. The holder fills the
 * views from the metadata and scales the authors and section-title text when the font controller
 * reports a new scale. The holder also serves as the vote presenter's view: showItem redraws the
 * vote row, setLoading toggles the progress bar and onCancel shows a failure toast.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout

import kotlin.math.roundToInt

import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.news.R

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.SupportPresenter
import unnamed.CommercialLabel
import unnamed.DetailsClickListener
import unnamed.FontController
import unnamed.NewsDetailsMetaData
import unnamed.VoteState
import unnamed.Recyclable
import unnamed.inflate
import unnamed.setVisible

/**
 * Claims list positions holding NewsDetailsMetaData. Because ViewHolder is an inner class, every
 * holder it creates shares these three constructor dependencies.
 */
class FooterDelegate(private val onDetailsItemClickListener: DetailsClickListener, private val fontController:
FontController,
                     private val articleVotesController: SupportPresenter) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is NewsDetailsMetaData

    override fun onBindViewHolder(items: List<Any>, position: Int,
                                  holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bind(items[position] as NewsDetailsMetaData)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            ViewHolder(parent.inflate(R.layout.details_item_footer),
                    fontController)


    inner class ViewHolder(itemView: View, fontController: FontController)
        : FontSizeChangeableVewHolder(itemView, fontController), SupportPresenter.View2, Recyclable {

        private val authors: TextView = itemView.findViewById(R.id.authors)
        private val authorsTitle: TextView = itemView.findViewById(R.id.text)
        private val adsLabel: TextView = itemView.findViewById(R.id.adsLabel)
        private val divider: View = itemView.findViewById(R.id.divider)
        private val adsContainer: FrameLayout = itemView.findViewById(R.id.adsContainer)
        private val tagsTitle: TextView = itemView.findViewById(R.id.tagsTitle)
        private val labelsLayout: FlexboxLayout = itemView.findViewById(R.id.labelsLayout)
        // Vote views are looked up as nullable, so with a layout that lacks them these stay null
        // and every vote call on them does nothing.
        private val votesTitle: TextView? = itemView.findViewById(R.id.votesTitle)
        private val likeButton: RelativeLayout? = itemView.findViewById(R.id.likeButton)
        private val happyButton: RelativeLayout? = itemView.findViewById(R.id.happyButton)
        private val surprisedButton: RelativeLayout? = itemView.findViewById(R.id.surprisedButton)
        private val angryButton: RelativeLayout? = itemView.findViewById(R.id.angryButton)
        private val sadButton: RelativeLayout? = itemView.findViewById(R.id.sadButton)
        private val votingProgress: ProgressBar? = this.itemView.findViewById(R.id.votingProgress)
        private val likeCounter: TextView? = itemView.findViewById(R.id.likeCounter)
        private val happyCounter: TextView? = itemView.findViewById(R.id.happyCounter)
        private val surprisedCounter: TextView? = itemView.findViewById(R.id.surprisedCounter)
        private val angryCounter: TextView? = itemView.findViewById(R.id.angryCounter)
        private val sadCounter: TextView? = itemView.findViewById(R.id.sadCounter)

        // These sizes are read once from the inflated layout. changeFontSize therefore always
        // scales from the layout size, and repeated scale changes don't compound.
        private val titleDefaultSize = authorsTitle.textSize
        private val authorsDefaultSize = authors.textSize

        // A null label hides the ads container. A label with text shows that text. A label with
        // empty text still shows the container, using the generic advertisement string.
        private fun bindCommercialLabel(commercialLabel: CommercialLabel?) {
            when {
                commercialLabel == null -> adsContainer.visibility = View.GONE
                commercialLabel.text.isNotEmpty() -> {
                    adsContainer.visibility = View.VISIBLE
                    adsLabel.text = commercialLabel.text
                }
                else -> {
                    adsContainer.visibility = View.VISIBLE
                    adsLabel.text = itemView.context.resources.getString(R.string.advertisement)
                }
            }
        }

        private fun bindTagsLayout(tags: List<String>, listener: DetailsClickListener) {
            // Empty tags return before the layout is cleared, so old labels stay in it. bind hides
            // the layout in that case through hasTags.
            if (tags.isEmpty()) return
            // Labels are rebuilt on each bind because a recycled holder may still hold the
            // previous article's tags.
            labelsLayout.removeAllViews()
            val inflater = LayoutInflater.from(itemView.context)
            tags.forEach { tag ->
                val label = inflater.inflate(R.layout.view_tag_label, labelsLayout,
                        false) as TextView
                label.text = tag
                // Each label captures its own tag, so a click reports the tag that label shows.
                label.setOnClickListener { listener.onTagClicked(tag) }
                labelsLayout.addView(label)
            }
        }

        private fun bindVotes(votesContainer: VoteState) {

            // When the vote state is empty, the title and all five buttons are hidden and no
            // button is initialised.
            val hideVotes = votesContainer.isEmpty

            votesTitle?.setVisible(!hideVotes)
            likeButton?.setVisible(!hideVotes)
            happyButton?.setVisible(!hideVotes)
            surprisedButton?.setVisible(!hideVotes)
            angryButton?.setVisible(!hideVotes)
            sadButton?.setVisible(!hideVotes)
            // The progress bar starts hidden on every redraw; setLoading is the only other place
            // that changes it.
            votingProgress?.setVisible(false)

            if (hideVotes) return

            initVoteButtons(votesContainer)

        }

        // Maps a vote name to its counter and button. Any unknown name gives two nulls, so the
        // callers' safe calls skip it.
        private fun getViewForVoteType(type: String): Pair<TextView?, View?> {
            return when (type) {
                "like" -> Pair(likeCounter, likeButton)
                "happy" -> Pair(happyCounter, happyButton)
                "surprised" -> Pair(surprisedCounter, surprisedButton)
                "sad" -> Pair(sadCounter, sadButton)
                "angry" -> Pair(angryCounter, angryButton)
                else -> Pair(null, null)
            }
        }

        // A voted type gets the bold font and the bg_vote background. Otherwise the typeface is
        // set to null and the button gets bg_button_rate, so a recycled holder does not keep an
        // earlier highlight.
        private fun initUserVote(views: Pair<TextView?, View?>, isUserVoted: Boolean) {
            var typeface: Typeface? = null
            var background: Drawable? = null

            if (isUserVoted) {
                typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_bold)
                background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_vote)
            } else {
                background = ContextCompat.getDrawable(itemView.context,
                        R.drawable.bg_button_rate)
            }
            views.first?.typeface = typeface
            views.second?.background = background
        }

        private fun initVoteButtons(votes: VoteState) {
            // Only vote types present in votes.votes are updated. Buttons for absent types keep
            // whatever text and click listener they already had.
            votes.votes.forEach { vote ->
                val views = getViewForVoteType(vote.getName())
                views.first?.text = vote.getId().toString()
                // The comparison is by name: for example, a userVote of "happy" highlights only
                // the happy button.
                initUserVote(views, votes.userVote == vote.getName())
                views.second?.setOnClickListener { articleVotesController.onError(vote.getName()) }
            }
        }

        fun bind(footerItem: NewsDetailsMetaData) {
            startListeningFontChanges()

            // For example, non-empty authors together with a commercial label hide both author
            // views, and the ads container is shown instead.
            val hasAuthors = footerItem.authors.isNotEmpty() && footerItem.commercialLabel == null
            authors.setVisible(hasAuthors)
            authorsTitle.setVisible(hasAuthors)
            if (hasAuthors) {
                authors.text = footerItem.authors
            }
            bindCommercialLabel(footerItem.commercialLabel)

            val hasTags = footerItem.tags.isNotEmpty()
            tagsTitle.setVisible(hasTags)
            labelsLayout.setVisible(hasTags)
            bindTagsLayout(footerItem.tags, onDetailsItemClickListener)

            // The divider appears if either authors or tags are shown; the ads label alone does
            // not show it.
            divider.setVisible(hasTags || hasAuthors)

            bindVotes(footerItem.votes)
            articleVotesController.removeView(this)

        }

        override fun changeFontSize(scale: Float) {
            // For example, a 40 px default at scale 1.25 gives 50 px. titleSize applies to both
            // section titles and authorsSize to the author text.
            val titleSize = (titleDefaultSize * scale).roundToInt()
            val authorsSize = (authorsDefaultSize * scale).roundToInt()

            authorsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    titleSize.toFloat())
            tagsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    titleSize.toFloat())
            authors.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    authorsSize.toFloat())
        }

        override fun onRecycled() {
            articleVotesController.setView(this)
        }

        override fun onCancel() {
            Toast.makeText(itemView.context, itemView.context.getString(R.string.vote_fail), Toast.LENGTH_LONG).show()
        }

        // Called with a new vote state; it reuses bindVotes, so the redraw matches a normal bind.
        override fun showItem(votesContainer: VoteState) {
            bindVotes(votesContainer)
        }

        override fun setLoading(visible: Boolean) {
            votingProgress?.setVisible(visible)

        }
    }

}
