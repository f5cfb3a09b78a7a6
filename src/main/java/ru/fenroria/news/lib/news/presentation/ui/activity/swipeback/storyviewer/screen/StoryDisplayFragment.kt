/*
 * Shows one user's run of story slides in a fragment, with a timed progress bar, tap navigation, a
 * read-more button and five reaction buttons. A single StoryUser arrives through the argument
 * bundle, and the index `counter` into its stories list decides which slide is drawn, whether
 * read-more is visible and which reaction is highlighted. Callbacks from StoriesProgressView
 * (onNext, onPrev, onComplete) move `counter`, write it back into `storyUser.slidePosition` and
 * report it to the host through `pageViewOperator`. The host activity must implement
 * PageViewOperator, which handles paging between users, closing, opening news and sending
 * reactions. Call order matters: onCreateView binds the views, onViewCreated draws the saved slide
 * and wires the touch handling, onStart re-reads the saved position, onResume starts the progress
 * bar and onPause abandons it.
 */
package ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.screen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.customview.StoriesProgressView
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.data.Story
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.data.StoryUser
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.utils.OnSwipeTouchListener

import unnamed.BaseViewFragment
import unnamed.ViewUtils
import unnamed.loadImage

class StoryDisplayFragment : BaseViewFragment(), StoriesProgressView.StoriesListener, View.OnClickListener {

