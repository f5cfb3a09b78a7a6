/*
 * Shows the videos of one bundle one at a time and lets the user open a linked article or share
 * the current video. Dependency injection runs in onCreate, the presenter is built from the
 * injected getVideoInteractor, and the presenter later calls showVideoBundle. That call stores the
 * list and picks a start position, then showItem swaps an IframeVideoFragment into the container
 * and fills the header, counter, author, caption and chevron. The current position is kept in the
 * saved state under "position", so a recreated fragment shows the same item again. Tapping the
 * chevron hands the article URL back to the calling activity as a result and finishes it.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.core.ui.ViewPagerFixed
import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.presenter.DigestVideoFragmentPresenter
import ru.fenroria.news.lib.news.presentation.view.DigestVideoFragmentView
import unnamed.AnalyticsBroadcaster
import unnamed.BaseViewFragment
import unnamed.ComponentHolder3
import unnamed.ContentType
import io.reactivex.disposables.Disposable
import unnamed.LinkLoader
import unnamed.NewsArticle
import unnamed.RecordIdPair
import unnamed.RecordLink
import unnamed.RubricPage
import unnamed.ScreenType2
import unnamed.TransitionToDetailsEvent
import unnamed.UrlOpener
import unnamed.GetVideoBundleInteractor
import unnamed.ViewUtils
import java.util.Locale
import javax.inject.Inject

/**
 * Fragment showing list of video
 */
class DigestVideoFragment : BaseViewFragment(), DigestVideoFragmentView {

    /**
     * Handed to the presenter in createPresenter, so it must be injected before the presenter is
     * provided.
     */
    @Inject
    lateinit var getVideoInteractor: GetVideoBundleInteractor

    /**
     * Used only by resolveLink, when the chevron is tapped.
     */
    @Inject
    lateinit var resolveLinkInteractor: LinkLoader

    /** The presenter of fragment  */
    @InjectPresenter
    lateinit var presenter: DigestVideoFragmentPresenter

    /**
     * Stays null until a non-empty bundle arrives; every get(position) read uses safe calls, so a
     * null list gives empty strings instead of items.
     */
    private var videos: List<NewsArticle>? = null
    /**
     * Used as the total in the counter text.
     */
    private var videoCount: Int = 0

    private var pager: ViewPagerFixed? = null
    private var header: TextView? = null
    private var counter: TextView? = null
    private var imageAuthor: LinkTextView? = null
    private var imageCaption: LinkTextView? = null
    /**
     * Shown only when the current item has a non-empty articleUrl.
     */
    private var chevron: ImageView? = null

    /**
     * Holds the single link-resolving subscription, which each of its own callbacks disposes.
     */
    private var disposable: Disposable? = null
    private val layoutResource = R.layout.fragment_digest_video
    /**
     * A value of -1 means no item has been chosen yet; it is then taken from the bundle's
     * galleryIndex.
     */
    private var position = -1

    override val layoutRes: Int get() = layoutResource

