/*
 * Shows a swipeable pager of video articles handed over as an ItemPage, with the author, caption,
 * share action and news link for the page in view. The presenter calls showVideos, which stores
 * the list and builds a VideoPagerAdapter that picks a YouTube or iframe player fragment from each
 * URL. It then registers a page callback and jumps to the start page. The callback keeps
 * currentPosition in step with scrolling, so sharing and the wrap to page 0 read the page the user
 * sees, while onPageSelected refills the text views through showItem. A tapped news link is
 * resolved through the link loader, and only a RecordIdPair result opens details in the hosting
 * activity.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.adapter.FragmentStateAdapter

import javax.inject.Inject

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.presenter.VideoFragmentPresenter
import ru.fenroria.news.lib.news.presentation.view.VideoFragmentView

import unnamed.AnalyticsBroadcaster
import unnamed.BaseViewFragment
import unnamed.ComponentHolder3
import unnamed.ContentType
import unnamed.DetailsNavigator
import io.reactivex.disposables.Disposable
import unnamed.IntentUtils
import unnamed.ItemPage
import unnamed.LinkLoader
import unnamed.NewsArticle
import unnamed.PreferencesFacade
import unnamed.RecordIdPair
import unnamed.RecordLink
import unnamed.ScreenType2
import unnamed.SessionStateSource
import unnamed.TransitionToDetailsEvent
import unnamed.ViewUtils
import unnamed.extractYoutubeId

class VideoFragment : BaseViewFragment(), VideoFragmentView {

    /**
     * Passed to the presenter in createPresenter, so it has to be injected before the presenter is
     * created.
     */
    @Inject
    lateinit var getVideoInteractor: SessionStateSource

    @Inject
    lateinit var resolveLinkInteractor: LinkLoader

    @Inject
    lateinit var navigationController: PreferencesFacade

    @InjectPresenter
    lateinit var presenter: VideoFragmentPresenter

    /**
     * -1 means no start page has been chosen yet, so the first showVideos takes the page from
     * ItemPage.count. After that, onPageScrolled overwrites it on every scroll frame.
     */
    private var currentPosition: Int = -1
    private var videoList: List<NewsArticle>? = null
    override val layoutRes = R.layout.fragment_video
    var viewPager: ViewPager2? = null
        private set
    private var shareView: ImageView? = null
    private var headerView: TextView? = null
    private var counterView: TextView? = null
    private var authorView: LinkTextView? = null
    private var captionView: LinkTextView? = null
    private var newsLinkView: TextView? = null
    private var pagerAdapter: VideoPagerAdapter? = null
    /**
     * The page where the previous scroll settled, compared with currentPosition to detect a second
     * settle on the last page.
     */
    private var lastIndex: Int = 0
    /**
     * Holds the running link resolution so that its success and error callbacks can dispose it.
     */
    private var subscription: Disposable? = null

    private fun bindViews(v: View) {
        headerView = v.findViewById<TextView>(R.id.header)
        viewPager = v.findViewById<ViewPager2>(R.id.videoPager)
        counterView = v.findViewById<TextView>(R.id.counter)
        authorView = v.findViewById<LinkTextView>(R.id.imageAuthor)
        captionView = v.findViewById<LinkTextView>(R.id.imageCaption)
        newsLinkView = v.findViewById<TextView>(R.id.news_link)
        shareView = v.findViewById<ImageView>(R.id.share)
    }

    private fun shareCurrentLink(): Boolean {
        // Uses the page tracked by the scroll callback, not the page passed to showItem. With no
        // list or an empty source URL nothing is shared, and false goes back to the menu handler.
        val pl = videoList?.get(currentPosition)?.sourceUrl ?: ""
        if (pl.length > 0) {
            IntentUtils.shareText(requireContext(), pl)
            AnalyticsBroadcaster.reportContent("", ContentType.VIDEO_OF_THE_DAY)
        } else return false
        return true
    }


    /**
     * Fills the author, caption and news-link views for one page. The author view is reset to
     * VISIBLE at the start, and the caption view is made visible again for a non-empty caption.
     */
    private fun showItem(position: Int) {
        authorView?.visibility = View.VISIBLE
        val author = videoList?.get(position)?.author ?: ""
        val caption = videoList?.get(position)?.description ?: ""
        if (author.isEmpty()) {
            authorView?.visibility = View.INVISIBLE
        } else {
            authorView?.text = resources.getString(R.string.source_author, author)
        }
        if (caption.isEmpty()) {
            captionView?.visibility = View.GONE
        } else {
            captionView?.visibility = View.VISIBLE
            setHtmlText(captionView!!, caption, null)
        }

        // Set again on every page change, but the click always shares whatever currentPosition
        // holds at the time of the tap.
        shareView?.setOnClickListener { shareCurrentLink() }

        // A null or empty article URL hides the news link view instead of wiring a click.
        val link = videoList?.get(position)?.articleUrl
        if (link != null && link.isNotEmpty()) {
            newsLinkView?.let { ViewUtils.setVisible(it, true) }
            newsLinkView?.setOnClickListener {
                resolveAndOpen(link)
            }
        } else {
            newsLinkView?.let { ViewUtils.setVisible(it, false) }
        }
    }

    private fun resolveAndOpen(link: String) {
        // Each tap starts a new subscription and stores it in the shared field, replacing the
        // previous one.
        val source = resolveLinkInteractor.observeLink(link)
        subscription =
            source.subscribe({ resolved ->
                when (resolved) {
                    is RecordIdPair, is RecordLink -> {
                        // Details open with the record id as a Long and otherId as an Int, or 0
                        // when otherId is null. Nothing opens unless the hosting activity
                        // implements DetailsNavigator.
                        AnalyticsBroadcaster.reportEvent(
                            TransitionToDetailsEvent(ScreenType2.VideoOfDay)
                        )
                        // Both matched types reach this cast, but only a RecordIdPair opens
                        // details; a RecordLink result opens nothing.
                        val recPair = resolved as? RecordIdPair ?: return@subscribe
                        (activity as? DetailsNavigator)?.openDetails(
                            recPair.recordId.toLong(),
                            recPair.otherId?.toInt() ?: 0
                        )
                    }
                }
                // Reached for RecordIdPair and for any unmatched result type.
                subscription?.dispose()
            }) { error ->
                "failed to resolve link: $error"
                subscription?.dispose()
            }
    }

    @ProvidePresenter
    fun createPresenter(): VideoFragmentPresenter {
        // Called from the binder's providePresenter, and relies on getVideoInteractor already
        // being injected.
        return VideoFragmentPresenter(getVideoInteractor)
    }


    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate. With no activity attached, nothing is injected
        // and the lateinit fields stay unset.
        activity?.let { ComponentHolder3.component(it).injectVideo(this) }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.share_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> presenter.handleBack()
            // Shares the same link as the in-layout share view. It returns false when there is no
            // link, so the item counts as unhandled.
            R.id.share -> shareCurrentLink()
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shown before the digest handed over its videos, the tab reads them again when it is shown next.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && videoList == null) presenter.loadVideos()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
            // Stores the page the scroll callback last reported under the key "position".
            outState.putInt("position", currentPosition)
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed for onCreateOptionsMenu to run and inflate the share menu.
        setHasOptionsMenu(true)
        bindViews(view)
    }


    override fun showVideos(videoBundle: ItemPage) {
        val videos = videoBundle.items
        // A null or empty item list leaves the pager and the stored list untouched.
        if (videos != null && videos.isNotEmpty()) {
            // Only the first delivery takes the start page from count, so count 3 opens the fourth
            // video. A later delivery keeps the page the user scrolled to.
            if (currentPosition == -1) {
                currentPosition = videoBundle.count
            }
            videoList = videoBundle.items
            val fullScreenLayout = view?.findViewById<FrameLayout>(R.id.fullScreenLayout)
            val fragmentLayout = view?.findViewById<View>(R.id.fragmentLayout)
            // Both layouts are passed through to every iframe page the adapter creates.
            pagerAdapter = VideoPagerAdapter(this, fullScreenLayout, fragmentLayout)
            pagerAdapter!!.setVideoList(videoList!!)
            lastIndex = currentPosition
            viewPager!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        // The toast and the wrap to page 0 happen only when a scroll settles twice
                        // in a row on the last page. lastIndex starts at the start page.
                        // Settling on the last page again then wraps to page 0, and settling
                        // elsewhere moves lastIndex to that page.
                        if (currentPosition == lastIndex) {
                            // With 5 videos, settling on page 4 after a settle elsewhere only sets
                            // lastIndex to 4. The next settle that stays on 4 shows the toast and
                            // moves to page 0.
                            if (currentPosition == videoList!!.size - 1) {
                                Toast.makeText(
                                    requireContext(),
                                    "Это все видео на сегодня",
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Animates back to the first page. The scroll callbacks then move
                                // currentPosition to 0 as well.
                                viewPager!!.currentItem = 0
                            }
                        } else {
                            lastIndex = currentPosition
                        }
                        "currentPosition: $currentPosition"
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // position is the first visible page, so once scrolling stops it equals the
                    // selected page that sharing and the idle check read.
                    currentPosition = position
                }

                override fun onPageSelected(position: Int) {
                    showItem(position)
                }
            })
            // The callback is registered before the adapter is attached, so selections caused by
            // attaching and by setCurrentItem reach showItem.
            viewPager!!.adapter = pagerAdapter
            // Keeps one page on each side of the visible page created.
            viewPager!!.offscreenPageLimit = 1
            viewPager?.setCurrentItem(currentPosition, false)
            // Moving to the page already current fires no selection callback, so page 0 is filled
            // in directly.
            if (currentPosition == 0) {
                showItem(currentPosition)
            }
        }
    }

    /**
     * Creates one player fragment per article. The list must be set before the adapter is
     * attached, because the item count reads it and an unset list counts as 0.
     */
    class VideoPagerAdapter(
        fragment: Fragment,
        private val container: ViewGroup?,
        private val contentView: View?
    ) :
        FragmentStateAdapter(fragment) {
        private var videoList: List<NewsArticle>? = null
        override fun getItemCount(): Int {
            return videoList?.size ?: 0
        }

        override fun createFragment(position: Int): Fragment {
            val url = videoList?.get(position)?.sourceUrl ?: ""
            // A source URL containing "youtube" gets a YouTube page built from the extracted id.
            // Any other URL, including an empty one, gets an iframe page with the two layouts and
            // false.
            return if (url.contains("youtube"))
                YouTubeVideoFragment.newInstance(extractYoutubeId(url))
            else
                IframeVideoFragment.newInstance(
                    url,
                    container,
                    contentView,
                    false
                )
        }

        fun setVideoList(videoList: List<NewsArticle>) {
            this.videoList = videoList
        }
    }

    companion object {

        /**
         * Returns a fragment with no arguments.
         */
        fun create(): VideoFragment {
            return VideoFragment()
        }
    }
}
