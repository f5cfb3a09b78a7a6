/*
 * Shows YesNoTestItem2 entries of a mixed RecyclerView list as a two-option test card. Binding
 * does little drawing by itself: the holder registers with YesNoTestController and hands it the
 * item. The overridden callbacks then redraw the card as an open question (onItemsUpdated), an
 * answered question (onItemsInserted), an error screen (onError), a background image (onAction) or
 * the final result (onOption). Button taps go back to the controller through onStateChanged,
 * onButtonClicked and onStart. release unregisters the holder and clears its images.
 */
package unnamed

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat as ContextColors
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions as GlideRequestOptions
import com.google.android.material.button.MaterialButton
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.data.response.AnswersOption
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R

class YesNoTestAdapterDelegate(
    private val listener: NewsDetailsListener,
    private val testController: YesNoTestController,
    private val glide: com.bumptech.glide.RequestManager,
) : AdapterDelegate<List<Any>>() {

    /**
     * The parent's width at creation time becomes itemWidth, the maximum width requested for every
     * image this holder loads.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        YesNoTestViewHolder(
            parent.inflate(R.layout.details_item_yes_no_test),
            parent.width,
        )

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // The casts depend on isForViewType having claimed this position only for a
        // YesNoTestItem2. Payloads are ignored, so every bind runs the full hand-off to the
        // controller.
        val viewHolder = holder as YesNoTestViewHolder
        val item = items[position]
        viewHolder.bindTestItem(item as YesNoTestItem2)
    }

    override fun isForViewType(
        items: List<Any>,
        position: Int,
    ): Boolean =
        items[position] is YesNoTestItem2

    /**
     * An inner class, so it can reach the delegate's listener, testController and glide. It is
     * passed to the controller as itself and redraws only through the overridden callbacks.
     */
    @Suppress("detekt:LongMethod")
    private inner class YesNoTestViewHolder(
        itemView: View,
        private val itemWidth: Int,
    ) : RecyclerView.ViewHolder(itemView),
        RenderListener,
        Refreshable {
        private val titleText: TextView =
            itemView.findViewById(R.id.title)
        private val photoFrame: FrameLayout =
            itemView.findViewById(R.id.photoFrame)
        /**
         * photo is the large image inside photoFrame, used by onAction and onOption. questionPhoto
         * shows the current question's picture.
         */
        private val photo: ImageView =
            itemView.findViewById(R.id.photo)
        private val questionPhoto: ImageView =
            itemView.findViewById(R.id.questionPhoto)
        private val firstOptionButton: MaterialButton =
            itemView.findViewById(R.id.firstOptionButton)
        private val secondOptionButton: MaterialButton =
            itemView.findViewById(R.id.secondOptionButton)
        private val nextButton: Button =
            itemView.findViewById(R.id.nextButton)
        private val resultGroup: View =
            itemView.findViewById(R.id.resultGroup)
        private val logo: ImageView =
            itemView.findViewById(R.id.logo)
        private val resultText: TextView =
            itemView.findViewById(R.id.result)
        private val resultDetailText: TextView =
            itemView.findViewById(R.id.resultText)
        private val shareButton: View =
            itemView.findViewById(R.id.share)
        private val refreshButton: View =
            itemView.findViewById(R.id.refreshButton)

        /**
         * Links in question, error and result text go to listener.onNewsLinkClicked.
         */
        private val linkListener: LinkListener =
            object : LinkListener {
                override fun onLinkClicked(link: String) {
                    listener.onNewsLinkClicked(link)
                }
            }

        /**
         * The parameter named questionPhoto shadows the field of the same name. Callers pass
         * either that field or photo, and the image goes into whichever view is passed. The URL
         * comes from resizeSuffixUrl, applied to an ImageSpec capped at itemWidth.
         */
        private fun bindPhoto(
            photo: Photo,
            questionPhoto: ImageView,
        ) {
            val imageSpec =
                ImageSpec(
                    url = photo.url,
                    maxWidth = itemWidth,
                )
            loadImage(
                resizeSuffixUrl(
                    imageSpec,
                ),
                questionPhoto,
            )
        }

        /**
         * Glide crops the image to fill the view, chooses the disk cache strategy automatically,
         * and skips its transition animation.
         */
        private fun loadImage(
            url: String,
            photoView: ImageView,
        ) {
            val requestOptions: GlideRequestOptions =
                GlideRequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
            glide
                .load(
                    Uri.parse(url),
                ).apply(requestOptions)
                .into(photoView)
        }

        /**
         * When captureViewToFile returns null, nothing is shared.
         */
        private fun shareScreenshot() {
            val file = captureViewToFile(itemView)
            if (file != null) {
                ShareUtils.shareFile(itemView.context, file)
            }
        }

        /**
         * The holder is registered with the controller before the item is passed on, so it is
         * already known to the controller when onTrackChanged runs.
         */
        fun bindTestItem(testItem: YesNoTestItem2) {
            testController.onItemSelected(this)
            testController.onTrackChanged(testItem)
        }

        /**
         * Draws an open question. Both buttons are reset to a transparent background with a white
         * stroke, which clears the answer colors onItemsInserted may have left on this reused
         * view.
         */
        override fun onItemsUpdated(
            question: TestQuestion,
            answers: List<AnswersOption>,
        ) {
            resultGroup.setVisible(false)
            titleText.setVisible(true)
            question.photo?.let {
                questionPhoto.setVisible(true)
                bindPhoto(it, questionPhoto)
            } ?: questionPhoto.setVisible(false)
            setHtmlText(titleText, question.text, linkListener)
            val colorStateList =
                ContextColors.getColorStateList(
                    itemView.context,
                    android.R.color.white,
                )
            // Only the first two answers are shown. With fewer than two, the buttons keep their
            // previous visibility, text and listeners. Each tap reports the answer id and whether
            // it equals correctAnswerId; for example, ids 4 and 5 with correctAnswerId 5 report
            // (4, false) and (5, true).
            if (answers.size >= 2) {
                firstOptionButton.setVisible(true)
                firstOptionButton.text = answers[0].text
                firstOptionButton.setBackgroundColor(
                    ContextColors.getColor(
                        itemView.context,
                        android.R.color.transparent,
                    ),
                )
                firstOptionButton.setStrokeColor(colorStateList)
                firstOptionButton.setOnClickListener {
                    testController.onStateChanged(
                        answers[0].id,
                        answers[0].id == question.correctAnswerId,
                    )
                }

                secondOptionButton.setVisible(true)
                secondOptionButton.text = answers[1].text
                secondOptionButton.setOnClickListener {
                    testController.onStateChanged(
                        answers[1].id,
                        answers[1].id == question.correctAnswerId,
                    )
                }
                secondOptionButton.setStrokeColor(colorStateList)
                secondOptionButton.setBackgroundColor(
                    ContextColors.getColor(
                        itemView.context,
                        android.R.color.transparent,
                    ),
                )
            }
            // INVISIBLE rather than GONE keeps the button's layout space while no answer has been
            // picked.
            nextButton.visibility = View.INVISIBLE
        }

        /**
         * Draws an answered question. The empty listeners lock both buttons, and the next button
         * asks the controller for the following step.
         */
        override fun onItemsInserted(
            question: TestQuestion,
            answers: List<AnswersOption>,
            selectedAnswer: Int,
        ) {
            resultGroup.setVisible(false)
            question.photo?.let {
                questionPhoto.setVisible(true)
                bindPhoto(it, questionPhoto)
            } ?: questionPhoto.setVisible(false)
            setHtmlText(titleText, question.text, linkListener)
            val colorStateList =
                ContextColors.getColorStateList(
                    itemView.context,
                    android.R.color.transparent,
                )
            // The color is green when the selected answer is the correct one and red otherwise.
            val backColor =
                if (selectedAnswer == question.correctAnswerId
                ) {
                    ContextColors.getColor(
                        itemView.context,
                        R.color.positive_color,
                    )
                } else {
                    ContextColors.getColor(
                        itemView.context,
                        R.color.negative_color,
                    )
                }
            if (answers.size >= 2) {
                firstOptionButton.setVisible(true)
                firstOptionButton.text = answers[0].text
                firstOptionButton.setOnClickListener { }
                secondOptionButton.setVisible(true)
                secondOptionButton.text = answers[1].text
                secondOptionButton.setOnClickListener { }

                // Only one button is colored. If the first answer's id is not the selected one,
                // the second button is colored even when its id does not match either. Example:
                // ids 7 and 9, correct 9, selected 7 gives a red first button and leaves the
                // second as it was.
                if (answers[0].id == selectedAnswer) {
                    firstOptionButton.setBackgroundColor(backColor)
                    firstOptionButton.setStrokeColor(colorStateList)
                } else {
                    secondOptionButton.setBackgroundColor(backColor)
                    secondOptionButton.setStrokeColor(colorStateList)
                }
            }
            nextButton.setVisible(true)
            nextButton.text = itemView.context.resources.getString(R.string.next_question)
            nextButton.setOnClickListener { testController.onButtonClicked() }
        }

        /**
         * Unregisters the holder from the controller and clears both image views.
         */
        override fun release() {
            testController.onItemRemoved(this)
            clearImages(photo, questionPhoto)
        }

        /**
         * Shows the error description as the title, with working links. Both options are hidden,
         * and the next button, labelled start_test, goes back to the controller through
         * onButtonClicked.
         */
        override fun onError(description: String) {
            resultGroup.setVisible(false)
            questionPhoto.setVisible(false)
            titleText.setVisible(true)
            setHtmlText(titleText, description, linkListener)
            firstOptionButton.setVisible(false)
            secondOptionButton.setVisible(false)
            nextButton.setVisible(true)
            nextButton.text = itemView.context.resources.getString(R.string.start_test)
            nextButton.setOnClickListener { testController.onButtonClicked() }
        }

        /**
         * With a photo, a dark_blue_50 overlay is laid over photoFrame and the image is loaded
         * into photo. Without one, the frame is covered with colorPrimary and photo keeps its
         * earlier content.
         */
        override fun onAction(photo: Photo?) {
            if (photo != null) {
                photoFrame.setForeground(
                    ContextColors.getDrawable(
                        itemView.context,
                        R.color.dark_blue_50,
                    ),
                )
                bindPhoto(photo, this.photo)
            } else {
                photoFrame.setForeground(
                    ContextColors.getDrawable(
                        itemView.context,
                        R.color.colorPrimary,
                    ),
                )
            }
        }

        /**
         * Switches the card to the result screen. The question, options and next button are
         * hidden. The logo, the total, the result text and, when present, the result photo are
         * shown. The refresh button restarts the test through onStart, and the share button sends
         * a screenshot of the whole card.
         */
        override fun onOption(
            yesNoTestResult: YesNoTestResult,
            total: String,
        ) {
            resultGroup.setVisible(true)
            titleText.setVisible(false)
            questionPhoto.setVisible(false)
            firstOptionButton.setVisible(false)
            secondOptionButton.setVisible(false)
            nextButton.setVisible(false)
            logo.setImageResource(R.drawable.app_small_logo_light)
            resultText.text = total
            setHtmlText(resultDetailText, yesNoTestResult.text, linkListener)
            yesNoTestResult
                .photo
                ?.let {
                    // An empty url skips both the overlay and the image load.
                    if (it.url.isNotEmpty()) {
                        photoFrame
                            .setForeground(
                                ContextColors.getDrawable(
                                    itemView.context,
                                    R.color.dark_blue_50,
                                ),
                            )
                        bindPhoto(it, photo)
                    }
                }
            refreshButton.setOnClickListener { testController.onStart() }
            shareButton.setOnClickListener { shareScreenshot() }
        }
    }
}
