/*
 * Renders an image-answer poll inside a list of mixed items and decides which of its result, date
 * and sign-in messages to show. The delegate accepts only ImagesPollItem rows and creates one
 * holder per inflated details_images_poll_item view. The holder reads its base text sizes once, so
 * scaling always starts from the layout sizes. bind fills the header, sets a fresh answers list
 * and adapter, then calls updatePollState. updatePollState chooses visibility and messages from
 * the poll settings, the vote state and the login state, then pushes per-answer flags to the
 * answers adapter that bind created, so it needs bind to run first.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.HtmlUtils
import ru.fenroria.news.lib.news.R

class ImagesPollAdapter(
    private val listener: ExchangeView,
    private val onAnswerWithPicturesClickListener: CommentsView2,
    private val fontController: FontController,
    private val pollImagesController: PollImagesController,
    private val authFacade: AuthFacade
) : AdapterDelegate<List<Any>>() {
    /**
     * A position is claimed only when its item is an ImagesPollItem; the unchecked casts in
     * onBindViewHolder depend on this match.
     */
    override fun isForViewType(items: List<Any>, i: Int): Boolean {
        return items[i] is ImagesPollItem
    }

    /**
     * Payloads are ignored, so every update, partial or not, rebinds the whole poll; the position
     * is passed on because AnswerPicturesAdapter takes it.
     */
    override fun onBindViewHolder(items: List<Any>, i: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        holder as ImagesPollViewHolder
        holder.bind(items[i] as ImagesPollItem, i)
    }

    /**
     * Each new holder gets the controllers and the comments listener given to this delegate's
     * constructor.
     */
    public override fun onCreateViewHolder(parent: ViewGroup): ImagesPollViewHolder {
        return ImagesPollViewHolder(
            ViewUtils.inflate(parent, R.layout.details_images_poll_item),
            fontController,
            pollImagesController,
            authFacade,
            onAnswerWithPicturesClickListener
        )
    }

    /**
     * Inner class so the header link listener can reach the outer delegate's listener.
     */
    inner class ImagesPollViewHolder(
        itemView: View,
        private val fontController: FontController,
        private val pollImagesController: PollImagesController,
        private val authFacade: AuthFacade,
        private val onAnswerWithPicturesClickListener: CommentsView2
    ) : BasePollViewHolder(itemView, fontController), Refreshable {
        /**
         * Nullable views are those the code allows the layout to omit; setTextScale and
         * updatePollState check them before use.
         */
        private val answersRecycler: RecyclerView?
        private var answersAdapter: AnswerPicturesAdapter? = null
        /**
         * One text view shows several messages in turn: the end date, the results-later notice,
         * the registered-only notice or the sign-in prompt, whichever branch of updatePollState
         * runs last.
         */
        private val dateEndText: LinkTextView
        private val allPollText: TextView?
        private val headerText: LinkTextView
        private val pollImageView: View?
        private val resultsRecycler: RecyclerView?
        private val resultsTitleText: TextView?

        private val dateEndTextSize: Float

        private val headerTextSize: Float

        private val allPollTextSize: Float

        private val resultsTextSize: Float

        /**
         * Base sizes are captured before any scaling, so scaling does not build on itself: a 40px
         * header at scale 1.25 becomes 50px, and a later scale of 1.0 returns it to 40px rather
         * than keeping 50px.
         */
        init {

            this.headerText = itemView.findViewById(R.id.tvHeader)
            this.resultsTitleText = itemView.findViewById(R.id.textViewResultPoll)
            this.allPollText = itemView.findViewById(R.id.textViewAllPoll)
            this.dateEndText = itemView.findViewById(R.id.tvDateEnd)
            this.answersRecycler = itemView.findViewById(R.id.recyclerAnswer)
            this.resultsRecycler = itemView.findViewById(R.id.recyclerResultPoll)
            this.pollImageView = itemView.findViewById(R.id.viewPollImage)
            this.headerTextSize = this.headerText.getTextSize()
            this.dateEndTextSize = this.dateEndText.getTextSize()
            this.resultsTextSize = (this.resultsTitleText as TextView).getTextSize()
            this.allPollTextSize = (this.allPollText as TextView).getTextSize()
        }

        /**
         * Unit 0 is TypedValue.COMPLEX_UNIT_PX, the same unit getTextSize returns, so each size is
         * base times factor, rounded to whole pixels through MathUtils.roundToInt.
         */
        override fun setTextScale(f: Float) {
            this.headerText.setTextSize(0, MathUtils.roundToInt(this.headerTextSize * f).toFloat())
            this.dateEndText.setTextSize(0, MathUtils.roundToInt(this.dateEndTextSize * f).toFloat())
            if (this.resultsTitleText != null) {
                this.resultsTitleText!!.setTextSize(0, MathUtils.roundToInt(this.resultsTextSize * f).toFloat())
            }
            if (this.allPollText != null) {
                this.allPollText!!.setTextSize(0, MathUtils.roundToInt(this.allPollTextSize * f).toFloat())
            }
        }

        /**
         * No work on refresh; the displayed state changes only through bind and updatePollState.
         */
        override fun refresh() {}

        /**
         * Called for every bind, including when a recycled holder is reused, so every view is set
         * again here rather than in init.
         */
        fun bind(imagesPollItem: ImagesPollItem, i: Int) {
            applyTextScale()
            HtmlUtils.setHtmlText(
                this.headerText,
                HtmlUtils.cleanNobrText(imagesPollItem.title()),
                object : LinkClickListener {
                    override fun onLinkClick(link: String) {
                        listener.showToast(link)
                    }
                })
            // Tablets show answers in two columns; GridLayoutManager extends LinearLayoutManager,
            // so one variable holds either. A new manager is made on every bind.
            val linearLayoutManager: LinearLayoutManager = if (ViewUtils.isTablet(itemView.context)) GridLayoutManager(
                itemView.context,
                2
            ) else LinearLayoutManager(itemView.context)
            if (this.answersRecycler != null) {
                this.answersRecycler.setLayoutManager(linearLayoutManager)
            }
            if (this.answersRecycler != null) {
                this.answersRecycler.setHasFixedSize(true)
            }
            // A new answers adapter is tied to this item and its position on each bind; it
            // receives its rows only at the end of updatePollState.
            this.answersAdapter = AnswerPicturesAdapter(
                this.onAnswerWithPicturesClickListener,
                this.fontController,
                imagesPollItem,
                this.authFacade,
                i,
                this.pollImagesController
            )
            if (this.answersRecycler != null) {
                this.answersRecycler.setAdapter(this.answersAdapter)
            }
            // Must follow the adapter assignment above, because updatePollState ends by calling
            // setItems on answersAdapter.
            updatePollState(imagesPollItem)
            attachSelectionCallback(this.headerText, this.onAnswerWithPicturesClickListener)
        }

        /**
         * Starts with every result view hidden, picks one of the ended or active branches, and
         * always finishes by updating each answer's flags.
         */
        @SuppressLint("SetTextI18n")
        fun updatePollState(imagesPollItem: ImagesPollItem) {
            // voted is true when any answer reports isVoted; with no voted answer firstOrNull
            // gives null and voted becomes false.
            val votedAnswer = imagesPollItem.answers().firstOrNull { obj: AnswerPoll -> obj.isVoted() }
            val voted = votedAnswer?.isVoted() ?: false
            // Everything optional is hidden first, so a recycled holder loses the previous poll's
            // results; the branches below only show what applies.
            this.resultsTitleText?.let { ViewUtils.hide(it) }
            this.allPollText?.let { ViewUtils.hide(it) }
            this.resultsRecycler?.let { ViewUtils.hide(it) }
            this.pollImageView?.let { ViewUtils.hide(it) }
            // Stays empty for an ended poll, so every answer then gets an empty status text.
            var statusText = ""
            // Ended poll: show the end date, then the results if they are visible, then the
            // registered-only handling.
            if (!imagesPollItem.settings().isActive()) {
                val formattedEndDate = formatDate(
                    imagesPollItem.settings().endDate(),
                    getShortDayMonthYearFormat(),
                    false
                )
                // With a null or empty formatted date the message is shown without a date.
                if (!formattedEndDate.isNullOrEmpty()) {
                    this.dateEndText.setText("Опрос завершен " + formatDate(
                        imagesPollItem.settings().endDate(),
                        getShortDayMonthYearFormat(),
                        false
                    ) + " г.")
                } else {
                    this.dateEndText.setText("Опрос завершен ")
                }
                this.dateEndText.let<LinkTextView, Unit> { obj: LinkTextView -> ViewUtils.show(obj) }
                // Only this ended-poll path shows pollImageView; the active-poll result path
                // leaves it hidden.
                if (imagesPollItem.settings().isResultsVisible()) {
                    if (this.resultsTitleText != null) {
                        ViewUtils.show(this.resultsTitleText)
                    }
                    if (this.allPollText != null) {
                        ViewUtils.show(this.allPollText)
                    }
                    if (this.resultsRecycler != null) {
                        ViewUtils.show(this.resultsRecycler)
                    }
                    if (this.pollImageView != null) {
                        ViewUtils.show(this.pollImageView)
                    }
                    if (this.resultsTitleText != null) {
                        this.resultsTitleText.setText(itemView.context.getString(R.string.voting_results))
                    }
                    val pollResultsAdapter = PollResultsAdapter(this.fontController, imagesPollItem)
                    if (this.resultsRecycler != null) {
                        this.resultsRecycler.setAdapter(pollResultsAdapter)
                    }
                    // Highest percent first: answers at 20, 50 and 30 percent are listed as 50,
                    // 30, 20.
                    pollResultsAdapter.setItems(
                        imagesPollItem.answers().sortedWith(
                            Comparator<AnswerPoll> { answerPoll: AnswerPoll, answerPoll2: AnswerPoll ->
                                compareValues(
                                    answerPoll2.percent(),
                                    answerPoll.percent()
                                )
                            })
                    )
                    if (this.allPollText != null) {
                        this.allPollText.setText("Всего проголосовало:  " + imagesPollItem.votesCount())
                    }
                }
                // In a registered-only poll, a logged-in user sees the registered-only notice in
                // place of the end date, while a user who is not logged in gets the results hidden
                // again and a sign-in prompt.
                if (imagesPollItem.settings().isForRegisteredOnly()) {
                    if (this.authFacade.isAuthorized()) {
                        HtmlUtils.setHtmlText(
                            this.dateEndText,
                            "Опрос только для зарегистрированных пользователей.",
                            null as LinkClickListener?
                        )
                        this.dateEndText.let<LinkTextView, Unit> { obj: LinkTextView -> ViewUtils.show(obj) }
                    } else {
                        if (this.resultsTitleText != null) {
                            ViewUtils.hide(this.resultsTitleText)
                        }
                        if (this.allPollText != null) {
                            ViewUtils.hide(this.allPollText)
                        }
                        if (this.resultsRecycler != null) {
                            ViewUtils.hide(this.resultsRecycler)
                        }
                        if (this.pollImageView != null) {
                            ViewUtils.hide(this.pollImageView)
                        }
                        HtmlUtils.setHtmlText(
                            this.dateEndText,
                            "Чтобы принять участие в опросе, <a href=\"https://portal.example/award\">авторизуйтесь</a> на нашем портале.",
                            object : LinkClickListener {
                                // Whatever the link, a tap opens authorization through the
                                // comments listener.
                                override fun onLinkClick(link: String) {
                                    getAnswerPicturesListener().openAuthorization()
                                }
                            })
                        this.dateEndText.let<LinkTextView, Unit> { obj: LinkTextView -> ViewUtils.show(obj) }
                    }
                }
            } else {
                // Active poll: what shows depends on whether the user voted and on the results
                // settings.
                if (voted) {
                    // Results appear right after voting only when they are visible and not held
                    // until the end; statusText then marks the answers as viewing results.
                    if (!imagesPollItem.settings().isResultsAfterEnd() && imagesPollItem.settings().isResultsVisible()) {
                        if (this.resultsTitleText != null) {
                            ViewUtils.show(this.resultsTitleText)
                        }
                        if (this.allPollText != null) {
                            ViewUtils.show(this.allPollText)
                        }
                        if (this.resultsRecycler != null) {
                            ViewUtils.show(this.resultsRecycler)
                        }
                        if (this.resultsTitleText != null) {
                            this.resultsTitleText.setText(itemView.context.getString(R.string.voting_results))
                        }
                        val pollResultsAdapter = PollResultsAdapter(this.fontController, imagesPollItem)
                        if (this.resultsRecycler != null) {
                            this.resultsRecycler.setAdapter(pollResultsAdapter)
                        }
                        pollResultsAdapter.setItems(
                            imagesPollItem.answers().sortedWith(
                                Comparator<AnswerPoll> { answerPoll: AnswerPoll, answerPoll2: AnswerPoll ->
                                    compareValues(
                                        answerPoll2.percent(),
                                        answerPoll.percent()
                                    )
                                })
                        )
                        if (this.allPollText != null) {
                            this.allPollText.setText("Всего проголосовало:  " + imagesPollItem.votesCount())
                        }
                        statusText = "Смотреть результаты"
                    }
                    // The date line is hidden unless results are both visible and held until the
                    // end, in which case it tells the user when they will appear.
                    if (!imagesPollItem.settings().isResultsAfterEnd() || !imagesPollItem.settings().isResultsVisible()) {
                        this.dateEndText.let<LinkTextView, Unit> { obj: LinkTextView -> ViewUtils.hide(obj) }
                    } else {
                        val formattedEndDate = formatDate(
                            imagesPollItem.settings().endDate(),
                            getShortDayMonthYearFormat(),
                            false
                        )
                        if (!formattedEndDate.isNullOrEmpty()) {
                            this.dateEndText.setText("Результаты будут опубликованы по завершении опроса. Опрос завершится " + formatDate(
                                imagesPollItem.settings().endDate(),
                                getShortDayMonthYearFormat(),
                                false
                            ) + " г.")
                        } else {
                            this.dateEndText.setText("Результаты будут опубликованы по завершении опроса.")
                        }
                        this.dateEndText.let<LinkTextView, Unit> { obj: LinkTextView -> ViewUtils.show(obj) }
                        statusText = "Результаты будут опубликованы по завершении опроса"
                    }
                } else if (!imagesPollItem.settings().isResultsAfterEnd() || !imagesPollItem.settings().isResultsVisible()) {
                    this.dateEndText.let<LinkTextView, Unit> { obj: LinkTextView -> ViewUtils.hide(obj) }
                    if (imagesPollItem.settings().isForRegisteredOnly() && !this.authFacade.isAuthorized()) {
                        HtmlUtils.setHtmlText(
                            this.dateEndText,
                            "Чтобы принять участие в опросе, <a href=\"https://portal.example/award\">авторизуйтесь</a> на нашем портале.",
                            object : LinkClickListener {
                                override fun onLinkClick(link: String) {
                                    getAnswerPicturesListener().openAuthorization()
                                }
                            })
                        this.dateEndText.let<LinkTextView, Unit> { obj: LinkTextView -> ViewUtils.show(obj) }
                    }
                    statusText = "Смотреть результаты"
                } else {
                    val formattedEndDate = formatDate(
                        imagesPollItem.settings().endDate(),
                        getShortDayMonthYearFormat(),
                        false
                    )
                    if (!formattedEndDate.isNullOrEmpty()) {
                        this.dateEndText.setText("Результаты будут опубликованы по завершении опроса. Опрос завершится " + formatDate(
                            imagesPollItem.settings().endDate(),
                            getShortDayMonthYearFormat(),
                            false
                        ) + " г.")
                    } else {
                        this.dateEndText.setText("Результаты будут опубликованы по завершении опроса.")
                    }
                    this.dateEndText.let<LinkTextView, Unit> { obj: LinkTextView -> ViewUtils.show(obj) }
                    statusText = "Результаты будут опубликованы по завершении опроса"
                }
                // Runs after every active branch, so for a logged-in user in a registered-only
                // poll this notice replaces any date or deferred-results text set above.
                if (imagesPollItem.settings().isForRegisteredOnly() && this.authFacade.isAuthorized()) {
                    HtmlUtils.setHtmlText(
                        this.dateEndText,
                        "Опрос только для зарегистрированных пользователей.",
                        null as LinkClickListener?
                    )
                    this.dateEndText.let<LinkTextView, Unit> { obj: LinkTextView -> ViewUtils.show(obj) }
                }
            }
            // The image counts as selected when the controller's selected URL is non-empty; this
            // flag goes to every answer, while selected is set only where the answer id equals
            // selectedAnswerId.
            val noSelectedImage = this.pollImagesController.selectedImageUrl().length == 0
            val selectedAnswerId = this.pollImagesController.selectedAnswerId()
            // The item's own AnswerPoll objects are changed in place and collected into a new list
            // for the adapter.
            val arrayList = ArrayList<AnswerPoll>()
            for (answerPoll in imagesPollItem.answers()) {
                answerPoll.setPollVoted(voted)
                answerPoll.setStatusText(statusText)
                answerPoll.setHasSelectedImage(!noSelectedImage)
                answerPoll.setSelected(selectedAnswerId == answerPoll.id())
                arrayList.add(answerPoll)
            }
            // Does nothing when answersAdapter is still null, which is the case if this runs
            // before any bind.
            this.answersAdapter?.setItems(arrayList)
        }

        /**
         * Used by the sign-in link listeners above.
         */
        fun getAnswerPicturesListener(): CommentsView2 {
            return this.onAnswerWithPicturesClickListener
        }
    }
}
