/*
 * Shows one page of a stories viewer, with five reaction images, a read-more button and a close
 * image over a StoriesProgressView. Dependencies are injected in onCreate, and the presenter is
 * built through createStoriesPresenter; it sends data back through showStories, showButtonRead and
 * hideButtonRead. A reaction tap takes the current item from the stored stories at
 * presenter.currentPosition, sends the reaction with presenter.loadStories, pauses the progress
 * and plays a pop-in animation. A delayed block then resumes the progress and dims the other
 * reactions through showStatusSmile. Close requests go to the parent fragment through
 * SlideCommand, and the swipe listener pauses on touch and times each press against storyDuration.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.presenter.StoriesFragmentPresenter
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.utils.OnSwipeTouchListener
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.customview.StoriesProgressView
import ru.fenroria.news.lib.news.presentation.view.StoriesFragmentView
import ru.fenroria.news.lib.core.CoreApp
import unnamed.BaseViewFragment
import unnamed.GetStoriesInteractor
import unnamed.NewsComponent2
import unnamed.Stories
import unnamed.hide
import unnamed.show
import java.util.Random
import javax.inject.Inject

/**
 * Acts as the click listener for all five reaction images, the read-more button and the close
 * image, and onClick tells them apart by view id.
 */
class StoriesFragment : BaseViewFragment(), StoriesFragmentView, StoriesProgressView.StoriesListener, View.OnClickListener {
    @InjectPresenter
    lateinit var presenter: StoriesFragmentPresenter

    private val randomId = Random().nextInt()

    /**
     * Cast from the parent fragment in onAttach; it stays null when there is no parent or the
     * parent is not a SlideCommand, and then the close image does nothing.
     */
    private var slideCommand: SlideCommand? = null
    private var storyImage: ImageView? = null
    private var readMoreButton: Button? = null

    private var likeCounter: ImageView? = null
    private var happyCounter: ImageView? = null
    private var surprisedCounter: ImageView? = null
    private var angryCounter: ImageView? = null
    private var sadCounter: ImageView? = null
    private var sendRedaText: TextView? = null

    private var smileLayout: RelativeLayout? = null

    private var smileImage: ImageView? = null

    private var progressBar: ProgressBar? = null
    private var storiesView: StoriesProgressView? = null
    /**
     * Press length in milliseconds above which ACTION_UP reports true; onViewCreated sets it back
     * to 500 each time a view is built.
     */
    var storyDuration = 500L
        private set
    /**
     * Time of the last ACTION_DOWN, which ACTION_UP subtracts from the current time to measure the
     * press.
     */
    var startTime = 0L
    /**
     * Set only by showStories; while it is null, a reaction tap sends id 0L and marks nothing
     * locally.
     */
    private var stories: Stories? = null


