/*
 * Shows a full-screen, drag-to-dismiss viewer that fetches story users once in onCreate, shows one
 * user per pager page and preloads every story URL with Glide. Page fragments drive it through the
 * PageViewOperator callbacks: moving forward or back animates a fake pager drag, and moving past
 * the last page closes the screen. The elastic container's fader is attached only between onResume
 * and onPause, reports drag start and end to one registered DragHost listener, and closes the
 * screen on dismissal. Opening a news link starts link resolution for analytics, returns the URL
 * as the result and finishes.
 */
package ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.screen

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import ru.fenroria.news.lib.core.ui.widget.ElasticDragDismissFrameLayout
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.customview.FixedViewPager
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.customview.StoryPagerAdapter
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.data.StoryUser
import unnamed.AnalyticsBroadcaster
import unnamed.ScreenType2
import ru.fenroria.news.lib.core.CoreApp
import unnamed.DragHost
import unnamed.DragInterpolator
import unnamed.DrawableUtils
import unnamed.GetStoriesInteractor
import unnamed.LinkLoader
import unnamed.NewsComponent2
import unnamed.RecordIdPair
import unnamed.RecordLink
import unnamed.TransitionToDetailsEvent

class NewStoriesActivity : AppCompatActivity(), PageViewOperator, DragHost {
    private var disposable: Disposable? = null
    /**
     * Only the newest reaction request is kept, because sentReaction disposes the previous one
     * before starting another.
     */
    private var sentReactionDisposable: Disposable? = null

    private var compositeDisposable: Disposable? = null

    /**
     * Last animated offset of a running fake drag; zero means no drag is in progress, which
     * fakeDrag checks before starting one.
     */
    private var prevDragPosition = 0

    @Inject
    lateinit var getStoriesInteractor: GetStoriesInteractor

    @Inject
    lateinit var resolveLinkInteractor: LinkLoader

    private lateinit var pagerAdapter: StoryPagerAdapter
    /**
     * Set only from the intent when stories load; swipes do not change it, so currentFragment
     * resolves the page that was opened first.
     */
    private var currentPage: Int = 0
    lateinit var viewPager: FixedViewPager
    private lateinit var uiFader: ElasticDragDismissFrameLayout.UiFader
    private lateinit var draggableContainer: ElasticDragDismissFrameLayout
    /**
     * Holds a single listener; setDragListener replaces any earlier one.
     */
    var listener: DragHost.DragListener? = null

    /**
     * The server's stories, paged one user a page, open at the user tapped in the strip.
     */
    private fun setUpPager() {
        // pagerAdapter is assigned only in this callback, so currentFragment must not run before
        // the stories arrive; fetch errors are ignored and leave the pager without an adapter.
        compositeDisposable = getStoriesInteractor.getStories()
            .subscribe({ storyUsers ->
                pagerAdapter = StoryPagerAdapter(supportFragmentManager, storyUsers)
                viewPager.adapter = pagerAdapter
                // With no extra the first user opens; position 2 opens the third user's stories.
                currentPage = intent.getIntExtra(EXTRA_POSITION, 0)
                viewPager.currentItem = currentPage
                preLoadStories(storyUsers)
            }, {})
    }

    private fun currentFragment(): StoryDisplayFragment {
        return pagerAdapter.findFragmentByPosition(viewPager, currentPage) as StoryDisplayFragment
    }

    override fun nextPageView() {
        // With 3 pages, on page 2 nextIndex is 3, which is not below the count, so the screen
        // closes instead of dragging.
        val nextIndex = viewPager.currentItem + 1
        // A missing adapter counts as zero pages, so the screen closes.
        if (nextIndex < (viewPager.adapter?.count ?: 0)) {
            try {
                fakeDrag(true)
            } catch (e: Exception) {
            }
        } else {
            onBackPressed()
        }
    }

    override fun backPageView() {
        if (viewPager.currentItem > 0) {
            try {
                fakeDrag(false)
            } catch (e: Exception) {
            }
        }
    }

    // Switches pages by animating a fake drag across the pager width
    private fun fakeDrag(nextFragment: Boolean) {
        // A drag starts only when none is running and the pager accepts a fake drag; otherwise the
        // request is dropped.
        if (prevDragPosition == 0 && viewPager.beginFakeDrag()) {
            // Animating from 0 to the pager width makes the total drag one full page.
            val animator = ValueAnimator.ofInt(0, viewPager.width)
            animator.duration = 400
            animator.interpolator = DragInterpolator()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    animator.removeAllUpdateListeners()
                    if (viewPager.isFakeDragging) viewPager.endFakeDrag()
                    // Reset in both end and cancel so the next fakeDrag call can start.
                    prevDragPosition = 0
                }

                override fun onAnimationCancel(animation: Animator) {
                    animator.removeAllUpdateListeners()
                    if (viewPager.isFakeDragging) viewPager.endFakeDrag()
                    prevDragPosition = 0
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.addUpdateListener { valueAnimator ->
                if (!viewPager.isFakeDragging) return@addUpdateListener
                val position = valueAnimator.animatedValue as Int
                // Sends only the step since the last frame, negated to go forward: moving from 120
                // to 180 drags by -60 pixels.
                val diff = (position - prevDragPosition) *
                        if (nextFragment) -1 else 1
                prevDragPosition = position
                viewPager.fakeDragBy(diff.toFloat())
            }
            animator.start()
        }
    }

