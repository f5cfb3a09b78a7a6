/*
 * Renders one answer of a picture poll in a news-details list: its HTML text, its image sized to
 * the poll's aspect ratio, a "more details" link, and a vote control whose look and click action
 * depend on the poll state. The delegate claims every AnswerPoll item and creates
 * ImagesPollViewHolder instances that share the same listener, font controller, poll item, auth
 * facade, scroll position and images controller. On each bind the holder copies the poll settings
 * and the answer's vote flags into its fields. It then walks a decision tree (active, then
 * onlyAuthorized, then multipleChoice, then hideResults, then login and vote flags) that decides
 * which of two controls is visible and what tapping it does. Votes, link taps, image taps and
 * login requests all go out through OnAnswerWithPicturesClickListener.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions as GlideRequestOptions
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlin.math.roundToInt
import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import unnamed.AnswerPoll
import unnamed.OnAnswerWithPicturesClickListener
import unnamed.AuthFacade
import unnamed.FontController
import unnamed.ImageSpec
import unnamed.ImagesPollItem
import unnamed.LinkListener
import unnamed.NewsLinkHandler
import unnamed.PollImagesController
import unnamed.PollImagesView
import unnamed.SettingsPoll
import unnamed.scaleImageUrl
import unnamed.hide
import unnamed.inflate
import unnamed.show

/**
 * Adapter delegate for answer rows. Every constructor argument except imagesPollItem is handed
 * unchanged to each holder it creates, so all rows report to the same listener and controllers.
 */