    @Suppress("unused", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs ahead of super.onCreate so that getStoriesInteractor is already set if
        // the presenter is created during the base onCreate; with no activity the component is
        // null and nothing is injected.
        val component = activity?.let {
            (it.application as CoreApp).provideNewsComponent() as NewsComponent2
        }
        component?.injectStories(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Also called by the swipe listener on ACTION_DOWN; does nothing until the progress view has
     * been found.
     */
    fun pauseCurrentStory() {
        storiesView?.pause()
    }

    /**
     * Null until onViewCreated has looked the button up.
     */
    fun getButtonReadMore() = readMoreButton

    override fun onPause() {
        StringBuilder().append("pause ").append(storiesView)
        // Stops the progress while the fragment is not in the foreground; in this fragment only a
        // reaction's delayed block or a read-more tap calls resume.
        storiesView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        storiesView?.destroy()
        super.onDestroy()
    }

    override val layoutRes = R.layout.fragment_stories

    /**
     * Moxy reaches this through the binder's providePresenter, so getStoriesInteractor must be
     * injected by then or the lateinit read throws.
     */
    @ProvidePresenter
    fun createStoriesPresenter(): StoriesFragmentPresenter {
        return StoriesFragmentPresenter(getStoriesInteractor)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws when there is no parent fragment or the parent is not a SlideCommand;
        // the catch leaves slideCommand null so that attaching still succeeds.
        try {
            slideCommand = parentFragment as SlideCommand
        } catch (e: Exception) {
            StringBuilder().append("E").append(e.message)
        }
    }

    // Created on first use: the fragment has no activity while it is being constructed
    private val swipeListener by lazy {
        object : OnSwipeTouchListener(requireActivity()) {
            override fun onClick(view: View) {
            }

            override fun onLongClick() {
            }

            @SuppressLint("ShowToast")
            override fun onSwipeTop() {
                Toast.makeText(activity, "onSwipeTop", Toast.LENGTH_LONG).show()
            }

            @SuppressLint("ShowToast")
            override fun onSwipeBottom() {
                Toast.makeText(activity, "onSwipeBottom", Toast.LENGTH_LONG).show()
            }

            /**
             * super runs first so the base listener still sees every event. ACTION_DOWN stamps
             * startTime and pauses, and ACTION_UP returns true only for a press longer than
             * storyDuration: with startTime 1000 and release at 1600, 600 > 500 gives true, while
             * release at 1300 gives false. Every other action returns false.
             */
            override fun onTouchView(view: View, event: MotionEvent): Boolean {
                super.onTouchView(view, event)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startTime = System.currentTimeMillis()
                        pauseCurrentStory()
                        return false
                    }
                    MotionEvent.ACTION_UP -> {
                        val now = System.currentTimeMillis()
                        return storyDuration < now - startTime
                    }
                }
                return false
            }
        }
    }

    fun resetStory() {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // A nullable field stays null if its id is missing from the layout, and later calls on it
        // through ?. are then skipped.
        storyImage = view.findViewById(R.id.imageStories)
        storiesView = view.findViewById(R.id.storiesView)
        progressBar = view.findViewById(R.id.progressBar)
        sendRedaText = view.findViewById(R.id.textViewSendReda)
        val imageCloseButton: ImageView = view.findViewById(R.id.imageClose)
        likeCounter = view.findViewById(R.id.imageLikeCounter)
        happyCounter = view.findViewById(R.id.imageHappyCounter)
        smileLayout = view.findViewById(R.id.rlSmile)
        smileImage = view.findViewById(R.id.imageSmile)
        surprisedCounter = view.findViewById(R.id.imageSurprisedCounter)
        angryCounter = view.findViewById(R.id.imageAngryCounter)
        sadCounter = view.findViewById(R.id.imageSadCounter)

        likeCounter?.setOnClickListener(this)
        happyCounter?.setOnClickListener(this)
        surprisedCounter?.setOnClickListener(this)
        angryCounter?.setOnClickListener(this)
        sadCounter?.setOnClickListener(this)

        readMoreButton = view.findViewById(R.id.buttonReadMore)
        readMoreButton?.setOnClickListener(this)

        imageCloseButton.setOnClickListener(this)
        // Resets the press timer and threshold each time a new view is created.
        startTime = 0
        storyDuration = 500
    }