    override fun closeStories() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ((application as CoreApp).provideNewsComponent() as NewsComponent2).injectNewStories(this)
        setContentView(R.layout.activity_new_stories)
        draggableContainer = findViewById(R.id.draggableContainer)
        DrawableUtils.setupWindowInsets(this, this, draggableContainer ,window)

        uiFader = object : ElasticDragDismissFrameLayout.UiFader(this) {

            var isDragStarted = false

            override fun onDrag(elasticOffset: Float, elasticOffsetPixels: Float, rawOffset: Float, rawOffsetPixels: Float) {

                super.onDrag(elasticOffset, elasticOffsetPixels, rawOffset, rawOffsetPixels)

                // The first onDrag of a gesture reports a start; if that same call already has
                // offset 0, the end is reported right after it.
                if (!isDragStarted) {
                    isDragStarted = true
                    listener?.onDragStart()
                }
                // An offset of exactly zero ends the drag and rearms the flag for the next
                // gesture.
                if (isDragStarted && elasticOffset == 0f) {
                    isDragStarted = false
                    listener?.onDragEnd()
                }

            }

            override fun onDragDismissed() {
                // The screen is closed first, then the listener hears of the cancel.
                onBackPressed()
                listener?.onDragCancel()
            }
        }
        viewPager = findViewById(R.id.viewPager)
        setUpPager()
    }

    override fun setDragListener(listener: DragHost.DragListener) {
        listener.apply {
            this@NewStoriesActivity.listener = this
        }
    }

    override fun removeDragListener(listener: DragHost.DragListener) {
        // Clears the field only when the given listener is the registered one.
        if (this.listener == listener) this.listener = null
    }

    override fun sentReaction(pollId: Long, status: String) {
        // A zero poll id sends no reaction.
        if (pollId == 0L) {
            return
        }
        sentReactionDisposable?.dispose()
        // Both the result and any error of the request are ignored.
        sentReactionDisposable = getStoriesInteractor.sendReaction(pollId, status)
            .subscribe({ success ->

            }, { error ->
            })
    }

    override fun sendView(pollId: Long?, viewTime: Int) {


    }

    override fun openNews(url: String) {
        // Resolution runs asynchronously, and its subscription is disposed in onDestroy, which
        // follows finish.
        logEvent(url)
        setResult(Activity.RESULT_OK, Intent().apply {
            // The caller gets the URL under this key together with RESULT_OK.
            putExtra("extra link", url)
        })
        finish()
    }

    private fun logEvent(url: String) {
        disposable = resolveLinkInteractor.observeLink(url)
            .subscribe(
                {
                    when (it) {
                        is RecordIdPair, is RecordLink -> {
                            AnalyticsBroadcaster.reportEvent(TransitionToDetailsEvent(ScreenType2.Stories))
                        }
                    }
                },
                {
                    "failed to resolve link: $it"
                }
            )


    }


    override fun onPause() {
        // Paired with onResume so the fader gets drag events only while the screen is in the
        // foreground.
        draggableContainer.removeListener(uiFader)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        draggableContainer.addListener(uiFader)
    }

    override fun onDestroy() {
        // Releases the fetch, reaction and link subscriptions.
        compositeDisposable?.dispose()
        sentReactionDisposable?.dispose()
        disposable?.dispose()
        super.onDestroy()
    }

    private fun preLoadStories(storyUsers: ArrayList<StoryUser>) {
        // Flattens every user's stories into one URL list in pager order; links ending in .mp4 are
        // included too.
        val urlList = ArrayList<String>()
        for (s in storyUsers) {
            for (st in s.stories) {
                urlList.add(st.url)
            }
        }
        preLoadImages(urlList)
    }

    private fun preLoadImages(images: List<String>) {
        for (image: String in images) {
            // Using the activity ties each preload request to this activity's lifecycle.
            Glide.with(this).load(image).preload()
        }
    }

    companion object {
        /** The strip's position of the user whose stories open first. */
        const val EXTRA_POSITION = "extra position"
    }
}