class AnswersItemDelegate(
    private val onAnswerWithPicturesClickListener: OnAnswerWithPicturesClickListener,
    private val fontController: FontController,
    imagesPollItem: ImagesPollItem,
    private val authFacade: AuthFacade,
    private val positionScroll: Int,
    private val pollImagesController: PollImagesController
) :
    AdapterDelegate<List<Any>>() {

    /**
     * Read only in onCreateViewHolder, so each holder gets the poll item that is current when it
     * is created. The holder keeps its own reference from then on, and later binds read settings
     * from that copy.
     */
    private var imagesPollItem =imagesPollItem

    override fun isForViewType(
        items: List<Any>,
        position: Int
    ): Boolean {
        // The match goes by runtime type alone, so every AnswerPoll in the list is drawn by this
        // delegate, whatever its position.
        return items[position] is AnswerPoll
    }

    override fun onCreateViewHolder(parent: ViewGroup): ImagesPollViewHolder {
        // parent.width is captured once, when the holder is created, and later becomes the width
        // the image URL is scaled for. If the parent has not been laid out yet, this value is 0.
        return ImagesPollViewHolder(
            parent.inflate(R.layout.details_answer_item, false),
            parent.width,
            fontController,
            this.imagesPollItem,
            onAnswerWithPicturesClickListener,
            authFacade,
            positionScroll,
            pollImagesController
        )
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Both casts depend on isForViewType having matched an AnswerPoll at this position.
        // Payloads are ignored, so any partial update still runs the full bind.
        val vh = holder as ImagesPollViewHolder
        vh.bind(items[position] as AnswerPoll)
    }

    /**
     * Implements PollImagesView so a poll images controller can report vote failures back to the
     * row. It also extends the font-changeable holder, so changeFontSize rescales its text views.
     */
    class ImagesPollViewHolder(
        itemView: View,
        val width: Int,
        fontController: FontController,
        var imagesPollItem: ImagesPollItem,
        val onAnswerWithPicturesClickListener: OnAnswerWithPicturesClickListener,
        val authFacade: AuthFacade,
        val positionScroll: Int,
        val pollImagesController: PollImagesController
    ) :
        FontSizeChangeableVewHolder(itemView, fontController), PollImagesView {

        val btnSelected = itemView.findViewById<FrameLayout>(R.id.btnSelected)
        val textViewMultiChoice =
            itemView.findViewById<TextView>(R.id.textViewMultiChoice)
        val tvDescription = itemView.findViewById<LinkTextView>(R.id.tvDescription)
        val btnMoreDetails = itemView.findViewById<TextView>(R.id.btnMoreDetails)
        val texViewSelected = itemView.findViewById<TextView>(R.id.texViewSelected)
        val texViewVotesCount = itemView.findViewById<TextView>(R.id.texViewVotesCount)
        val cardViewMessageLater = itemView.findViewById<CardView>(R.id.btnMessageLater)
        val btnShowResult = itemView.findViewById<FrameLayout>(R.id.btnShowResult)
        val texViewMessage = itemView.findViewById<TextView>(R.id.texViewMessage)
        val texViewMessageLater =
            itemView.findViewById<LinkTextView>(R.id.texViewMessageLater)
        val viewPaddingTop = itemView.findViewById<View>(R.id.viewPaddingTop)
        val imageAnswer = itemView.findViewById<ImageView>(R.id.imageAnswer)
        val mLayout = itemView.findViewById<ConstraintLayout>(R.id.mLayout)
        /**
         * These base sizes are read in pixels when the holder is built, before any scaling.
         * changeFontSize always multiplies from them, so repeated factor changes never compound.
         */
        private val defaultTextViewMultiChoiceSize = textViewMultiChoice.textSize
        private val defaultTvDescriptionSize = tvDescription.textSize
        private val defaultBtnMoreDetailsSize = btnMoreDetails.textSize
        private val defaultTexViewSelectedSize = texViewSelected.textSize
        private val defaultTexViewVotesCountSize = texViewVotesCount.textSize

        /**
         * These fields are overwritten at the start of every bind from the settings and the
         * answer. The branch methods below read only these fields, never the sources directly, so
         * they must run after bind has filled them.
         */
        var votesCount = ""
        var active = false
        var onlyAuthorized = false
        var multipleChoice = false
        var hideResults = false
        var isVoted = false
        var isUserVoted = false
        var answerPoll = AnswerPoll()
        var settings = SettingsPoll()

        // Hides the "results later" message once its delay has passed
        private val btnMessageLater = Runnable {
            // Clearing the flag makes later binds skip the delayed message, because bind shows it
            // only while isResultMessageEnabled is true. The answerPoll read here is whichever
            // answer is bound when the runnable fires, not when it was posted.
            answerPoll.isResultMessageEnabled = false
            cardViewMessageLater?.hide()
            pollImagesController.updateMessage("")
        }

        fun bind(answerPoll: AnswerPoll) {
            startListeningFontChanges()
            this.answerPoll = answerPoll
            // Settings always come from the poll item held by this holder. Only the vote flags,
            // text, image and message come from the answer being bound.
            this.settings = imagesPollItem.settings
            active = settings.isActive
            onlyAuthorized = settings.onlyAuthorized
            multipleChoice = settings.multipleChoice
            hideResults = settings.hideResults
            // isVoted marks this answer as the one chosen; isUserVoted comes from the answer's
            // isUserVoted flag. The one-choice branches dim an unchosen answer and withhold its
            // vote listener when isUserVoted is set.
            isVoted = answerPoll.isYourAnswer
            isUserVoted = answerPoll.isUserVoted
            // The count is stored as text once per bind, so each branch can place it without
            // formatting it again.
            votesCount = answerPoll.votes().toString()
            // Text, image and the details button are drawn the same way in every poll state; only
            // the vote controls below vary.
            this.showText()
            this.showImage()
            moreButton()
            // Top of the decision tree. Each level splits on one flag (active, then
            // onlyAuthorized, then multipleChoice) until it reaches a leaf that sets the controls.
            if (active) {
                activePollTrue()
            } else if (!active) {
                activePollFalse()
            }
            NewsLinkHandler.attach(tvDescription, onAnswerWithPicturesClickListener)
            // The result message appears only after the user has voted and while the answer still
            // allows it. Which widget shows it depends on an exact match against one of two fixed
            // message strings, so any other message text shows nothing.
            if (answerPoll.isUserVoted && answerPoll.isResultMessageEnabled) {
                if (answerPoll.message == "Смотреть результаты") {
                    btnShowResult.show()
                    texViewMessage.text = answerPoll.message
                    // Tapping the message asks the listener to scroll to the position given to the
                    // delegate at construction, which is the same for every row.
                    texViewMessage.setOnClickListener {
                        onAnswerWithPicturesClickListener
                            .showResultScroll(positionScroll)
                    }
                }
                if (answerPoll.message == "Результаты будут опубликованы по завершении опроса") {
                    texViewMessageLater.text = answerPoll.message
                    cardViewMessageLater.show()
                    // The runnable hides the card 5000 ms later and turns the message off for this
                    // answer.
                    cardViewMessageLater.postDelayed(btnMessageLater, 5000)
                }
            }
        }

        /**
         * Closed poll: splits on whether the poll allows only authorized voters. Neither
         * closed-poll leaf sets a vote listener.
         */
        private fun activePollFalse() {
            if (onlyAuthorized) {
                authTrueActivePollFalse()
            } else if (!onlyAuthorized) {
                authFalseActivePollFalse()
            }
        }

        /**
         * Open poll: same split as the closed case, leading to leaves that can attach vote() or a
         * login request.
         */
        private fun activePollTrue() {
            if (onlyAuthorized) {
                authTrueActivePollTrue()
            } else if (!onlyAuthorized) {
                authFalseActivePollTrue();
            }
        }

        private fun authTrueActivePollFalse() {
            if (multipleChoice) {
                multiChoiseAuthTrueActivePollFalse()
            } else if (!multipleChoice) {
                oneChoiceAuthTrueActivePollFalse()
            }
        }

        private fun authFalseActivePollFalse() {
            if (multipleChoice) {
                multiChoise()
            } else if (!multipleChoice) {
                oneChoiceAuthFalseActivePollFalse()
            }
        }


        /**
         * Closed, authorized-only, multiple choice: the count box replaces the single-choice
         * button. With hidden results it shows "0" instead of the real count, so 12 votes display
         * as 0. The chosen answer is filled with the positive colour and an up-arrow icon; the
         * others keep the bordered look at half opacity.
         */
        private fun multiChoiseAuthTrueActivePollFalse() {
            btnSelected.hide()
            textViewMultiChoice.show()

            if (hideResults) {
                textViewMultiChoice.text = "0"

                if (isVoted) {
                    textViewMultiChoice.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                    textViewMultiChoice.setTextColor(
                        ContextCompat.getColor(
                            itemView.context, android.R.color.white
                        )
                    )
                    textViewMultiChoice.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_arrow_drop_up_white,
                        0,
                        0,
                        0
                    )
                } else if (!isVoted) {
                    textViewMultiChoice.setBackgroundResource(R.drawable.border_text_view)
                    textViewMultiChoice.alpha = .5f
                }
            } else if (!hideResults) {
                textViewMultiChoice.text = votesCount

                if (isVoted) {
                    textViewMultiChoice.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                    textViewMultiChoice.setTextColor(
                        ContextCompat.getColor(
                            itemView
                                .context, android.R.color.white
                        )
                    )
                    textViewMultiChoice.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_arrow_drop_up_white,
                        0,
                        0,
                        0
                    )
                } else if (!isVoted) {
                    textViewMultiChoice.setBackgroundResource(R.drawable.border_text_view)
                    textViewMultiChoice.alpha = .5f
                }
            }
        }

        /**
         * Closed, open-to-all, single choice: the count is shown even when hideResults is set,
         * because this leaf never reads that flag. Answers the user did not choose are greyed and
         * drawn at half opacity.
         */
        private fun oneChoiceAuthFalseActivePollFalse() {
            btnSelected.show()
            textViewMultiChoice.hide()
            texViewVotesCount.text = votesCount
            texViewSelected.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            if (isVoted) {
                texViewSelected.text = "Вы выбрали"
                btnSelected.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.positive_color
                    )
                )
            } else if (!isVoted) {
                btnSelected.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.selected_text_color
                    )
                )
                texViewSelected.text = "Выбрать"
                btnSelected.alpha = .5f
            }
        }

        /**
         * The count is written first and then overwritten by the hideResults check. When results
         * are hidden, the count is blanked and the label is centred so it fills the button alone.
         */
        private fun oneChoiceAuthTrueActivePollFalse() {
            btnSelected.show()
            textViewMultiChoice.hide()
            texViewVotesCount.text = votesCount
            texViewSelected.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            if (hideResults) {
                texViewSelected.gravity = Gravity.CENTER
                texViewVotesCount.text = ""
            } else if (!hideResults) {
                texViewVotesCount.text = votesCount
            }

            if (isVoted) {
                texViewSelected.text = "Вы выбрали"
                btnSelected.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.positive_color
                    )
                )
            } else if (!isVoted) {
                btnSelected.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.selected_text_color
                    )
                )
                texViewSelected.text = "Выбрать"
                btnSelected.alpha = .5f
            }
        }

        private fun authFalseActivePollTrue() {
            if (multipleChoice) {
                multiChoiseTrueAuthFalseActivePollTrue()
            } else if (!multipleChoice) {
                oneChoiceTrueAuthFalseActivePollTrue()
            }
        }

        private fun authTrueActivePollTrue() {
            if (multipleChoice) {
                multiTrueAuthTrueActivePollTrue()
            } else if (!multipleChoice) {
                oneChoiceFalseAuthTrueActivePollTrue()
            }
        }

        /**
         * Open, open-to-all, multiple choice: only the visible-results case sets the count.
         * Unvoted answers keep full opacity and call vote() on tap.
         */
        private fun multiChoiseTrueAuthFalseActivePollTrue() {
            btnSelected.hide()
            textViewMultiChoice.show()

            if (!hideResults) {
                if (!hideResults) {
                    textViewMultiChoice.text = votesCount

                    if (isVoted) {
                        textViewMultiChoice.setBackgroundColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.positive_color
                            )
                        )
                        textViewMultiChoice.setTextColor(
                            ContextCompat.getColor(
                                itemView
                                    .context, android.R.color.white
                            )
                        )
                        textViewMultiChoice.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_arrow_drop_up_white,
                            0,
                            0,
                            0
                        )
                    } else if (!isVoted) {
                        textViewMultiChoice.setBackgroundResource(R.drawable.border_text_view)
                        textViewMultiChoice.setOnClickListener { vote() }
                    }
                }
            }
        }

        /**
         * Closed, open-to-all, multiple choice: the same display as the authorized-only closed
         * leaf, with "0" in place of the count when results are hidden and dimmed unchosen
         * answers.
         */
        private fun multiChoise() {
            btnSelected.hide()
            textViewMultiChoice.show()

            if (hideResults) {
                textViewMultiChoice.text = "0"
            } else if (!hideResults) {
                textViewMultiChoice.text = votesCount
            }

            if (isVoted) {
                textViewMultiChoice.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.positive_color
                    )
                )
                textViewMultiChoice.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        android.R.color.white
                    )
                )
                textViewMultiChoice.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_arrow_drop_up_white,
                    0,
                    0,
                    0
                )
            } else if (!isVoted) {
                textViewMultiChoice.setBackgroundResource(R.drawable.border_text_view)
                textViewMultiChoice.alpha = .5f
            }
        }

        /**
         * Open, open-to-all, single choice: shows the button and hides the count box, then defers
         * to a leaf chosen by hideResults.
         */
        private fun oneChoiceTrueAuthFalseActivePollTrue() {
            btnSelected.show()
            textViewMultiChoice.hide()
            if (hideResults) {
                hideResultTrueOneChoiceAuthFalseActivePollTrue()

            } else if (!hideResults) {
                hideResultFalseoneChoiceAuthFalseActivePollTrue()
            }
        }

        /**
         * Open, authorized-only, single choice: the leaves below also check the live login state
         * through authFacade.
         */
        fun oneChoiceFalseAuthTrueActivePollTrue() {
            btnSelected.show()
            textViewMultiChoice.hide()

            if (hideResults) {
                hideResultTrueOneChoiceFalseAuthTrueActivePollTrue()
            } else if (!hideResults) {
                hideResultFalseOneChoiceFalseAuthTrueActivePollTrue()
            }
        }

        /**
         * Open, authorized-only, multiple choice. With hidden results the count text is not set
         * and the icon padding is cleared; only the chosen answer gets the colour and arrow.
         */
        fun multiTrueAuthTrueActivePollTrue() {
            btnSelected.hide()
            textViewMultiChoice.show()

            if (hideResults) {
                textViewMultiChoice.compoundDrawablePadding = 0

                if (isVoted) {
                    textViewMultiChoice.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                    textViewMultiChoice.setTextColor(
                        ContextCompat.getColor(
                            itemView.context, android.R.color.white
                        )
                    )
                    textViewMultiChoice.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_arrow_drop_up_white,
                        0,
                        0,
                        0
                    )
                } else if (!isVoted) {
                    textViewMultiChoice.setBackgroundResource(R.drawable.border_text_view)
                }
            } else if (!hideResults) {
                hideResultFalseMultiAuthTrueActivePollTrue()
            }
        }

        /**
         * onlyAuthorized only chose this branch; whether the user is logged in right now is asked
         * of authFacade on each bind. A logged-in user gets vote() on every answer, including one
         * already chosen. A logged-out user gets a tap that asks the listener to start
         * authorization.
         */
        private fun hideResultFalseMultiAuthTrueActivePollTrue() {
            if (authFacade.isAuthorized()) {
                textViewMultiChoice.text = votesCount
                textViewMultiChoice.setOnClickListener { vote() }
                if (isVoted) {
                    textViewMultiChoice.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                    textViewMultiChoice.setTextColor(
                        ContextCompat.getColor(
                            itemView
                                .context, android.R.color.white
                        )
                    )
                    textViewMultiChoice.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_arrow_drop_up_white,
                        0,
                        0,
                        0
                    )
                } else if (!isVoted) {
                    textViewMultiChoice.setBackgroundResource(R.drawable.border_text_view)
                    textViewMultiChoice.setOnClickListener { vote() }
                }
            } else {
                textViewMultiChoice.text = votesCount
                textViewMultiChoice.setOnClickListener {
                    onAnswerWithPicturesClickListener
                        .onAuthorizedButtonClicked()
                }
            }
        }

        /**
         * Open, authorized-only, single choice with hidden results. For a logged-in user, the
         * listener is cleared first so a listener left from an earlier bind of this recycled view
         * cannot fire on a chosen or dimmed answer.
         */
        private fun hideResultTrueOneChoiceFalseAuthTrueActivePollTrue() {
            if (authFacade.isAuthorized()) {
                texViewSelected.setOnClickListener(null)
                if (isVoted) {
                    texViewSelected.text = "Вы выбрали"
                    texViewSelected.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    btnSelected.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                } else if (!isVoted) {
                    btnSelected.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.selected_text_color
                        )
                    )
                    texViewSelected.text = "Выбрать"

                    // Dimming is applied only when the user has already voted for another answer;
                    // a user who has not voted yet sees full-opacity choices and can vote.
                    if (isUserVoted) {
                        btnSelected.alpha = .5f
                    } else {
                        texViewSelected.setOnClickListener { vote() }
                    }
                }
            } else {
                // Logged out: a centred choose label whose tap requests authorization instead of a
                // vote.
                texViewSelected.text = "Выбрать"
                texViewSelected.gravity = Gravity.CENTER
                texViewSelected.setOnClickListener {
                    onAnswerWithPicturesClickListener
                        .onAuthorizedButtonClicked()
                }
            }
        }

        /**
         * The same structure as the hidden-results leaf, but the count is shown once the user has
         * voted. A chosen answer shows its count; other answers show theirs only when isUserVoted
         * is set, and then they are dimmed.
         */
        private fun hideResultFalseOneChoiceFalseAuthTrueActivePollTrue() {
            if (authFacade.isAuthorized()) {
                texViewSelected.setOnClickListener(null)
                if (isVoted) {
                    texViewVotesCount.text = votesCount
                    texViewSelected.text = "Вы выбрали"
                    texViewSelected.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    btnSelected.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                } else if (!isVoted) {
                    btnSelected.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.selected_text_color
                        )
                    )
                    texViewSelected.text = "Выбрать"

                    if (isUserVoted) {
                        texViewVotesCount.text = votesCount
                        texViewSelected.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        btnSelected.alpha = .5f
                    } else {
                        // Before the user votes, no count is written here and the tap casts the
                        // vote.
                        texViewSelected.setOnClickListener { vote() }
                    }
                }
            } else {
                texViewSelected.text = "Выбрать"
                texViewSelected.gravity = Gravity.CENTER
                texViewSelected.setOnClickListener {
                    onAnswerWithPicturesClickListener
                        .onAuthorizedButtonClicked()
                }
            }
        }

        /**
         * Open, open-to-all, single choice with hidden results: the count is always blank and the
         * label centred. After a vote, the chosen answer is coloured and the rest are dimmed;
         * before one, every answer calls vote() on tap.
         */
        private fun hideResultTrueOneChoiceAuthFalseActivePollTrue() {
            texViewVotesCount.text = ""
            texViewSelected.gravity = Gravity.CENTER
            if (isUserVoted) {
                if (isVoted) {
                    texViewSelected.text = "Вы выбрали"
                    btnSelected.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                } else if (!isVoted) {
                    texViewSelected.text = "Выбрать"
                    btnSelected.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.selected_text_color
                        )
                    )
                    btnSelected.alpha = .5f
                }
            } else {
                texViewSelected.text = "Выбрать"
                texViewSelected.setOnClickListener { vote() }
            }
        }

        /**
         * Visible-results counterpart: counts appear only after the user has voted. Until then the
         * answer shows just a choose label that votes on tap.
         */
        private fun hideResultFalseoneChoiceAuthFalseActivePollTrue() {

            if (isUserVoted) {
                texViewSelected.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                texViewVotesCount.text = votesCount
                if (isVoted) {
                    texViewSelected.text = "Вы выбрали"
                    btnSelected.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                } else if (!isVoted) {
                    texViewSelected.text = "Выбрать"
                    btnSelected.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.selected_text_color
                        )
                    )
                    btnSelected.alpha = .5f
                }
            } else {
                texViewSelected.text = "Выбрать"
                texViewSelected.setOnClickListener {
                    vote()
                }
            }
        }

        private fun showImage() {
            // This ImageSpec receives the holder's width property, the parent width captured at
            // creation. The local width declared below shadows it only for the lines after its
            // declaration.
            val iframeParams =
                ImageSpec(
                    answerPoll.imageUrl,
                    answerPoll.imageWidth,
                    answerPoll.imageHeight, width
                )

            val width = imagesPollItem.settings.ratioX
            val height = imagesPollItem.settings.ratioY
            // The ratio string comes from the poll settings, not from the image's own size. For
            // example, ratioX 16 and ratioY 9 give "16:9".
            val mRatio = "$width:$height"

            // Only the two portrait ratios show the top padding view. Every other ratio hides it
            // and sets the height to 0, which lets ConstraintLayout size the image from the
            // dimension ratio; "16:9" takes this path.
            if (mRatio == "9:16" || mRatio == "2:3") {
                viewPaddingTop.show()
            } else {
                viewPaddingTop.hide()
                imageAnswer.layoutParams.height = 0
            }

            // The constraints are cloned from the live layout, the ratio is changed, and the
            // result is applied back, so all other constraints stay as inflated.
            val constraintSet = ConstraintSet()
            constraintSet.clone(mLayout)
            constraintSet.setDimensionRatio(imageAnswer.id, mRatio)
            constraintSet.applyTo(mLayout)
            // The same scaled URL is both loaded here and passed to the image-click callback, so
            // the viewer opens exactly what the row displays.
            val imageUrl = scaleImageUrl(iframeParams, 1f, false)
            loadImage(imageUrl)
            imageAnswer.setOnClickListener {
                onAnswerWithPicturesClickListener.
                    onImageClicked(answerPoll.imageTitle, imageUrl, imageAnswer)
            }
        }

        /**
         * Glide binds the request to the item's context; crossfade is disabled and the image is
         * centre-cropped to fill the ratio-sized view.
         */
        private fun loadImage(imageUrl: String) {
            val options = GlideRequestOptions()
                .dontAnimate()
                .centerCrop()
            Glide.with(itemView.context)
                .load(Uri.parse(imageUrl))
                .apply(options)
                .into(imageAnswer)
        }

        private fun showText() {
            // The answer text is rendered as HTML, and its links go to the same onNewsLinkClicked
            // callback that the details button uses.
            setHtmlText(
                tvDescription,
                answerPoll.text(),
                object : LinkListener {
                    override fun onLinkClicked(link: String) {
                        onAnswerWithPicturesClickListener.onNewsLinkClicked(link)
                    }
                }
            )
        }

        private fun moreButton() {
            // The button is hidden when detailsUrl is empty. The listener is attached either way,
            // and it reads detailsUrl at tap time.
            if (answerPoll.detailsUrl.isEmpty()) {
                btnMoreDetails.hide()
            } else {
                btnMoreDetails.show()
            }
            btnMoreDetails.setOnClickListener {
                onAnswerWithPicturesClickListener.onNewsLinkClicked(answerPoll.detailsUrl)
            }
        }

        fun vote() {
            // Sends this answer's id together with its current message. This is the only path by
            // which a tap casts a vote.
            onAnswerWithPicturesClickListener.onAnswerWithPicturesClicked(
                answerPoll.id,
                answerPoll.message
            )
        }

        override fun showResultPollImages(imagesPollItem: ImagesPollItem) {

        }

        override fun onUserPollImagesFailed() {
            // Reports a failed vote with a long toast using the vote_fail string; the row's
            // controls are left unchanged.
            Toast.makeText(
                itemView.context,
                itemView.context.getString(R.string.vote_fail),
                Toast.LENGTH_LONG
            )
                .show()
        }

        override fun changeFontSize(factor: Float) {
            // Each size is its base pixel size times the factor, rounded to whole pixels. For
            // example, 42 px at factor 1.2 gives 50.4, which becomes 50 px. The base sizes are
            // never updated, so going back to factor 1 restores the inflated size exactly.
            val textViewMultiChoiceFontSize =
                (defaultTextViewMultiChoiceSize * factor).roundToInt()
            textViewMultiChoice.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textViewMultiChoiceFontSize.toFloat()
            )
            val tvDescriptionFontSize = (defaultTvDescriptionSize * factor).roundToInt()
            tvDescription.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                tvDescriptionFontSize.toFloat()
            )
            val btnMoreDetailsFontSize = (defaultBtnMoreDetailsSize * factor).roundToInt()
            btnMoreDetails.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                btnMoreDetailsFontSize.toFloat()
            )
            val texViewVotesCountFontSize =
                (defaultTexViewVotesCountSize * factor).roundToInt()
            texViewVotesCount.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                texViewVotesCountFontSize.toFloat()
            )
            val texViewSelectedFontSize = (defaultTexViewSelectedSize * factor).roundToInt()
            texViewSelected.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                texViewSelectedFontSize.toFloat()
            )
        }

        override fun onRecycled() {}
    }
}