    /**
     * All branches run inside one try, so an exception, such as requireActivity on a detached
     * fragment or a null smileImage, is caught rather than crashing the tap.
     */
    override fun onClick(v: View) {
        try {
            // The five reaction branches take the same steps, each with its own reaction key,
            // drawable and button; only the like branch turns off Glide's animation.
            when (v.id) {
                R.id.imageClose -> {
                    slideCommand?.closeStories()
                }
                R.id.imageLikeCounter -> {
                    // getOrNull keeps an out-of-range currentPosition from throwing; with no
                    // stories or no item at that index, the id sent is 0L.
                    val id = stories?.items?.getOrNull(presenter.currentPosition)?.id ?: 0L
                    presenter.loadStories(id, "like")
                    // Records the reaction on the in-memory item as well as sending it through the
                    // presenter.
                    stories?.items?.getOrNull(presenter.currentPosition)?.markReaction("like")
                    storiesView?.pause()
                    // This button and read-more stay disabled until the delayed block runs, so a
                    // second tap cannot start another send and animation in the meantime.
                    likeCounter?.isEnabled = false
                    readMoreButton?.isEnabled = false
                    Glide.with(requireActivity()).load(R.drawable.ic_like_counter).dontAnimate()
                        .into(smileImage!!)
                    smileLayout?.let { hide(it) }
                    // Grows the image from zero to full size around its own centre over 1000 ms;
                    // fillAfter keeps it at full size once the animation ends.
                    val animation = ScaleAnimation(
                        0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f,
                        Animation.RELATIVE_TO_SELF, .5f
                    )
                    animation.duration = 1000
                    animation.fillAfter = true
                    smileImage?.startAnimation(animation)
                    sendRedaText?.let { hide(it) }

                    // postViewAction is given 2000 and a block that brings back the layout and
                    // text, resumes the progress, re-enables the buttons and then dims every
                    // reaction except the chosen one.
                    postViewAction(2000) {
                        smileLayout?.let { show(it) }
                        sendRedaText?.let { show(it) }
                        storiesView?.resume()
                        likeCounter?.isEnabled = true
                        readMoreButton?.isEnabled = true
                        showStatusSmile("like")
                    }
                }
                R.id.imageHappyCounter -> {
                    val id = stories?.items?.getOrNull(presenter.currentPosition)?.id ?: 0L
                    presenter.loadStories(id, "happy")
                    stories?.items?.getOrNull(presenter.currentPosition)?.markReaction("happy")
                    storiesView?.pause()
                    happyCounter?.isEnabled = false
                    readMoreButton?.isEnabled = false
                    Glide.with(requireActivity()).load(R.drawable.ic_happy_counter)
                        .into(smileImage!!)
                    smileLayout?.let { hide(it) }
                    val animation = ScaleAnimation(
                        0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f,
                        Animation.RELATIVE_TO_SELF, .5f
                    )
                    animation.duration = 1000
                    animation.fillAfter = true
                    smileImage?.startAnimation(animation)
                    sendRedaText?.let { hide(it) }

                    postViewAction(2000) {
                        smileLayout?.let { show(it) }
                        sendRedaText?.let { show(it) }
                        storiesView?.resume()
                        happyCounter?.isEnabled = true
                        readMoreButton?.isEnabled = true
                        showStatusSmile("happy")
                    }
                }
                R.id.imageSurprisedCounter -> {
                    val id = stories?.items?.getOrNull(presenter.currentPosition)?.id ?: 0L
                    presenter.loadStories(id, "surprised")
                    stories?.items?.getOrNull(presenter.currentPosition)?.markReaction("surprised")
                    storiesView?.pause()
                    surprisedCounter?.isEnabled = false
                    readMoreButton?.isEnabled = false
                    Glide.with(requireActivity()).load(R.drawable.ic_surprised_counter)
                        .into(smileImage!!)
                    smileLayout?.let { hide(it) }
                    val animation = ScaleAnimation(
                        0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f,
                        Animation.RELATIVE_TO_SELF, .5f
                    )
                    animation.duration = 1000
                    animation.fillAfter = true
                    smileImage?.startAnimation(animation)
                    sendRedaText?.let { hide(it) }

                    postViewAction(2000) {
                        smileLayout?.let { show(it) }
                        sendRedaText?.let { show(it) }
                        storiesView?.resume()
                        surprisedCounter?.isEnabled = true
                        readMoreButton?.isEnabled = true
                        showStatusSmile("surprised")
                    }
                }
                R.id.imageAngryCounter -> {
                    val id = stories?.items?.getOrNull(presenter.currentPosition)?.id ?: 0L
                    presenter.loadStories(id, "angry")
                    stories?.items?.getOrNull(presenter.currentPosition)?.markReaction("angry")
                    storiesView?.pause()
                    angryCounter?.isEnabled = false
                    readMoreButton?.isEnabled = false
                    Glide.with(requireActivity()).load(R.drawable.ic_angry_counter)
                        .into(smileImage!!)
                    smileLayout?.let { hide(it) }
                    val animation = ScaleAnimation(
                        0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f,
                        Animation.RELATIVE_TO_SELF, .5f
                    )
                    animation.duration = 1000
                    animation.fillAfter = true
                    smileImage?.startAnimation(animation)
                    sendRedaText?.let { hide(it) }

                    postViewAction(2000) {
                        smileLayout?.let { show(it) }
                        sendRedaText?.let { show(it) }
                        storiesView?.resume()
                        angryCounter?.isEnabled = true
                        readMoreButton?.isEnabled = true
                        showStatusSmile("angry")
                    }
                }
                R.id.imageSadCounter -> {
                    val id = stories?.items?.getOrNull(presenter.currentPosition)?.id ?: 0L
                    presenter.loadStories(id, "sad")
                    stories?.items?.getOrNull(presenter.currentPosition)?.markReaction("sad")
                    storiesView?.pause()
                    readMoreButton?.isEnabled = false
                    sadCounter?.isEnabled = false
                    Glide.with(requireActivity()).load(R.drawable.ic_sad_counter)
                        .into(smileImage!!)
                    smileLayout?.let { hide(it) }
                    val animation = ScaleAnimation(
                        0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f,
                        Animation.RELATIVE_TO_SELF, .5f
                    )
                    animation.duration = 1000
                    animation.fillAfter = true
                    smileImage?.startAnimation(animation)
                    sendRedaText?.let { hide(it) }

                    postViewAction(2000) {
                        smileLayout?.let { show(it) }
                        sendRedaText?.let { show(it) }
                        storiesView?.resume()
                        sadCounter?.isEnabled = true
                        readMoreButton?.isEnabled = true
                        showStatusSmile("sad")
                    }
                }
                // Only resumes the progress; the pause it undoes may come from onPause, a touch or
                // a reaction.
                R.id.buttonReadMore -> {
                    storiesView?.resume()
                }
            }
        } catch (e: Exception) {
            StringBuilder().append("TT ").append(e.message)
        }
    }

