/*
 * Shows an image pager with a toolbar and a photo info panel, driven by a presenter through the
 * view interface it implements. onAttach keeps the host context if it supports dragging, and
 * onCreate injects dependencies. onViewCreated then finds the views, installs the toolbar and
 * builds a GalleryViewHolder that sends taps to toggleProgress and page changes to selectPage, and
 * it registers a drag listener that pauses the presenter while a drag runs. The presenter calls
 * back into showGallery, showPage, showPhotoInfo and the visibility methods. The share menu item
 * shares the file of the presenter's selected index.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.SharedElementCallback
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.presenter.GalleryFragmentPresenter
import ru.fenroria.news.lib.news.presentation.view.GalleryFragmentView
import ru.fenroria.news.lib.news.presentation.ui.widget.GalleryViewHolder
import unnamed.AnalyticsBroadcaster
import unnamed.BaseViewFragment
import unnamed.ComponentHolder3
import unnamed.ContentType
import unnamed.NavigatorFactory
import unnamed.DragHost
import unnamed.HeaderCard
import unnamed.ImageGallery
import unnamed.LinkLoader
import unnamed.DefaultSetup
import unnamed.SessionObserver
import unnamed.ShareUtils
import unnamed.SharedElementObserver
import unnamed.ViewUtils
import unnamed.setLowProfileMode
import unnamed.toggleLowProfileMode

class GalleryFragment : BaseViewFragment(), GalleryFragmentView {

    @InjectPresenter
    lateinit var presenter: GalleryFragmentPresenter
    @ProvidePresenter
    fun createPresenter(): GalleryFragmentPresenter {
        // Reads injected lateinit fields and requireContext, so it needs an attached fragment
        // whose injection in onCreate has already run.
        return GalleryFragmentPresenter(getGalleryListInteractor, router, NavigatorFactory.create(requireContext()), resolveNewsLinkInteractor)
    }

    @Inject lateinit var router: DefaultSetup
    /**
     * Set only when the attached context implements DragHost; otherwise it stays null and drag
     * events never reach the presenter.
     */
    private var dragHost: DragHost? = null
    private var dragListener: DragHost.DragListener? = null
    @Inject lateinit var getGalleryListInteractor: SessionObserver
    @Inject lateinit var resolveNewsLinkInteractor: LinkLoader
    @Inject lateinit var sharedElementObserver: SharedElementObserver
    /**
     * Readable from outside but assigned only in setupGalleryViewHolder, so it is null before the
     * view exists or if the layout lacks the frame.
     */
    var pagerFrame: FrameLayout? = null
        private set
    override val layoutRes: Int = R.layout.fragment_gallery
    /**
     * Assigned only when the pager frame is found, so showGallery, showPage, showPhotoInfo or
     * sharing before that point throws for an uninitialized property.
     */
    private lateinit var galleryViewHolder: GalleryViewHolder
    private var appBar: AppBarLayout? = null
    private var photoDataFrame: ConstraintLayout? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DragHost) {
            dragHost = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.let { ComponentHolder3.component(it).injectGallery(this) }
        super.onCreate(savedInstanceState)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.share_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Each branch yields the Boolean that tells the framework whether the item was handled, and
     * for the home button that value comes from the presenter.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> presenter.onBackPressed()
        R.id.share -> shareCurrentPhoto()
        else -> super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        // Drops the listener together with the view, and setupDragListener creates a new one on
        // the next onViewCreated.
        dragListener = null
        super.onDestroyView()
    }

    override fun onDetach() {
        dragHost = null
        super.onDetach()
    }

    /**
     * Each call replaces the activity's enter callback, and the new callback captures the index
     * given at that moment.
     */
    private fun setupSharedElementCallback(index: Int) {
        // Maps the transition's shared element to the view of the page tagged with the index
        activity?.setEnterSharedElementCallback(
            object : SharedElementCallback() {
                override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                    // Looks the page up by tag equality, so the page must be tagged with the Int
                    // itself. For example, showPage(3) needs a view tagged 3, and a tag of "3"
                    // would not match. If no such view exists, the mapping is left unchanged.
                    val view = pagerFrame?.findViewWithTag<View>(index)
                        ?: return
                    // Only the first transition name is remapped; any others keep their default
                    // views.
                    if (names.isNotEmpty()) {
                        sharedElements[names[0]] = view
                    }
                }
            }
        )
    }

    private fun setupDragListener() {
        dragListener = object : DragHost.DragListener {
            override fun onDragStart() {
                presenter.pause()
            }

            override fun onDragEnd() {
                presenter.resume()
            }

            // A cancelled drag resumes the presenter just as an ended drag does.
            override fun onDragCancel() {
                presenter.resume()
            }
        }
        // The listener is non-null here since it was assigned just above, but with no drag host it
        // is built and never registered.
        dragHost?.setDragListener(dragListener!!)
    }

    private fun setupGalleryViewHolder(view: View) {
        pagerFrame = view.findViewById(R.id.pagerFrame)
        // With no pager frame, no holder is created and later holder calls throw.
        pagerFrame?.let {
            galleryViewHolder = GalleryViewHolder(it, Glide.with(this),
                sharedElementObserver,
                onClickListener = {
                    presenter.toggleProgress()
                },
                onPageSelectedListener = {
                    presenter.selectPage(it)
                })
        }
    }

    private fun setupToolbar(view: View) {
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBar = view.findViewById(R.id.appBar)
        photoDataFrame = view.findViewById(R.id.photoDataFrame)
        // The menu flag is set so onCreateOptionsMenu inflates the share menu, and the drag
        // listener is set up after the holder because drag callbacks go to the presenter while
        // pages are shown.
        setHasOptionsMenu(true)
        setupToolbar(view)
        setupGalleryViewHolder(view)
        setupDragListener()
    }

    override fun toggleLowProfile() {
        activity?.toggleLowProfileMode()
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun showGallery(galleryBundle: ImageGallery) {
        galleryViewHolder.updateImages(galleryBundle.imageList, galleryBundle.thumbnailUrl, galleryBundle.index)
    }

    override fun showPhotoInfo(photoInfo: HeaderCard) {
        galleryViewHolder.bindPhotoInfo(photoInfo)
    }

    /**
     * The app bar and the photo info frame are always shown or hidden together.
     */
    override fun setToolbarVisible(toolbarVisible: Boolean) {
        appBar?.let { ViewUtils.setVisible(it, toolbarVisible) }
        photoDataFrame?.let { ViewUtils.setVisible(it, toolbarVisible) }
    }

    override fun enableLowProfile() {
        activity?.setLowProfileMode()
    }

    /**
     * Selects the page first, then points the shared element mapping at that same position so the
     * transition uses the visible page.
     */
    override fun showPage(position: Int) {
        galleryViewHolder.selectPage(position)
        setupSharedElementCallback(position)
    }

    /**
     * Returns false, leaving the item unhandled, when the holder has no file for the selected
     * index. It returns true even when no context is available and nothing is shared.
     */
    private fun shareCurrentPhoto(): Boolean {
        val file = galleryViewHolder.getPhotoFile(presenter.getSelectedIndex()) ?: return false
        context?.let {
            ShareUtils.shareFile(it, file)
            AnalyticsBroadcaster.reportContent("", ContentType.PHOTO_OF_THE_DAY)
        }
        return true
    }

    companion object GalleryFragmentFactory {
        /**
         * Takes no arguments because the gallery content reaches this fragment through the
         * presenter.
         */
        fun newInstance() = GalleryFragment()
    }
}