    /**
     * Injection comes before super.onCreate so the lateinit fields are set before createPresenter
     * can read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.also { activity ->
            ComponentHolder3.component(activity)?.injectDigestVideo(this)
        }
        super.onCreate(savedInstanceState)
        // A missing bundle and a missing key both give -1.
        position = savedInstanceState?.getInt("position", -1) ?: -1
    }

    /**
     * Called through the generated binder's providePresenter.
     */
    @ProvidePresenter
    fun createPresenter(): DigestVideoFragmentPresenter {
        return DigestVideoFragmentPresenter(getVideoInteractor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked and the share item does not
        // appear.
        setHasOptionsMenu(true)
        bindViews(view)
        setupToolbar(view)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.share_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Home returns the presenter's Boolean; share returns false when there is no URL, so the event
     * is not consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> presenter.onBackPressed()
            R.id.share -> {
                shareVideo()
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
            // Stores the position that showItem last set.
            outState.putInt("position", position)
        } catch (e: Exception) {
        }
    }

    /**
     * A null or empty bundle is ignored and the current screen stays as it is. Example: with
     * position -1 and galleryIndex 3, item 3 is shown; after a restore with position 2, item 2 is
     * shown whatever galleryIndex is.
     */
    override fun showVideoBundle(videoBundle: RubricPage) {
        if (!videoBundle.bundle.isNullOrEmpty()) {
            if (position == -1) {
                position = videoBundle.galleryIndex
            }
            videos = videoBundle.bundle
            videoCount = videoBundle.bundle.size
            // Moves the pager without animation before the item content is filled in.
            pager?.setCurrentItem(position, false)
            showItem(position)
        }
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    private fun setupToolbar(view: View) {
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            // The host must be an AppCompatActivity or this cast throws.
            val toolbarActivity = (activity as AppCompatActivity)
            toolbarActivity.setSupportActionBar(this)
            toolbarActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
            toolbarActivity.supportActionBar?.setLogo(R.drawable.app_small_logo_light)
            toolbarActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun bindViews(view: View) {
        header = view.findViewById(R.id.header)
        pager = view.findViewById(R.id.galleryPager)
        counter = view.findViewById(R.id.counter)
        imageAuthor = view.findViewById(R.id.imageAuthor)
        imageCaption = view.findViewById(R.id.imageCaption)
        chevron = view.findViewById(R.id.chevron)
    }

    /**
     * Every view update reads the same index, so position must be within 0 until videoCount.
     */
    private fun showItem(position: Int) {
        val fullscreenLayout = view?.findViewById<FrameLayout>(R.id.fullScreenLayout)
        val fragmentLayout = view?.findViewById<View>(R.id.fragmentLayout)
        // Each call replaces the previous player in the container; a missing sourceUrl passes an
        // empty string.
        activity?.supportFragmentManager?.beginTransaction()?.replace(
            R.id.container,
            IframeVideoFragment.newInstance(
                videos?.get(position)?.sourceUrl ?: "",
                fullscreenLayout,
                fragmentLayout,
                true
            )
        )?.commit()
        // Shares and saved state use this field, so it must track the item on screen.
        this.position = position
        header?.apply {
            val header = videos?.get(position)?.header ?: ""
            setHtmlText(this, header, null)
        }
        context?.let {
            // For example, position 0 with 5 videos fills galleryTitle with 1 and 5.
            counter?.text = it.getString(R.string.galleryTitle, position + 1, videoCount)
        }
        val author = videos?.get(position)?.author ?: ""
        val description = videos?.get(position)?.description ?: ""
        if (author.isEmpty()) {
            imageAuthor?.visibility = View.GONE
        } else {
            // Author text that already contains this word, compared in lower case with
            // Locale.ROOT, is shown as is; any other author is wrapped in video_author.
            if (author.lowercase(Locale.ROOT).contains("видео")) {
                imageAuthor?.text = author
            } else {
                imageAuthor?.text = resources.getString(R.string.video_author, author)
            }
        }
        if (description.isEmpty()) {
            imageCaption?.visibility = View.GONE
        } else {
            imageCaption?.text = description
        }

        val articleUrl = videos?.get(position)?.articleUrl
        // The click listener captures this item's URL, so each showItem call rebinds it.
        if (articleUrl?.isNotEmpty() == true) {
            chevron?.apply {
                ViewUtils.setVisible(this, true)
                setOnClickListener { finishWithResult(articleUrl) }
            }
        } else {
            chevron?.apply { ViewUtils.setVisible(this, false) }
        }
    }

    /**
     * Resolving starts first and runs through its subscription; the result intent and the finish
     * do not wait for it.
     */
    private fun finishWithResult(link: String) {
        resolveLink(link)
        val intent = Intent()
        intent.putExtra("extra target url", link)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finishAfterTransition()
    }

    /**
     * Reports a TransitionToDetailsEvent only when the resolved item is a RecordIdPair or
     * RecordLink; the first item or error disposes the subscription.
     */
    private fun resolveLink(link: String) {
        disposable = resolveLinkInteractor.observeLink(link)
            .subscribe(
                { item ->
                    if (item is RecordIdPair || item is RecordLink) {
                        AnalyticsBroadcaster.reportEvent(TransitionToDetailsEvent(ScreenType2.VideoOfDay))
                    }
                    disposable?.dispose()
                },
                { throwable ->
                    StringBuilder().append("failed to resolve link: ").append(throwable)
                    disposable?.dispose()
                }
            )
    }

    /**
     * Returns true only when the current item has a non-empty sourceUrl and the share was started.
     */
    private fun shareVideo(): Boolean {
        val url = videos?.get(position)?.sourceUrl ?: ""
        if (url.isNotEmpty()) {
            UrlOpener.shareUrl(requireContext(), url)
            // Reports the share with an empty id under VIDEO_OF_THE_DAY.
            AnalyticsBroadcaster.reportContent("", ContentType.VIDEO_OF_THE_DAY)
            return true
        }
        return false
    }

    companion object {
        /**
         * Takes no arguments; the start item comes from the saved state or the bundle's
         * galleryIndex.
         */
        fun create(): DigestVideoFragment = DigestVideoFragment()
    }
}
