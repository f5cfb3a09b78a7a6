/*
 * Renders a poll whose answers carry pictures as one row in a news-details list, and reacts to
 * votes, font-scale changes and vote failures. The delegate claims items that are ImagesPollItem
 * and creates one view holder per row. Each bind sets the header, builds a fresh AnswersAdapter
 * and then calls showResultPollImages, which chooses what is visible from the poll's settings, the
 * user's vote and the sign-in state. It then pushes updated answer flags back into that adapter.
 * The current selection is read from the shared PollImagesController on every pass, so it survives
 * rebinding.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.AnswersAdapter
import ru.fenroria.news.lib.news.presentation.ui.adapter.PollImageResultAdapter

import unnamed.AuthFacade
import unnamed.FontController
import unnamed.ImagesPollItem
import unnamed.LinkListener
import unnamed.DetailsClickListener
import unnamed.AnswerPoll
import unnamed.OnAnswerWithPicturesClickListener
import unnamed.PollImagesController
import unnamed.PollImagesView
import unnamed.NewsLinkHandler
import unnamed.dottedDateFormat
import unnamed.reformatDate
import unnamed.hide
import unnamed.inflate
import unnamed.isTablet
import unnamed.show

class ImagesPollDelegate(
    private val listener: DetailsClickListener,
    private val onAnswerWithPicturesClickListener: OnAnswerWithPicturesClickListener,
    private val fontController: FontController,
    private val pollImagesController: PollImagesController,
    private val authFacade: AuthFacade
) : AdapterDelegate<List<Any>>() {

    /**
     * Items are matched only by type, so every ImagesPollItem in the list goes to this delegate,
     * whatever its settings.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is ImagesPollItem

    /**
     * Payloads are ignored, so a partial update still rebinds the whole row: header, answers
     * adapter and visibility.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (viewHolder as ImagesPollViewHolder).bind(items[position] as ImagesPollItem, position)
    }

    public override fun onCreateViewHolder(parent: ViewGroup): ImagesPollViewHolder {
        // The holder gets the delegate's own controller, font controller and auth facade, so every
        // poll row built here shares one PollImagesController selection state.
        return ImagesPollViewHolder(parent.inflate(R.layout.details_images_poll_item), fontController, pollImagesController, authFacade, onAnswerWithPicturesClickListener)
    }

    /**
     * This is an inner class so the header link callback can reach the outer delegate's listener,
     * which the holder is not given. The other dependencies are passed in again, and they shadow
     * the outer properties of the same name.
     */
    inner class ImagesPollViewHolder(itemView: View,
                                     val fontController: FontController,
                                     val pollImagesController: PollImagesController,
                                     val authFacade: AuthFacade,
                                     val onAnswerWithPicturesClickListener: OnAnswerWithPicturesClickListener) :
        FontSizeChangeableVewHolder(itemView, fontController), PollImagesView {

        /**
         * Replaced on every bind. showResultPollImages writes the updated answers into whatever
         * adapter is held here, and skips that step while it is still null.
         */
        var adapter: AnswersAdapter? = null
        private val tvHeader: LinkTextView? = itemView.findViewById(R.id.tvHeader)
        private val textViewResultPoll: TextView? = itemView.findViewById(R.id.textViewResultPoll)
        private val textViewAllPoll: TextView? = itemView.findViewById(R.id.textViewAllPoll)
        private val tvDateEnd: LinkTextView? = itemView.findViewById(R.id.tvDateEnd)
        private val recyclerAnswer: RecyclerView? = itemView.findViewById(R.id.recyclerAnswer)
        private val recyclerResultPoll: RecyclerView? = itemView.findViewById(R.id.recyclerResultPoll)
        private val viewPollImage: View? = itemView.findViewById(R.id.viewPollImage)
        /**
         * Baselines are read once, when the holder is created, and are in pixels because
         * TextView.textSize reports pixels. changeFontSize multiplies these stored values, so
         * repeated scaling does not compound.
         */
        private val defaultHeaderSize = (tvHeader as TextView).textSize
        private val defaultDateEndSize = (tvDateEnd as TextView).textSize
        private val defaultTextViewResultPollSize = (textViewResultPoll as TextView).textSize
        private val defaultTextViewAllPollSize = (textViewAllPoll as TextView).textSize

        /**
         * Font listening starts first, so a scale change that arrives during the bind still
         * reaches changeFontSize.
         */
        fun bind(imagesPollItem: ImagesPollItem, position: Int) {
            startListeningFontChanges()
            with(tvHeader as TextView) {
                val text = imagesPollItem.title
                // Links in the poll title go to the details listener as news links.
                setHtmlText(this, text, object : LinkListener {
                    override fun onLinkClicked(link: String) {
                        listener.onNewsLinkClicked(link)
                    }
                })
            }

            // Tablets lay the answers out in two columns and phones in one.
            val layoutManager = if (itemView.context.isTablet())
                GridLayoutManager(itemView.context, 2)
            else
                LinearLayoutManager(itemView.context)
            recyclerAnswer?.layoutManager = layoutManager
            recyclerAnswer?.setHasFixedSize(true)
            // The position is passed to the answers adapter. The adapter must be attached before
            // showResultPollImages runs, because that method ends by pushing items into
            // this.adapter.
            adapter = AnswersAdapter(onAnswerWithPicturesClickListener, fontController, imagesPollItem, authFacade, position, pollImagesController)
            recyclerAnswer?.adapter = adapter

            showResultPollImages(imagesPollItem)

            // The link handler is attached after the HTML title is set, so it works on the final
            // text of the header.
            imagesPollItem.let { NewsLinkHandler.attach(tvHeader as TextView, onAnswerWithPicturesClickListener) }
        }

        override fun changeFontSize(scale: Float) {
            // For example, a default of 42 px at scale 1.25 gives 52.5, and roundToInt rounds that
            // to 53 px. Each view is set in pixel units so the value is not scaled again by
            // display density.
            var textSize = (defaultHeaderSize * scale).roundToInt()
            (tvHeader as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

            textSize = (defaultDateEndSize * scale).roundToInt()
            (tvDateEnd as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

            textSize = (defaultTextViewResultPollSize * scale).roundToInt()
            (textViewResultPoll as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

            textSize = (defaultTextViewAllPollSize * scale).roundToInt()
            (textViewAllPoll as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }

        /**
         * The holder keeps nothing to release on recycling; the adapter and views are rebuilt on
         * the next bind.
         */
        override fun onRecycled() {}

        /**
         * Only a long toast is shown, and no visibility or answer state changes. The row keeps
         * whatever showResultPollImages last rendered.
         */
        override fun onUserPollImagesFailed() {
            Toast.makeText(itemView.context, itemView.context.getString(R.string.vote_fail), Toast.LENGTH_LONG).show()
        }

        @SuppressLint("SetTextI18n")
        override fun showResultPollImages(imagesPollItem: ImagesPollItem) {
            // This is true when any answer has isUserVoted set, and false when none does or the
            // list is empty. At the end of this method that flag is copied onto every answer, so
            // after one vote all answers report it.
            val shouldShowResults: Boolean = imagesPollItem.answers.find { it.isUserVoted }?.isUserVoted ?: false
            // An ended poll never sets this, so its answers get an empty message.
            var buttonText = ""

            // Everything optional is hidden first, because a reused holder may still show the
            // previous poll's results. Each branch below then shows only what it needs.
            textViewResultPoll?.hide()
            textViewAllPoll?.hide()
            recyclerResultPoll?.hide()
            viewPollImage?.hide()
            when {
                imagesPollItem.settings.isActive -> {
                    when {
                        shouldShowResults -> {
                            when {
                                // In an active poll the results list appears only after the user
                                // has voted, when results are not hidden and the results block is
                                // enabled. The image strip stays hidden here and is shown only for
                                // ended polls.
                                !imagesPollItem.settings.hideResults && imagesPollItem.settings.showResultsBlock -> {
                                    textViewResultPoll?.show()
                                    textViewAllPoll?.show()
                                    recyclerResultPoll?.show()
                                    textViewResultPoll?.text = itemView.context.getString(R.string.voting_results)
                                    val adapter = PollImageResultAdapter(fontController, imagesPollItem)
                                    recyclerResultPoll?.adapter = adapter
                                    // The answers are sorted by votes in descending order,
                                    // comparing b before a. For example, votes 3, 10 and 7 are
                                    // listed as 10, 7, 3.
                                    adapter.setItems(imagesPollItem.answers.sortedWith(Comparator { a: AnswerPoll, b: AnswerPoll ->
                                        compareValues(
                                            b.votes(),
                                            a.votes()
                                        )
                                    }))
                                    textViewAllPoll?.text = "Всего проголосовало:  " + imagesPollItem.totalVotes
                                    buttonText = "Смотреть результаты"
                                }
                            }
                            when {
                                // This when runs after the results block above. When results are
                                // hidden, the end-date notice is shown; otherwise the date view is
                                // hidden.
                                imagesPollItem.settings.hideResults && imagesPollItem.settings.showResultsBlock -> {
                                    // If the end date cannot be formatted, the notice has no date,
                                    // so an empty or unparsable dateEnd still gives a full
                                    // sentence.
                                    if (reformatDate(imagesPollItem.settings.dateEnd, dottedDateFormat, false).isNullOrEmpty()) {
                                        tvDateEnd?.text = "Результаты будут опубликованы по завершении опроса."
                                    } else {
                                        tvDateEnd?.text = "Результаты будут опубликованы по завершении опроса. Опрос " +
                                                "завершится ${reformatDate(imagesPollItem.settings.dateEnd, dottedDateFormat, false)} г."
                                    }
                                    tvDateEnd?.show()
                                    buttonText = "Результаты будут опубликованы по завершении опроса"
                                }
                                else -> {
                                    tvDateEnd?.hide()
                                }
                            }
                        }
                        else -> {
                            // This path is for a user who has not voted. It uses the same
                            // hidden-results notice as the voted path, so the message does not
                            // depend on whether the user voted.
                            when {
                                imagesPollItem.settings.hideResults && imagesPollItem.settings.showResultsBlock -> {
                                    if (reformatDate(imagesPollItem.settings.dateEnd, dottedDateFormat, false).isNullOrEmpty()) {
                                        tvDateEnd?.text = "Результаты будут опубликованы по завершении опроса."
                                    } else {
                                        tvDateEnd?.text = "Результаты будут опубликованы по завершении опроса. Опрос " +
                                                "завершится ${reformatDate(imagesPollItem.settings.dateEnd, dottedDateFormat, false)} г."
                                    }
                                    tvDateEnd?.show()
                                    buttonText = "Результаты будут опубликованы по завершении опроса"
                                }
                                else -> {
                                    tvDateEnd?.hide()
                                    // Only guests in a members-only poll get the sign-in prompt.
                                    // Its link click calls onAuthorizedButtonClicked instead of
                                    // following the href.
                                    if (imagesPollItem.settings.onlyAuthorized && !authFacade.isAuthorized()) {
                                        tvDateEnd?.let {
                                            setHtmlText(
                                                it,
                                                "Чтобы принять участие в опросе, <a href=\"https://portal.example/award\">авторизуйтесь</a> на нашем портале.",
                                                object : LinkListener {
                                                    override fun onLinkClicked(link: String) {
                                                        onAnswerWithPicturesClickListener.onAuthorizedButtonClicked()
                                                    }
                                                }
                                            )
                                        }
                                        tvDateEnd?.show()
                                    }
                                    buttonText = "Смотреть результаты"
                                }
                            }
                        }
                    }
                    when {
                        // This check runs last in the active branch. For a signed-in user in a
                        // members-only poll, it replaces any end-date notice set above with the
                        // members-only notice.
                        imagesPollItem.settings.onlyAuthorized && authFacade.isAuthorized() -> {
                            tvDateEnd?.let {
                                setHtmlText(
                                    it,
                                    "Опрос только для зарегистрированных пользователей.",
                                    null
                                )
                            }
                            tvDateEnd?.show()
                        }
                        else -> Unit
                    }
                }
                else -> {
                    when {
                        // An ended poll always shows a closing line, with the formatted date when
                        // there is one.
                        reformatDate(imagesPollItem.settings.dateEnd, dottedDateFormat, false).isNullOrEmpty() -> tvDateEnd?.text = "Опрос завершен "
                        else -> tvDateEnd?.text = "Опрос завершен ${reformatDate(imagesPollItem.settings.dateEnd, dottedDateFormat, false)} г."
                    }
                    tvDateEnd?.show()
                    when {
                        // For ended polls the results depend only on showResultsBlock, not on
                        // hideResults or on whether the user voted. The image strip is shown here
                        // too.
                        imagesPollItem.settings.showResultsBlock -> {
                            textViewResultPoll?.show()
                            textViewAllPoll?.show()
                            recyclerResultPoll?.show()
                            viewPollImage?.show()
                            textViewResultPoll?.text = itemView.context.getString(R.string.voting_results)
                            val adapter = PollImageResultAdapter(fontController, imagesPollItem)
                            recyclerResultPoll?.adapter = adapter
                            adapter.setItems(imagesPollItem.answers.sortedWith(Comparator { a: AnswerPoll, b: AnswerPoll ->
                                compareValues(
                                    b.votes(),
                                    a.votes()
                                )
                            }))
                            textViewAllPoll?.text = "Всего проголосовало:  " + imagesPollItem.totalVotes
                        }
                    }
                    when {
                        // Access is checked after the results block has been shown. A signed-in
                        // user keeps the results but gets the members-only notice in place of the
                        // closing line.
                        imagesPollItem.settings.onlyAuthorized -> {
                            when {
                                authFacade.isAuthorized() -> {
                                    tvDateEnd?.let {
                                        setHtmlText(
                                            it,
                                            "Опрос только для зарегистрированных пользователей.",
                                            null
                                        )
                                    }
                                    tvDateEnd?.show()
                                }
                                else -> {
                                    // A guest in a members-only ended poll gets the results block
                                    // taken away again, and the sign-in prompt takes the place of
                                    // the closing line.
                                    textViewResultPoll?.hide()
                                    textViewAllPoll?.hide()
                                    recyclerResultPoll?.hide()
                                    viewPollImage?.hide()
                                    tvDateEnd?.let {
                                        setHtmlText(
                                            it,
                                            "Чтобы принять участие в опросе, <a href=\"https://portal.example/award\">авторизуйтесь</a> на нашем портале.",
                                            object : LinkListener {
                                                override fun onLinkClicked(link: String) {
                                                    onAnswerWithPicturesClickListener.onAuthorizedButtonClicked()
                                                }
                                            }
                                        )
                                    }
                                    tvDateEnd?.show()
                                }
                            }
                        }
                        else -> Unit
                    }
                }
            }

            // These are read from the shared controller on each call, so the selected answer and
            // the button state come back after rebinding or scrolling.
            val isButtonEnabled = pollImagesController.selectedText().isNotEmpty()
            val selectedId = pollImagesController.selectedId()
            // The map changes the existing AnswerPoll objects and returns the same instances.
            // Every answer gets the same voted flag, message and enabled state, and only the one
            // whose id equals selectedId is marked.
            val updatedAnswers = imagesPollItem.answers.map {  answersItem ->
                answersItem.isUserVoted = shouldShowResults
                answersItem.message = buttonText
                answersItem.isResultMessageEnabled = isButtonEnabled
                answersItem.isMarked = (selectedId == answersItem.id)
                answersItem
            }
            this.adapter?.setItems(updatedAnswers)
        }
    }
}