    /**
     * Gives the chosen reaction full opacity and the other four 0.5; for "angry", the like, happy,
     * surprised, angry and sad images get .5, .5, .5, 1 and .5. Any status outside the five keys
     * sets all of them to 1.
     */
    override fun showStatusSmile(status: String) {
        when (status) {
            "like" -> {
                statusSmileAlpha(1f, .5f, .5f, .5f, .5f)
            }
            "happy" -> {
                statusSmileAlpha(.5f, 1f, .5f, .5f, .5f)
            }
            "surprised" -> {
                statusSmileAlpha(.5f, .5f, 1f, .5f, .5f)
            }
            "angry" -> {
                statusSmileAlpha(.5f, .5f, .5f, 1f, .5f)
            }
            "sad" -> {
                statusSmileAlpha(.5f, .5f, .5f, .5f, 1f)
            }
            else -> {
                statusSmileAlpha(1f, 1f, 1f, 1f, 1f)
            }
        }
    }

    /**
     * A view that is still null, as before onViewCreated, is skipped.
     */
    private fun statusSmileAlpha(
        likeAlpha: Float,
        happyAlpha: Float,
        surprisedAlpha: Float,
        angryAlpha: Float,
        sadAlpha: Float
    ) {
        likeCounter?.alpha = likeAlpha
        happyCounter?.alpha = happyAlpha
        surprisedCounter?.alpha = surprisedAlpha
        angryCounter?.alpha = angryAlpha
        sadCounter?.alpha = sadAlpha
    }

    /**
     * Filled by injectStories in onCreate and read by createStoriesPresenter.
     */
    @Inject
    lateinit var getStoriesInteractor: GetStoriesInteractor

    /**
     * Only keeps the data for later reaction taps; nothing is drawn from it here.
     */
    override fun showStories(stories: Stories) {
        this.stories = stories
    }

    /**
     * Sets the label and shows the button; before onViewCreated both steps are skipped.
     */
    override fun showButtonRead(buttonText: String?) {
        readMoreButton?.text = buttonText
        readMoreButton?.let { show(it) }
    }

    override fun hideButtonRead() {
        readMoreButton?.let { hide(it) }
    }

    companion object StoriesFragmentFactory {

        /**
         * Puts the id in the arguments under "extra_stories_id", which the system keeps when it
         * recreates the fragment.
         */
        fun newInstance(id: Long): StoriesFragment {
            val fragment = StoriesFragment()
            val arguments = Bundle()
            arguments.putLong("extra_stories_id", id)
            fragment.arguments = arguments

            return fragment
        }
    }
}
