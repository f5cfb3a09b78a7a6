/*
 * Renders one poll answer row in a RecyclerView: items that are AnswerPoll get an
 * AnswerViewHolder, whose bind() fills in the answer's HTML description, image, details link and a
 * vote control. bind copies four flags from the shared imagesPollItem.settings and two from the
 * answer. It then walks a two-level dispatch on isPollClosed, isMultiChoice and isVotesHidden to
 * one of eight bind* leaves. isVotesHidden alone decides the control: when true the leaf shows
 * multiChoiceView and hides selectedButton, when false the reverse. Vote click listeners are only
 * installed on the branch where isPollClosed is true, and every click goes to the CommentsView2
 * listener.
 */
package unnamed

import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.HtmlUtils
import ru.fenroria.news.lib.news.R

/**
 * Holds the collaborators once and hands the same instances to every holder it creates, so all
 * rows share one imagesPollItem, one listener and one answerId.
 */
class PollAnswerDelegate(
    private val onAnswerWithPicturesClickListener: CommentsView2,
    private val fontController: FontController,
    private var imagesPollItem: ImagesPollItem,
    private val authFacade: AuthFacade,
    private val answerId: Int,
    private val pollImagesController: PollImagesController
) : AdapterDelegate<List<Any>>() {

    /**
     * Claims a position only when the item is an AnswerPoll; the two casts in bindItems depend on
     * this check.
     */
    override fun isViewType(items: List<Any>, position: Int): Boolean = items[position] is AnswerPoll

    /**
     * Payloads are ignored, so a partial update still rebinds the whole row through bind.
     */
    override fun bindItems(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val viewHolder = holder as AnswerViewHolder
        val answerPoll = items[position] as AnswerPoll
        viewHolder.bind(answerPoll)
    }

    /**
     * parent.width is read when the holder is created and becomes itemWidth for the image resize
     * spec; existing holders keep that value if the parent's width later changes.
     */
    override fun createViewHolder(parent: ViewGroup): AnswerViewHolder {
        return AnswerViewHolder(
            parent.inflate(R.layout.details_answer_item),
            parent.width,
            fontController,
            imagesPollItem,
            onAnswerWithPicturesClickListener,
            authFacade,
            answerId,
            pollImagesController
        )
    }

    /**
     * All field state is rewritten at the start of each bind from the settings and the answer.
     * Every private bind* helper reads those fields instead of taking arguments, so the helpers
     * are only meaningful after bind has set them.
     */
    class AnswerViewHolder(
        itemView: View,
        private val itemWidth: Int,
        fontController: FontController,
        private var imagesPollItem: ImagesPollItem,
        private val onAnswerWithPicturesClickListener: CommentsView2,
        private val authFacade: AuthFacade,
        private val answerId: Int,
        private val pollImagesController: PollImagesController
    ) : BasePollViewHolder(itemView, fontController), Refreshable {

        /**
         * Filled in bind: isPollClosed from settings.active, isMultiChoice from onlyAuthorized,
         * isVotesHidden from multipleChoice, isNoVotes from hideResults; isChosen and
         * isSingleChoiceDisabled come from the answer itself.
         */
        private var isChosen = false
        private var isMultiChoice = false
        private var isPollClosed = false
        private var isVotesHidden = false
        private var isNoVotes = false
        private var isSingleChoiceDisabled = false
        private val selectedButton = itemView.findViewById<FrameLayout>(R.id.btnSelected)
        private val multiChoiceView = itemView.findViewById<TextView>(R.id.textViewMultiChoice)
        private val descriptionView = itemView.findViewById<LinkTextView>(R.id.tvDescription)
        private val moreDetailsView = itemView.findViewById<TextView>(R.id.btnMoreDetails)
        private val selectedView = itemView.findViewById<TextView>(R.id.texViewSelected)
        private val votesCountView = itemView.findViewById<TextView>(R.id.texViewVotesCount)
        /**
         * Typed nullable because findViewById can return null; bind only touches it on the
         * results-later path, and hideRunnable uses a safe call.
         */
        private val messageLaterCard = itemView.findViewById<CardView?>(R.id.btnMessageLater)
        private val showResultLayout =
            itemView.findViewById<FrameLayout>(R.id.btnShowResult)
        private val messageView = itemView.findViewById<TextView>(R.id.texViewMessage)
        private val messageLaterView =
            itemView.findViewById<LinkTextView>(R.id.texViewMessageLater)
        private val paddingTopView = itemView.findViewById<View>(R.id.viewPaddingTop)
        private val answerImage = itemView.findViewById<ImageView>(R.id.imageAnswer)
        private val contentLayout = itemView.findViewById<ConstraintLayout>(R.id.mLayout)
        /**
         * Base sizes in pixels, read once from the freshly inflated layout; scaleTextSizes always
         * multiplies these originals, so calling it twice at 1.2 does not compound to 1.44.
         */
        private val multiChoiceTextSize = multiChoiceView.textSize
        private val descriptionTextSize = descriptionView.textSize
        private val moreDetailsTextSize = moreDetailsView.textSize
        private val selectedTextSize = selectedView.textSize
        private val votesTextSize = votesCountView.textSize
        /**
         * The answer count as text, e.g. 12 becomes "12"; leaves either show it or blank it
         * depending on isNoVotes.
         */
        private var answerCountText = ""
        /**
         * Placeholders until the first bind. hideRunnable and the click lambdas read these fields
         * when they fire, so they act on whichever answer is bound at that moment.
         */
        private var answerPoll: AnswerPoll = AnswerPoll()
        private var pollItemState: SettingsPoll = SettingsPoll()

        /**
         * Leaf for isPollClosed false, isMultiChoice true, isVotesHidden false. With isNoVotes the
         * count is blanked and the label centred; otherwise the label is left-aligned beside the
         * count. No click listener is set, and an unchosen answer is dimmed to half alpha.
         */
        private fun bindSelectedCountState() {
            ViewUtils.show(selectedButton)
            ViewUtils.hide(multiChoiceView)
            votesCountView.text = answerCountText
            selectedView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            if (isNoVotes) {
                selectedView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                votesCountView.text = ""
            } else if (!isNoVotes) {
                votesCountView.text = answerCountText
            }

            if (isChosen) {
                selectedView.text = "Вы выбрали"
                selectedButton.setBackgroundColor(
                    ColorResources.getColor(
                        itemView.context,
                        R.color.positive_color
                    )
                )
            } else if (!isChosen) {
                selectedButton.setBackgroundColor(
                    ColorResources.getColor(
                        itemView.context,
                        R.color.selected_text_color
                    )
                )
                selectedView.text = "Выбрать"
                selectedButton.alpha = 0.5f
            }
        }

        /**
         * Leaf for isPollClosed true, isMultiChoice false, isVotesHidden false: shows
         * selectedButton, then isNoVotes picks bindEmptyState (count blank) over
         * bindUnchosenState.
         */
        private fun bindVotesCountState() {
            ViewUtils.show(selectedButton)
            ViewUtils.hide(multiChoiceView)
            if (isNoVotes) {
                bindEmptyState()
            } else if (!isNoVotes) {
                bindUnchosenState()
            }
        }

        /**
         * Builds the resize spec from the answer's image URL and margins plus itemWidth, and
         * shapes the image with the poll's ratio. It then loads the resized URL and reuses that
         * same URL for the menu click.
         */
        private fun bindImage() {
            val spec = ImageSpec(
                answerPoll.imageUrl,
                answerPoll.leftMargin,
                answerPoll.topMargin,
                itemWidth
            )
            // E.g. ratioX 16 and ratioY 9 give "16:9", which matches neither listed ratio, so the
            // top padding view is hidden and the height is zeroed; "2:3" keeps the padding view
            // shown.
            val withAndHeight =
                imagesPollItem.settings.ratioX.toString() + ":" + imagesPollItem.settings.ratioY.toString()
            if (withAndHeight != "9:16" && withAndHeight != "2:3") {
                ViewUtils.hide(paddingTopView)
                val params = answerImage.layoutParams
                // A height of 0 is ConstraintLayout's match-constraint size, which lets the
                // dimension ratio set below decide the image height.
                params.height = 0
            } else {
                ViewUtils.show(paddingTopView)
            }
            // The ratio has to be applied through a ConstraintSet cloned from contentLayout and
            // applied back to it; doing this on every bind keeps the ratio in step with the
            // current settings.
            val set = ConstraintSet()
            set.clone(contentLayout)
            set.setDimensionRatio(answerImage.id, withAndHeight)
            set.applyTo(contentLayout)
            // Computed once so the loaded image and the menu request refer to the same URL.
            val resizeSuffixUrl = resizeSuffixUrl(spec)
            loadImage(resizeSuffixUrl)
            // The menu request carries the answer number, the resized URL and the image view
            // itself.
            answerImage.setOnClickListener {
                onAnswerWithPicturesClickListener.showMenu(answerPoll.number, resizeSuffixUrl, answerImage)
            }
        }

        /**
         * Each view gets its captured base size times scale, e.g. 40px at 1.25 gives 50.0 before
         * MathUtils.round. Sizes are set in pixels because textSize reported them in pixels.
         */
        override fun scaleTextSizes(scale: Float) {
            val multiChoiceScaled = MathUtils.round(multiChoiceTextSize * scale)
            multiChoiceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, multiChoiceScaled.toFloat())
            val descriptionScaled = MathUtils.round(descriptionTextSize * scale)
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionScaled.toFloat())
            val moreDetailsScaled = MathUtils.round(moreDetailsTextSize * scale)
            moreDetailsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, moreDetailsScaled.toFloat())
            val votesCountScaled = MathUtils.round(votesTextSize * scale)
            votesCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, votesCountScaled.toFloat())
            val selectedScaled = MathUtils.round(selectedTextSize * scale)
            selectedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedScaled.toFloat())
        }

        /**
         * Sends the answer's id and text through onCommentSent; every vote click in this holder
         * ends up here.
         */
        fun submitVote() {
            onAnswerWithPicturesClickListener.onCommentSent(answerPoll.id, answerPoll.text)
        }

        /**
         * No-op: a refresh leaves the row exactly as it was last bound.
         */
        override fun refresh() = Unit

        /**
         * Link clicks in bindLinkText and bindDetailsLink reach the listener through this getter.
         */
        fun getListener(): CommentsView2 = onAnswerWithPicturesClickListener

        /**
         * Taken by bind when isPollClosed is false. isMultiChoice selects
         * dispatchMultiChoiceChosen, otherwise dispatchChosenState. None of the four leaves below
         * it sets a click listener.
         */
        private fun dispatchMultiChoiceState() {
            if (isMultiChoice) {
                dispatchMultiChoiceChosen()
            } else if (!isMultiChoice) {
                dispatchChosenState()
            }
        }

        /**
         * Taken when isPollClosed is true. isMultiChoice selects dispatchMultiChoiceUnchosen,
         * otherwise dispatchUnchosenState. The leaves under this branch are the only ones that
         * install vote clicks.
         */
        private fun dispatchSingleChoiceState() {
            if (isMultiChoice) {
                dispatchMultiChoiceUnchosen()
            } else if (!isMultiChoice) {
                dispatchUnchosenState()
            }
        }

        /**
         * isVotesHidden true leads to the multiChoiceView leaf bindSingleChoiceState; false leads
         * to the selectedButton leaf bindSelectedTextState.
         */
        private fun dispatchChosenState() {
            if (isVotesHidden) {
                bindSingleChoiceState()
            } else if (!isVotesHidden) {
                bindSelectedTextState()
            }
        }

        /**
         * isVotesHidden true leads to the multiChoiceView leaf bindMultiChoiceUnselectedState;
         * false leads to bindVotesCountState on selectedButton.
         */
        private fun dispatchUnchosenState() {
            if (isVotesHidden) {
                bindMultiChoiceUnselectedState()
            } else if (!isVotesHidden) {
                bindVotesCountState()
            }
        }

        /**
         * isVotesHidden true leads to bindMultiChoiceSelectedState on multiChoiceView; false leads
         * to bindSelectedCountState on selectedButton.
         */
        private fun dispatchMultiChoiceChosen() {
            if (isVotesHidden) {
                bindMultiChoiceSelectedState()
            } else if (!isVotesHidden) {
                bindSelectedCountState()
            }
        }

        /**
         * isVotesHidden true leads to bindVotesState on multiChoiceView; false leads to
         * bindSelectionState on selectedButton.
         */
        private fun dispatchMultiChoiceUnchosen() {
            if (isVotesHidden) {
                bindVotesState()
            } else if (!isVotesHidden) {
                bindSelectionState()
            }
        }

        /**
         * Order matters: resetState runs first, then the answer and settings are stored and the
         * flags derived, because every helper after that reads them. Example: active true,
         * onlyAuthorized false, multipleChoice false, hideResults true goes through
         * dispatchSingleChoiceState, dispatchUnchosenState and bindVotesCountState to
         * bindEmptyState, which blanks the count.
         */
        fun bind(answerPoll: AnswerPoll) {
            resetState()
            this.answerPoll = answerPoll
            pollItemState = imagesPollItem.settings
            isPollClosed = pollItemState.active
            isMultiChoice = pollItemState.onlyAuthorized
            isVotesHidden = pollItemState.multipleChoice
            isNoVotes = pollItemState.hideResults
            isChosen = answerPoll.isChosen
            isSingleChoiceDisabled = answerPoll.isSingleChoiceDisabled
            answerCountText = answerPoll.answerCount.toString()
            bindLinkText()
            bindImage()
            bindDetailsLink()
            if (isPollClosed) {
                dispatchSingleChoiceState()
            } else if (!isPollClosed) {
                dispatchMultiChoiceState()
            }
            // Attached after bindLinkText has already set the description text.
            attachSelectionCallback(descriptionView, onAnswerWithPicturesClickListener)
            // The message is chosen by comparing the answer's text with two exact literals. If
            // either flag is false, or the text matches neither literal, no results message is
            // shown here.
            if (answerPoll.isResultsVisible && answerPoll.isResultsButtonEnabled) {
                if (answerPoll.text == "Смотреть результаты") {
                    ViewUtils.show(showResultLayout)
                    messageView.text = answerPoll.text
                    // The toast request carries the delegate-wide answerId, not this answer's own
                    // id.
                    messageView.setOnClickListener {
                        onAnswerWithPicturesClickListener.showToast(answerId)
                    }
                }
                // Shows the results-later card and posts hideRunnable to run 5000 ms later on the
                // card's message queue.
                if (answerPoll.text == "Результаты будут опубликованы по завершении опроса") {
                    messageLaterView.text = answerPoll.text
                    ViewUtils.show(messageLaterCard!!)
                    messageLaterCard.postDelayed(hideRunnable, 5000L)
                }
            }
        }

        /**
         * Renders the description as HTML through HtmlUtils and sends tapped links to the
         * listener's openLink.
         */
        private fun bindLinkText() {
            HtmlUtils.setHtmlText(
                descriptionView,
                answerPoll.description,
                object : LinkClickListener {
                    override fun onLinkClick(link: String) {
                        getListener().openLink(link)
                    }
                }
            )
        }

        /**
         * Used by bindVotesState when isNoVotes is false. An authorized user gets the count and a
         * submitVote click, and a chosen answer is also painted positive with white text and an up
         * arrow. An unauthorized user gets the count and a click that asks the listener for its
         * empty state.
         */
        private fun bindVoteButton() {
            if (authFacade.isAuthorized) {
                multiChoiceView.text = answerCountText
                multiChoiceView.setOnClickListener {
                    submitVote()
                }
                if (isChosen) {
                    multiChoiceView.setBackgroundColor(
                        ColorResources.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                    multiChoiceView.setTextColor(
                        ColorResources.getColor(
                            itemView.context,
                            android.R.color.white
                        )
                    )
                    multiChoiceView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_arrow_drop_up_white,
                        0,
                        0,
                        0
                    )
                } else if (!isChosen) {
                    multiChoiceView.setBackgroundResource(R.drawable.border_text_view)
                    multiChoiceView.setOnClickListener {
                        submitVote()
                    }
                }
            } else {
                multiChoiceView.text = answerCountText
                multiChoiceView.setOnClickListener {
                    onAnswerWithPicturesClickListener.showEmptyState()
                }
            }
        }

        /**
         * Reached through bindSelectionState when isNoVotes is false. For an authorized user, a
         * chosen answer shows its count and "Вы выбрали" on the positive colour with no click. An
         * unchosen answer shows "Выбрать" and, if isSingleChoiceDisabled, the count at half alpha;
         * otherwise it gets a submitVote click. Unauthorized users see a centred "Выбрать" that
         * requests the empty state.
         */
        private fun bindChosenState() {
            if (authFacade.isAuthorized) {
                if (isChosen) {
                    votesCountView.text = answerCountText
                    selectedView.text = "Вы выбрали"
                    selectedView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    selectedButton.setBackgroundColor(
                        ColorResources.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                } else {
                    if (!isChosen) {
                        selectedButton.setBackgroundColor(
                            ColorResources.getColor(
                                itemView.context,
                                R.color.selected_text_color
                            )
                        )
                        selectedView.text = "Выбрать"
                        if (isSingleChoiceDisabled) {
                            votesCountView.text = answerCountText
                            selectedView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                            selectedButton.alpha = 0.5f
                        } else {
                            selectedView.setOnClickListener {
                                submitVote()
                            }
                        }
                    }
                }
            } else {
                selectedView.text = "Выбрать"
                selectedView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                selectedView.setOnClickListener {
                    onAnswerWithPicturesClickListener.showEmptyState()
                }

            }
        }

        /**
         * With isSingleChoiceDisabled, the count is shown and the button only reflects isChosen,
         * dimming unchosen answers, with no click. Otherwise the button shows "Выбрать" wired to
         * submitVote whatever isChosen is, and the count text is not written here.
         */
        private fun bindUnchosenState() {
            if (isSingleChoiceDisabled) {
                selectedView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                votesCountView.text = answerCountText
                if (isChosen) {
                    selectedView.text = "Вы выбрали"
                    selectedButton.setBackgroundColor(
                        ColorResources.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                } else if (!isChosen) {
                    selectedView.text = "Выбрать"
                    selectedButton.setBackgroundColor(
                        ColorResources.getColor(
                            itemView.context,
                            R.color.selected_text_color
                        )
                    )
                    selectedButton.alpha = 0.5f
                }
            } else {
                selectedView.text = "Выбрать"
                selectedView.setOnClickListener {
                    submitVote()
                }
            }
        }

        /**
         * Makes the same choice as bindUnchosenState, but the count is always blank and the label
         * centred, because this path is only taken when isNoVotes is true.
         */
        private fun bindEmptyState() {
            votesCountView.text = ""
            selectedView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            if (isSingleChoiceDisabled) {
                if (isChosen) {
                    selectedView.text = "Вы выбрали"
                    selectedButton.setBackgroundColor(
                        ColorResources.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                } else if (!isChosen) {
                    selectedView.text = "Выбрать"
                    selectedButton.setBackgroundColor(
                        ColorResources.getColor(
                            itemView.context,
                            R.color.selected_text_color
                        )
                    )
                    selectedButton.alpha = 0.5f
                }
            } else {
                selectedView.text = "Выбрать"
                selectedView.setOnClickListener {
                    submitVote()
                }
            }
        }

        /**
         * Like bindChosenState, the unauthorized branch here shows the empty state instead of
         * submitting the vote.
         */
        private fun bindMultiChoiceState() {
            // Reached through bindSelectionState when isNoVotes is true. Unlike bindChosenState it
            // never writes votesCountView, and a disabled unchosen answer is only dimmed, without
            // count or gravity changes.
            if (authFacade.isAuthorized) {
                if (isChosen) {
                    selectedView.text = "Вы выбрали"
                    selectedView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    selectedButton.setBackgroundColor(
                        ColorResources.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                } else if (!isChosen) {
                    selectedButton.setBackgroundColor(
                        ColorResources.getColor(
                            itemView.context,
                            R.color.selected_text_color
                        )
                    )
                    selectedView.text = "Выбрать"
                    if (isSingleChoiceDisabled) {
                        selectedButton.alpha = 0.5f
                    } else {
                        selectedView.setOnClickListener {
                            submitVote()
                        }
                    }
                }
            } else {
                selectedView.text = "Выбрать"
                selectedView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                selectedView.setOnClickListener {
                    onAnswerWithPicturesClickListener.showEmptyState()
                }
            }
        }

        /**
         * Leaf for isPollClosed false, isMultiChoice false, isVotesHidden true. The count text is
         * the same whichever value isNoVotes holds. A chosen answer is painted positive with an up
         * arrow; an unchosen one gets a border at half alpha. No click is set.
         */
        private fun bindSingleChoiceState() {
            ViewUtils.hide(selectedButton)
            ViewUtils.show(multiChoiceView)

            if (isNoVotes) {
                multiChoiceView.text = answerCountText
            } else if (!isNoVotes) {
                multiChoiceView.text = answerCountText
            }

            if (isChosen) {
                multiChoiceView.setBackgroundColor(
                    ColorResources.getColor(
                        itemView.context,
                        R.color.positive_color
                    )
                )
                multiChoiceView.setTextColor(
                    ColorResources.getColor(
                        itemView.context,
                        android.R.color.white
                    )
                )
                multiChoiceView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_arrow_drop_up_white, 0, 0, 0
                )
            } else if (!isChosen) {
                multiChoiceView.setBackgroundResource(R.drawable.border_text_view)
                multiChoiceView.alpha = 0.5f
            }
        }

        /**
         * Leaf for isPollClosed true, isMultiChoice true, isVotesHidden true. With isNoVotes the
         * text is not written and drawable padding is zeroed; a chosen answer is highlighted, and
         * there is no click. Otherwise bindVoteButton sets the text and the click.
         */
        fun bindVotesState() {
            ViewUtils.hide(selectedButton)
            ViewUtils.show(multiChoiceView)

            if (isNoVotes) {
                multiChoiceView.compoundDrawablePadding = 0
                if (isChosen) {
                    multiChoiceView.setBackgroundColor(
                        ColorResources.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                    multiChoiceView.setTextColor(
                        ColorResources.getColor(
                            itemView.context,
                            android.R.color.white
                        )
                    )
                    multiChoiceView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_arrow_drop_up_white, 0, 0, 0
                    )
                } else if (!isChosen) {
                    multiChoiceView.setBackgroundResource(R.drawable.border_text_view)
                }
            } else if (!isNoVotes) {
                bindVoteButton()
            }
        }

        /**
         * Leaf for isPollClosed true, isMultiChoice true, isVotesHidden false: shows
         * selectedButton, then isNoVotes picks bindMultiChoiceState over bindChosenState; both
         * branches check authorization.
         */
        fun bindSelectionState() {
            ViewUtils.show(selectedButton)
            ViewUtils.hide(multiChoiceView)

            if (isNoVotes) {
                bindMultiChoiceState()
            } else if (!isNoVotes) {
                bindChosenState()
            }
        }

        // Hides the "results later" message once the delay has passed
        private val hideRunnable = Runnable {
            // Reads answerPoll when it runs, five seconds after being posted, so it marks
            // whichever answer is bound at that moment rather than the one that posted it.
            answerPoll.isHidden = false
            messageLaterCard?.also { ViewUtils.hide(it) }
            pollImagesController.clearImages("")
        }

        /**
         * Glide ties the request to the item view's context and loads into answerImage with
         * default options plus center-crop, so the picture fills the ratio-shaped bounds.
         */
        private fun loadImage(url: String) {
            val options =
                GlideRequestOptions().applyDefaults().centerCrop()
            Glide.with(itemView.context)
                .load(Uri.parse(url))
                .apply(options)  // Apply the glide options
                .into(answerImage)
        }

        /**
         * The details button is hidden when the link is empty. The click handler is set in both
         * cases and opens detailsLink as it is read at click time.
         */
        private fun bindDetailsLink() {
            if (answerPoll.detailsLink.isEmpty()) {
                ViewUtils.hide(moreDetailsView)
            } else {
                ViewUtils.show(moreDetailsView)
            }
            moreDetailsView.setOnClickListener {
                getListener().openLink(answerPoll.detailsLink)
            }
        }

        /**
         * Leaf for isPollClosed false, isMultiChoice true, isVotesHidden true. With isNoVotes the
         * control shows the literal "0" instead of the count; otherwise it shows the real count.
         * In both cases a chosen answer gets the positive style, an unchosen one gets a border at
         * half alpha, and no click is set.
         */
        private fun bindMultiChoiceSelectedState() {
            ViewUtils.hide(selectedButton)
            ViewUtils.show(multiChoiceView)
            if (isNoVotes) {
                multiChoiceView.text = "0"
                if (isChosen) {
                    multiChoiceView.setBackgroundColor(
                        ColorResources.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                    multiChoiceView.setTextColor(
                        ColorResources.getColor(
                            itemView.context,
                            android.R.color.white
                        )
                    )
                    multiChoiceView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_arrow_drop_up_white,
                        0,
                        0,
                        0
                    )
                } else if (!isChosen) {
                    multiChoiceView.setBackgroundResource(R.drawable.border_text_view)
                    multiChoiceView.alpha = 0.5f
                }
            } else if (!isNoVotes) {
                multiChoiceView.text = answerCountText
                if (isChosen) {
                    multiChoiceView.setBackgroundColor(
                        ColorResources.getColor(
                            itemView.context,
                            R.color.positive_color
                        )
                    )
                    multiChoiceView.setTextColor(
                        ColorResources.getColor(
                            itemView.context,
                            android.R.color.white
                        )
                    )
                    multiChoiceView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_arrow_drop_up_white,
                        0,
                        0,
                        0
                    )
                } else if (!isChosen) {
                    multiChoiceView.setBackgroundResource(R.drawable.border_text_view)
                    multiChoiceView.alpha = 0.5f
                }
            }
        }

        /**
         * Leaf for isPollClosed true, isMultiChoice false, isVotesHidden true. With isNoVotes it
         * returns right after the visibility swap, writing no text, colour or click. Otherwise it
         * shows the count, and an unchosen answer gets a border plus a submitVote click with no
         * authorization check.
         */
        private fun bindMultiChoiceUnselectedState() {
            ViewUtils.hide(selectedButton)
            ViewUtils.show(multiChoiceView)

            if (isNoVotes || isNoVotes) {
                return
            }

            multiChoiceView.text = answerCountText
            if (isChosen) {
                multiChoiceView.setBackgroundColor(
                    ColorResources.getColor(
                        itemView.context,
                        R.color.positive_color
                    )
                )
                multiChoiceView.setTextColor(
                    ColorResources.getColor(
                        itemView.context,
                        android.R.color.white
                    )
                )
                multiChoiceView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_arrow_drop_up_white,
                    0,
                    0,
                    0
                )
            } else if (!isChosen) {
                multiChoiceView.setBackgroundResource(R.drawable.border_text_view)
                multiChoiceView.setOnClickListener { submitVote() }
            }
        }

        /**
         * Leaf for isPollClosed false, isMultiChoice false, isVotesHidden false. It always shows
         * the count left-aligned, whatever isNoVotes holds, which is the only difference from
         * bindSelectedCountState; no click is set.
         */
        private fun bindSelectedTextState() {
            ViewUtils.show(selectedButton)
            ViewUtils.hide(multiChoiceView)
            votesCountView.text = answerCountText
            selectedView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            if (isChosen) {
                selectedView.text = "Вы выбрали"
                selectedButton.setBackgroundColor(
                    ColorResources.getColor(itemView.context, R.color.positive_color)
                )
            } else if (!isChosen) {
                selectedButton.setBackgroundColor(
                    ColorResources.getColor(itemView.context, R.color.selected_text_color)
                )
                selectedView.text = "Выбрать"
                selectedButton.alpha = 0.5f
            }
        }
    }
}