    companion object {
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_STORY_USER = "EXTRA_STORY_USER"

        /**
         * Packs the position and the Serializable StoryUser into the arguments so the framework
         * can rebuild the fragment with the same data.
         */
        fun newInstance(
            position: Int,
            story: StoryUser,
        ): StoryDisplayFragment {
            val storyDisplayFragment = StoryDisplayFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_POSITION, position)
            bundle.putSerializable(EXTRA_STORY_USER, story)
            storyDisplayFragment.arguments = bundle
            return storyDisplayFragment
        }
    }
    /**
     * Falls back to 0 when the fragment has no arguments.
     */
    private val position: Int by lazy {
        this.arguments?.getInt(EXTRA_POSITION) ?: 0
    }

    /**
     * The cast is non-nullable, so reading this on a fragment built without newInstance throws
     * instead of yielding null.
     */
    private val storyUser: StoryUser by lazy {
        this.arguments?.getSerializable(EXTRA_STORY_USER) as StoryUser
    }
    /**
     * Resolved once on first access. `counter` indexes into this list, and reactions write their
     * `status` into its elements.
     */
    private val stories: ArrayList<Story> by lazy {
        this.storyUser.stories
    }
    /**
     * Assigned in onAttach from the host context. Every call through it is null-safe.
     */
    var pageViewOperator: PageViewOperator? = null
    var storiesProgressView: StoriesProgressView? = null
    lateinit var storyDisplayImage: AppCompatImageView
    lateinit var storyDisplayProfilePicture: AppCompatImageView
    lateinit var storyDisplayVideoProgress: ProgressBar
    lateinit var next: View
    lateinit var previous: View
    lateinit var storyOverlay: ConstraintLayout
    /**
     * Set in onResume and then left true, so resumeCurrentStory does nothing until the fragment
     * has resumed at least once.
     */
    private var onResumeCalled = false
    /**
     * Index of the slide on screen. onNext and onPrev keep it within 0..stories.size-1, and it is
     * reloaded from `storyUser.slidePosition` in onViewCreated and onStart.
     */
    var counter: Int = 0
    lateinit var storyDisplayNick: TextView
    lateinit var storyDisplayTime: TextView

    var buttonReadMore: Button? = null
    /**
     * Press start time in milliseconds. onTouchView compares the hold time on release against
     * `limit`.
     */
    var pressTime = 0L
    var limit = 500L

    lateinit var imageClose: ImageView
    private var imageLikeCounter: ImageView? = null
    private var imageHappyCounter: ImageView? = null
    private var imageSurprisedCounter: ImageView? = null
    private var imageAngryCounter: ImageView? = null
    private var imageSadCounter: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var imageSmile: ImageView? = null
    private var rlSmile: RelativeLayout? = null
    private var textViewSendReda: TextView? = null


    /**
     * Names the same layout that onCreateView inflates directly.
     */
    override val layoutRes: Int = R.layout.fragment_story_display

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Binds every view and wires the click handlers. Read-more reads `counter` when it is clicked,
     * not when it is wired, so it always opens the link of the slide currently shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_story_display, container, false)
        storiesProgressView = view.findViewById(R.id.storiesProgressView)
        storyDisplayImage = view.findViewById(R.id.storyDisplayImage)
        storyDisplayVideoProgress = view.findViewById(R.id.storyDisplayVideoProgress)
        storyDisplayProfilePicture = view.findViewById(R.id.storyDisplayProfilePicture)
        next = view.findViewById(R.id.next)
        previous = view.findViewById(R.id.previous)
        storyOverlay = view.findViewById(R.id.storyOverlay)
        storyDisplayNick = view.findViewById(R.id.storyDisplayNick)
        storyDisplayTime = view.findViewById(R.id.storyDisplayTime)
        buttonReadMore = view.findViewById(R.id.buttonReadMore)
        buttonReadMore?.setOnClickListener {
            pageViewOperator?.openNews(stories[counter].referenceUrl)
        }
        imageClose = view.findViewById(R.id.imageClose)
        imageClose.setOnClickListener {
            pageViewOperator?.closeStories()
        }

        imageLikeCounter = view.findViewById(R.id.imageLikeCounter)
        imageHappyCounter = view.findViewById(R.id.imageHappyCounter)
        imageSurprisedCounter = view.findViewById(R.id.imageSurprisedCounter)
        imageAngryCounter = view.findViewById(R.id.imageAngryCounter)
        imageSadCounter = view.findViewById(R.id.imageSadCounter)

        progressBar = view.findViewById(R.id.progressBar)
        // The fragment is the shared click listener for all five reactions; onClick tells them
        // apart by view id.
        imageLikeCounter?.setOnClickListener(this)
        imageHappyCounter?.setOnClickListener(this)
        imageSurprisedCounter?.setOnClickListener(this)
        imageAngryCounter?.setOnClickListener(this)
        imageSadCounter?.setOnClickListener(this)

        imageSmile = view.findViewById(R.id.imageSmile)
        rlSmile = view.findViewById(R.id.rlSmile)

        textViewSendReda = view.findViewById(R.id.textViewSendReda)

        return view
    }

    /**
     * The position lives on the StoryUser object, so it is whatever savePosition last stored
     * there.
     */
    private fun restorePosition(): Int {
        return storyUser.slidePosition
    }

    /**
     * Updates the local copy that onStart restores from, then reports the viewed slide to the
     * host.
     */
    private fun savePosition(position: Int) {
        storyUser.slidePosition = position
        pageViewOperator?.sendView(storyUser.id, position)
    }

    fun pauseCurrentStory() {
        storiesProgressView?.pause()
    }

    /**
     * Shows the overlay again and resumes progress, but only after onResume has run.
     */
    fun resumeCurrentStory() {
        if (onResumeCalled) {
            showStoryOverlay()
            storiesProgressView?.resume()
        }
    }

    /**
     * `counter` has to be set before updateStory because updateStory indexes `stories[counter]`.
     * Any exception, for example an index error on an empty list, ends the block quietly, and
     * setUpUi is then not run either.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            counter = storyUser.slidePosition
            updateStory()
            setUpUi()
        } catch (e: Exception) {

        }
    }

    private fun setUpUi() {
        // One listener instance serves both the `next` and `previous` tap zones; onClick tells
        // them apart by comparing view identity.
        val onSwipeTouchListener: OnSwipeTouchListener = object : OnSwipeTouchListener(requireActivity()) {
            override fun onSwipeTop() {}
            override fun onSwipeBottom() {}
            // A long press fades the overlay out. The next ACTION_UP brings it back.
            override fun onLongClick() {
                hideStoryOverlay()
            }

            override fun onClick(view: View) {
                if (view == next) {
                    // On the last slide, tapping next hands off to the host's next page instead of
                    // skipping. With 3 stories and counter 2, nextPageView is called.
                    if (counter == stories.size - 1) {
                        pageViewOperator?.nextPageView()
                    } else {
                        storiesProgressView?.skip()
                    }
                } else if (view == previous) {
                    // On the first slide, tapping previous hands off to the host's previous page.
                    if (counter == 0) {
                        pageViewOperator?.backPageView()
                    } else {
                        storiesProgressView?.reverse()
                    }
                }
            }

            // ACTION_DOWN records the time, pauses and returns false. ACTION_UP restores the
            // overlay, resumes, and returns true only for a hold longer than `limit`: pressed at
            // 1000 and released at 1700 gives 700 > 500, so true.
            override fun onTouchView(view: View, event: MotionEvent): Boolean {
                super.onTouchView(view, event)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        pressTime = System.currentTimeMillis()
                        pauseCurrentStory()
                        return false
                    }
                    MotionEvent.ACTION_UP -> {
                        showStoryOverlay()
                        resumeCurrentStory()
                        return limit < System.currentTimeMillis() - pressTime
                    }
                }
                return false
            }
        }
        previous.setOnTouchListener(onSwipeTouchListener)
        next.setOnTouchListener(onSwipeTouchListener)
        // Passes the slide count and the EXTRA_POSITION argument, or -1 when there are no
        // arguments.
        storiesProgressView?.setStoriesCountDebug(stories.size, this.arguments?.getInt(EXTRA_POSITION) ?: -1)
        // Each slide runs for 5000 ms.
        storiesProgressView?.setAllStoryDuration(5000L)
        storiesProgressView?.setStoriesListener(this)
    }

    /**
     * Called when the progress view reports the end of the run; the host moves on to the next
     * page.
     */
    override fun onComplete() {
        pageViewOperator?.nextPageView()
    }

    /**
     * Steps forward with a bounds check: with 3 stories and counter 2, 3 <= 2+1, so it returns
     * with nothing changed. Otherwise it saves and redraws the new slide.
     */
    override fun onNext() {
        try {
            if (stories.size <= counter + 1) {
                return
            }
            ++counter
            savePosition(counter)
            updateStory()
        } catch (e: Exception) {

        }
    }

    /**
     * Steps back, stopping at 0 (counter 0 gives -1 < 0 and returns), then saves and redraws.
     */
    override fun onPrev() {
        try {
            if (counter - 1 < 0) {
                return
            }
            --counter
            savePosition(counter)
            updateStory()
        } catch (e: Exception) {

        }
    }


    override fun onPause() {
        super.onPause()
        // The progress run is abandoned on pause. onResume starts it again through startStories.
        storiesProgressView?.abandon()
    }

    /**
     * Draws the slide at `counter`. Video slides show only the progress spinner and hide the
     * image, while image slides load their `url` through Glide. It then sets read-more and the
     * reaction highlight from the same slide.
     */
    private fun updateStory() {
        if (stories[counter].isVideo()) {
            ViewUtils.hide(storyDisplayImage)
            ViewUtils.show(storyDisplayVideoProgress)
        } else {
            ViewUtils.hide(storyDisplayVideoProgress)
            ViewUtils.show(storyDisplayImage)
            Glide.with(this)
                .load(stories[counter].url)
                .into(storyDisplayImage)
        }

        val story = stories.getOrNull(counter)
        val text = story?.referenceText
        // A null or empty referenceText hides read-more; otherwise the text becomes the button
        // label.
        if (text.isNullOrEmpty()) {
            buttonReadMore?.let { ViewUtils.hide(it) }
        } else {
            buttonReadMore?.setText(stories[counter].referenceText)
            buttonReadMore?.let { ViewUtils.show(it) }
        }
        // Re-applies the highlight from the stored status, so a reaction sent earlier stays
        // visible when the user comes back to that slide.
        showStatusSmile(stories[counter].status)
    }

    /**
     * Fades out over 200 ms only when the overlay is fully opaque, so calls made mid-fade or when
     * already hidden do nothing.
     */
    fun hideStoryOverlay() {
        if (storyOverlay != null && storyOverlay.alpha == 1f) {
            storyOverlay.animate().setDuration(200).alpha(0f).start()
        }
    }

    /**
     * Fades in over 100 ms only from fully transparent, which is the mirror of hideStoryOverlay.
     */
    fun showStoryOverlay() {
        if (storyOverlay != null && storyOverlay.alpha == 0f) {
            storyOverlay.animate().setDuration(100).alpha(1f).start()
        }
    }

    /**
     * Reloads the saved slide so that returning to the fragment continues where savePosition last
     * left off.
     */
    override fun onStart() {
        super.onStart()
        val position = restorePosition()
        counter = position
    }

    /**
     * For slide 0, starting the progress bar, hiding the spinner and reporting the view are all
     * placed in the callback passed to loadImage for the first image. For any later slide they
     * happen at once, starting from `counter`: for counter 2 that means startStories(2), and
     * savePosition reports position 2.
     */
    override fun onResume() {
        super.onResume()
        onResumeCalled = true
        if (counter == 0) {
            try {
                storyDisplayImage.loadImage(stories[counter].url) {
                    storiesProgressView?.startStories()
                    progressBar?.let { ViewUtils.hide(it) }
                    pageViewOperator?.sendView(storyUser.id, counter)
                }
            } catch (e: Exception) {

            }
        } else {
            storiesProgressView?.startStories(counter)
            progressBar?.let { ViewUtils.hide(it) }
            savePosition(counter)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement PageViewOperator, otherwise this cast throws a
        // ClassCastException.
        pageViewOperator = (context as PageViewOperator)
    }

    /**
     * Each of the five reaction branches runs the same steps: send the reaction, store it on the
     * slide, pause progress, disable that button and read-more, then play the matching drawable in
     * a zoom animation with a label. Two seconds later it hides the animation, resumes, re-enables
     * the controls and highlights the chosen reaction.
     */
    override fun onClick(view: View?) {
        try {
            when (view?.id) {
                R.id.imageLikeCounter -> {
                    pageViewOperator?.sentReaction(storyId = stories[counter].id, reaction = "like")
                    // The stored string must match a case in showStatusSmile, or all five
                    // reactions stay at full alpha.
                    stories[counter].status = "like"
                    storiesProgressView?.pause()
                    imageLikeCounter?.isEnabled = false
                    buttonReadMore?.isEnabled = false

                    // Here Glide's dontAnimate turns off its transition for this load. The `!!`
                    // throws if `imageSmile` is missing from the layout, and that throw lands in
                    // the surrounding catch.
                    Glide.with(requireActivity()).load(R.drawable.ic_like_counter).dontAnimate()
                        .into(imageSmile!!)
                    rlSmile?.let { ViewUtils.show(it) }
                    // Scales from 0 to full size on both axes around the view's center. With
                    // fillAfter set, the full size is kept after the 1000 ms run ends.
                    val anim = ScaleAnimation(
                        0.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f)
                    anim.duration = 1000
                    anim.fillAfter = true
                    imageSmile?.startAnimation(anim)
                    textViewSendReda?.let { ViewUtils.show(it) }
                    // After 2000 ms, which outlasts the 1000 ms animation, the paused state is
                    // undone and the highlight is applied.
                    postViewAction(delayMillis = 2000L) {
                        rlSmile?.let { ViewUtils.hide(it) }
                        textViewSendReda?.let { ViewUtils.hide(it) }
                        storiesProgressView?.resume()
                        imageLikeCounter?.isEnabled = true
                        buttonReadMore?.isEnabled = true
                        showStatusSmile("like")
                    }
                }
                // Same steps as the like branch, with "happy" and its own drawable.
                R.id.imageHappyCounter -> {
                    pageViewOperator?.sentReaction(storyId = stories[counter].id, reaction = "happy")
                    stories[counter].status = "happy"
                    storiesProgressView?.pause()
                    imageHappyCounter?.isEnabled = false
                    buttonReadMore?.isEnabled = false
                    Glide.with(requireActivity()).load(R.drawable.ic_happy_counter).into(imageSmile!!)
                    rlSmile?.let { ViewUtils.show(it) }
                    val anim = ScaleAnimation(
                        0.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f)
                    anim.duration = 1000L
                    anim.fillAfter = true
                    imageSmile?.startAnimation(anim)
                    textViewSendReda?.let { ViewUtils.show(it) }
                    postViewAction(delayMillis = 2000L) {
                        rlSmile?.let { ViewUtils.hide(it) }
                        textViewSendReda?.let { ViewUtils.hide(it) }
                        storiesProgressView?.resume()
                        imageHappyCounter?.isEnabled = true
                        buttonReadMore?.isEnabled = true
                        showStatusSmile("happy")
                    }
                }
                // Same steps with "surprised".
                R.id.imageSurprisedCounter -> {
                    pageViewOperator?.sentReaction(storyId = stories[counter].id, reaction = "surprised")
                    stories[counter].status = "surprised"
                    storiesProgressView?.pause()
                    imageSurprisedCounter?.isEnabled = false
                    buttonReadMore?.isEnabled = false
                    Glide.with(requireActivity()).load(R.drawable.ic_surprised_counter)
                        .into(imageSmile!!)
                    rlSmile?.let { ViewUtils.show(it) }
                    val anim = ScaleAnimation(
                        0.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f)
                    anim.duration = 1000
                    anim.fillAfter = true
                    imageSmile?.startAnimation(anim)
                    textViewSendReda?.let { ViewUtils.show(it) }
                    postViewAction(delayMillis = 2000L) {
                        rlSmile?.let { ViewUtils.hide(it) }
                        textViewSendReda?.let { ViewUtils.hide(it) }
                        storiesProgressView?.resume()
                        imageSurprisedCounter?.isEnabled = true
                        buttonReadMore?.isEnabled = true
                        showStatusSmile("surprised")
                    }
                }
                // Same steps with "angry".
                R.id.imageAngryCounter -> {
                    pageViewOperator?.sentReaction(storyId = stories[counter].id, reaction = "angry")
                    stories[counter].status = "angry"
                    storiesProgressView?.pause()
                    imageAngryCounter?.isEnabled = false
                    buttonReadMore?.isEnabled = false
                    Glide.with(requireActivity()).load(R.drawable.ic_angry_counter).into(imageSmile!!)
                    rlSmile?.let { ViewUtils.show(it) }
                    val anim = ScaleAnimation(
                        0.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f)
                    anim.duration = 1000
                    anim.fillAfter = true
                    imageSmile?.startAnimation(anim)
                    textViewSendReda?.let { ViewUtils.show(it) }
                    postViewAction(delayMillis = 2000L) {
                        rlSmile?.let { ViewUtils.hide(it) }
                        textViewSendReda?.let { ViewUtils.hide(it) }
                        storiesProgressView?.resume()
                        imageAngryCounter?.isEnabled = true
                        buttonReadMore?.isEnabled = true
                        showStatusSmile("angry")
                    }
                }
                // Same steps with "sad". Here read-more is disabled before the reaction button,
                // which has no effect on the result.
                R.id.imageSadCounter -> {
                    pageViewOperator?.sentReaction(storyId = stories[counter].id, reaction = "sad")
                    stories[counter].status = "sad"
                    storiesProgressView?.pause()
                    buttonReadMore?.isEnabled = false
                    imageSadCounter?.isEnabled = false
                    Glide.with(requireActivity()).load(R.drawable.ic_sad_counter).into(imageSmile!!)
                    rlSmile?.let { ViewUtils.show(it) }
                    val anim = ScaleAnimation(
                        0.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f)
                    anim.duration = 1000
                    anim.fillAfter = true
                    imageSmile?.startAnimation(anim)
                    textViewSendReda?.let { ViewUtils.show(it) }
                    postViewAction(delayMillis = 2000L) {
                        rlSmile?.let { ViewUtils.hide(it) }
                        textViewSendReda?.let { ViewUtils.hide(it) }
                        storiesProgressView?.resume()
                        imageSadCounter?.isEnabled = true
                        buttonReadMore?.isEnabled = true
                        showStatusSmile("sad")
                    }
                }
            }
        } catch (e: Exception) {

        }

    }



    /**
     * Sets the chosen reaction to full alpha and dims the other four to 0.5; any other status
     * leaves all five at 1.0. For example, "angry" gives 0.5, 0.5, 0.5, 1.0, 0.5.
     */
    private fun showStatusSmile(status: String) {
        when (status) {
            "like" -> {
                statusSmileAlpha(1.0f, 0.5f, 0.5f, 0.5f, 0.5f)
            }
            "happy" -> {
                statusSmileAlpha(0.5f, 1.0f, 0.5f, 0.5f, 0.5f)
            }
            "surprised" -> {
                statusSmileAlpha(0.5f, 0.5f, 1.0f, 0.5f, 0.5f)
            }
            "angry" -> {
                statusSmileAlpha(0.5f, 0.5f, 0.5f, 1.0f, 0.5f)
            }
            "sad" -> {
                statusSmileAlpha(0.5f, 0.5f, 0.5f, 0.5f, 1.0f)
            }
            else -> {
                statusSmileAlpha(1.0f, 1.0f, 1.0f, 1.0f, 1.0f)
            }
        }
    }

    /**
     * The parameter order matches the button order like, happy, surprised, angry, sad, and each
     * missing view is skipped.
     */
    private fun statusSmileAlpha(like: Float, happy: Float, surprised: Float, angry: Float, sad: Float) {
        imageLikeCounter?.setAlpha(like)
        imageHappyCounter?.setAlpha(happy)
        imageSurprisedCounter?.setAlpha(surprised)
        imageAngryCounter?.setAlpha(angry)
        imageSadCounter?.setAlpha(sad)
    }

}
