/*
 * Shows a full-screen photo gallery whose state lives in a Moxy presenter: the presenter pushes
 * the current page, header text, photo list and bar visibility into this view, and the fragment
 * sends gallery taps, page changes, link clicks, drag gestures and menu actions back to it.
 * onAttach keeps the activity if it is a DragHost, onCreate injects dependencies before the base
 * class runs, and onViewCreated looks up the views and then builds the toolbar, the gallery and
 * the drag listener. The presenter's view calls use the lateinit galleryViewHolder, so they must
 * arrive after onViewCreated. Tapping a link returns it to the calling activity and finishes it
 * with a transition.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.presenter.DigestPhotoFragmentPresenter
import ru.fenroria.news.lib.news.presentation.view.DigestPhotoFragmentView
import unnamed.AnalyticsBroadcaster
import unnamed.BaseViewFragment
import unnamed.ComponentHolder3
import unnamed.ContentType
import unnamed.DefaultSetup
import io.reactivex.disposables.Disposable
import unnamed.DragHost
import ru.fenroria.news.lib.news.presentation.ui.widget.GalleryViewHolder
import unnamed.SessionSource
import unnamed.HeaderCard
import unnamed.RecordIdPair
import unnamed.RecordLink
import unnamed.LinkLoader
import unnamed.NavigatorFactory
import unnamed.ShareUtils
import unnamed.ScreenType2
import androidx.core.app.SharedElementCallback
import unnamed.ThumbnailData
import unnamed.TransitionToDetailsEvent
import unnamed.SharedElementObserver
import unnamed.ViewUtils
import unnamed.setLowProfileMode
import unnamed.toggleLowProfileMode

class DigestPhotoFragment : BaseViewFragment(), DigestPhotoFragmentView {

    @InjectPresenter internal lateinit var presenter: DigestPhotoFragmentPresenter
    @Inject internal lateinit var getPhotoInteractor: SessionSource
    @Inject internal lateinit var router: DefaultSetup
    /**
     * Used only here, to report an analytics event when a tapped link resolves to a record.
     */
    @Inject internal lateinit var resolveLinkInteractor: LinkLoader
    /**
     * Not used by the fragment itself; it is handed to the presenter in providePresenter.
     */
    @Inject internal lateinit var resolveNewsLinkInteractor: LinkLoader
    @Inject internal lateinit var sharedElementObserver: SharedElementObserver

    private lateinit var galleryViewHolder: GalleryViewHolder
    /**
     * Set in onAttach only when the host activity implements DragHost, and cleared in onDetach.
     */
    private var dragHost: DragHost? = null
    private var dragListener: DragHost.DragListener? = null
    private var headerView: TextView? = null
    private var fragmentLayout: FrameLayout? = null
    private var appBar: AppBarLayout? = null
    private var photoDataFrame: ConstraintLayout? = null
    /**
     * Holds the subscription of the latest link resolution; each call to resolveLink replaces it.
     */
    private var resolveDisposable: Disposable? = null
    override val layoutRes = R.layout.fragment_digest_gallery

    private fun setupToolbar(view: View) {
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        (activity as AppCompatActivity).let {
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.let { actionBar ->
                actionBar.setDisplayShowTitleEnabled(false)
                actionBar.setLogo(R.drawable.app_small_logo_light)
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
        }
        // Tapping the header lets the presenter show or hide the info panel, just as a tap on the
        // photo does.
        headerView?.setOnClickListener { presenter.togglePanel() }
    }

    /**
     * Reports the analytics event only when the link resolves to a RecordIdPair or a RecordLink.
     * The subscription disposes itself after its first result or error.
     */
    private fun resolveLink(link: String) {
        resolveDisposable = resolveLinkInteractor.observeLink(link)
                .subscribe({
                    if (it is RecordIdPair || it is RecordLink)
                        AnalyticsBroadcaster.reportEvent(
                                TransitionToDetailsEvent(ScreenType2.PhotoOfDay))
                    resolveDisposable?.dispose()
                }, {
                    resolveDisposable?.dispose()
                })
    }

    /**
     * Shares the image file of the presenter's current page. It returns false, so the menu item
     * counts as unhandled, when the holder has no file for that index. Once a file exists, the
     * analytics event is sent even if the context is gone.
     */
    private fun sharePhoto(): Boolean {
        galleryViewHolder.getPhotoFile(presenter.currentIndex)?.also {
            context?.let { ctx -> ShareUtils.shareFile(ctx, it) }
            AnalyticsBroadcaster.reportContent("", ContentType.PHOTO_OF_THE_DAY)
        } ?: return false
        return true
    }

    /**
     * The link is resolved for analytics and also passed back to the calling activity. Setting the
     * result before finishAfterTransition ensures the caller receives it.
     */
    private fun returnLink(link: String) {
        resolveLink(link)
        val intent = Intent()
        intent.putExtra("extra target url", link)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finishAfterTransition()
    }

    /**
     * On the return transition, the first shared-element name is mapped to the gallery view tagged
     * with the current index. That way the animation targets the photo now on screen rather than
     * the one that was opened.
     */
    private fun applySharedElementCallback(index: Int) {
        activity?.setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>, sharedElements:
            MutableMap<String, View>) {
                galleryViewHolder.getRootView().findViewWithTag<View>(index)?.let {
                    if (names.isNotEmpty()) sharedElements[names[0]] = it
                }
            }
        })
    }

    /**
     * Dragging collapses the panel and ending the drag restores it. A cancelled drag changes
     * nothing. Without a DragHost the listener is built but never registered.
     */
    private fun setupDragListener() {
        dragListener = object : DragHost.DragListener {
            override fun onDragStart() {
                presenter.collapsePanel()
            }

            override fun onDragEnd() {
                presenter.restorePanel()
            }

            override fun onDragCancel() {}
        }
        dragHost?.setDragListener(dragListener!!)
    }

    /**
     * The three callbacks go to the presenter (tap toggles the panel, page change selects a photo)
     * or to returnLink for a tapped link.
     */
    private fun setupGallery(view: View) {
        galleryViewHolder = GalleryViewHolder(view, Glide.with(this),
                sharedElementObserver, {
            presenter.togglePanel()
        }, {
            presenter.selectPhoto(it)
        }, {
            returnLink(it)
        })
    }

    @ProvidePresenter
    fun providePresenter(): DigestPhotoFragmentPresenter {
        // This local navigator shadows the injected router field. The presenter receives both:
        // this.router and the new navigator.
        val router = NavigatorFactory.create(requireContext())
        return DigestPhotoFragmentPresenter(getPhotoInteractor, this.router,
                router, resolveNewsLinkInteractor)
    }

    override fun setLowProfile() {
        activity?.setLowProfileMode()
    }

    /**
     * Shows or hides the app bar and the photo info frame together. Both are null, so nothing
     * happens, until onViewCreated has found them.
     */
    override fun setBarsVisible(visible: Boolean) {
        appBar?.let { ViewUtils.setVisible(it, visible) }
        photoDataFrame?.let { ViewUtils.setVisible(it, visible) }
    }

    override fun toggleLowProfile() {
        activity?.toggleLowProfileMode()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DragHost) {
            dragHost = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the fields that providePresenter reads are
        // already set when the base class creates the presenter.
        activity?.let { ComponentHolder3.component(it).injectDigestPhoto(this) }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.share_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDetach() {
        dragHost = null
        super.onDetach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up button is handed to the presenter, and its Boolean becomes the menu result.
            android.R.id.home -> presenter.onBackPressed()
            R.id.share -> sharePhoto()
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and the share item does not
        // appear.
        setHasOptionsMenu(true)
        headerView = view.findViewById(R.id.header)
        fragmentLayout = view.findViewById(R.id.fragmentLayout)
        appBar = view.findViewById(R.id.appBar)
        photoDataFrame = view.findViewById(R.id.photoDataFrame)
        setupToolbar(view)
        setupGallery(view)
        setupDragListener()
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun showPhotoIndex(index: Int) {
        galleryViewHolder.selectPage(index)
        // The shared-element mapping is refreshed on every page change so that it always matches
        // the page shown.
        applySharedElementCallback(index)
    }

    override fun showPhotoInfo(photoInfo: HeaderCard) {
        headerView?.let { setHtmlText(it, photoInfo.headerText, null) }
        galleryViewHolder.bindPhotoInfo(photoInfo)
    }

    override fun showPhotoBundle(photoBundle: ThumbnailData) {
        // A bundle with null items leaves the gallery unchanged, and items without a photo are
        // skipped before the list reaches the holder.
        photoBundle.items?.let { items ->
            galleryViewHolder.updateImages(items.mapNotNull { it.photo },
                    photoBundle.thumbnailUrl, photoBundle.index)
        }
    }

    companion object Factory {
        fun create(): DigestPhotoFragment {
            return DigestPhotoFragment()
        }
    }
}
