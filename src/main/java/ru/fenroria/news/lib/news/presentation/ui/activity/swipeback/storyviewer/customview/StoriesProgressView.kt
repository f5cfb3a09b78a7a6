/*
 * Draws one horizontal ProgressBar per story with equal weight, and animates only the current one
 * from 0 to MAX over storyDuration. Only one ValueAnimator runs at a time: play always stops the
 * old one first. A natural end calls finished, which moves to the next bar with onNext, or calls
 * onComplete after the last. stop strips the listeners before cancelling, so a cancel never counts
 * as an end. Callers set the count, then call startStories; pause and resume act on whatever
 * animator is running.
 */
package ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.customview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar

/**
 * One bar per story of a page, side by side: the shown story's bar fills over the story's duration,
 * the ones before it stay full. When a bar is full the next story starts (onNext), after the last
 * one the page is done (onComplete); skip and reverse move on or back at once.
 */
class StoriesProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val bars = ArrayList<ProgressBar>()
    private var storyDuration = DEFAULT_DURATION
    /**
     * Index of the story whose bar runs, or -1 until the first play; skip and reverse do nothing
     * while it lies outside the bars.
     */
    private var current = -1
    private var animator: ValueAnimator? = null
    private var storiesListener: StoriesListener? = null

    init {
        orientation = HORIZONTAL
    }

    /**
     * Lays out one bar for each of the page's stories; position is the page's, for the log only.
     */
    fun setStoriesCountDebug(storiesCount: Int, position: Int) {
        // Cancels a running bar first, so its end cannot fire while the bar list is being rebuilt.
        stop()
        removeAllViews()
        bars.clear()
        repeat(storiesCount) {
            val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            bar.max = MAX
            // Zero width with weight 1 splits the row equally. For example, 4 stories each take a
            // quarter of the width, less the 2-pixel side margins.
            addView(bar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { setMargins(2, 0, 2, 0) })
            bars.add(bar)
        }
    }

    /**
     * Takes effect from the next play; a bar already running keeps its old duration.
     */
    fun setAllStoryDuration(duration: Long) {
        storyDuration = duration
    }

    fun setStoriesListener(storiesListener: StoriesListener) {
        this.storiesListener = storiesListener
    }

    fun startStories() = startStories(0)

    /** Starts at the story at from: the bars before it full, the rest empty. */
    fun startStories(from: Int) {
        // An index outside the bars starts nothing; with no bars, that is every index.
        if (from !in bars.indices) return
        bars.forEachIndexed { index, bar -> bar.progress = if (index < from) MAX else 0 }
        play(from)
    }

    fun skip() {
        val index = current
        // Skip completes the current bar at once: it is set full and the next story starts with
        // onNext, or onComplete fires after the last.
        if (index !in bars.indices) return
        stop()
        finished(index)
    }

    fun reverse() {
        val index = current
        if (index !in bars.indices) return
        stop()
        // Going back empties the current bar and the one before it, which then replays from zero.
        // For example, at index 2, bars 2 and 1 go empty and bar 1 runs. On the first story the
        // bar just restarts, with no onPrev.
        bars[index].progress = 0
        if (index > 0) {
            bars[index - 1].progress = 0
            play(index - 1)
            storiesListener?.onPrev()
        } else {
            play(index)
        }
    }

    fun pause() {
        animator?.pause()
    }

    fun resume() {
        animator?.resume()
    }

    /** Stops the running bar where it is, with no callback. */
    fun abandon() = stop()

    fun destroy() {
        stop()
        storiesListener = null
    }

    private fun play(index: Int) {
        stop()
        current = index
        bars[index].progress = 0
        animator = ValueAnimator.ofInt(0, MAX).apply {
            duration = storyDuration
            interpolator = LinearInterpolator()
            // getOrNull keeps a late update from failing if the bars were rebuilt with fewer
            // entries.
            addUpdateListener { bars.getOrNull(index)?.progress = it.animatedValue as Int }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Reached only on a natural end, since stop removes this listener before it
                    // cancels.
                    finished(index)
                }
            })
            start()
        }
    }

    private fun finished(index: Int) {
        bars[index].progress = MAX
        if (index + 1 < bars.size) {
            // play runs before onNext, so the listener already sees the next story as current.
            play(index + 1)
            storiesListener?.onNext()
        } else {
            // No animator remains after the last bar, so pause and resume then do nothing.
            animator = null
            storiesListener?.onComplete()
        }
    }

    private fun stop() {
        animator?.let {
            // Listeners are removed first, because cancel would otherwise report an end and
            // advance to the next story.
            it.removeAllListeners()
            it.removeAllUpdateListeners()
            it.cancel()
        }
        animator = null
    }

    /**
     * What a page hears of its bars; a host that pages by itself needs none of them.
     */
    interface StoriesListener {
        /**
         * Each callback defaults to doing nothing, so an implementation overrides only what it
         * uses.
         */
        fun onNext() {}

        fun onPrev() {}

        fun onComplete() {}
    }

    private companion object {
        /**
         * Progress runs from 0 to 1000, so at the default 2000 ms a bar gains one step every 2 ms.
         */
        const val MAX = 1000
        const val DEFAULT_DURATION = 2000L
    }
}
