/*
 * Drives a full-screen image gallery. loadGallery subscribes to the session source, stores the
 * emitted gallery and its index, and pushes the pages and the caption card to the view.
 * selectedIndex and pageCount feed buildGalleryState, so paging through selectPage refreshes the
 * caption from the stored gallery. loadingPending tracks whether the toolbar is shown.
 * toggleProgress flips it together with low-profile mode, and pause and resume use wasToggled to
 * undo only a toggle that pause made.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.news.presentation.view.GalleryFragmentView
import unnamed.DefaultSetup
import unnamed.HeaderCard
import unnamed.ImageGallery
import unnamed.NavigationController
import unnamed.LinkLoader
import unnamed.NewsLinkResolver
import unnamed.SessionObserver

@InjectViewState
class GalleryFragmentPresenter(
    private val getGalleryListInteractor: SessionObserver,
    router: DefaultSetup,
    navigationController: NavigationController,
    resolveNewsLinkInteractor: LinkLoader
) : BasePresenter<GalleryFragmentView>(){

    /**
     * Built once from the constructor's link loader, router and navigation controller.
     */
    private val newsLinkOpener = NewsLinkResolver(resolveNewsLinkInteractor, router, navigationController)

    /**
     * The last emitted gallery, kept so selectPage can rebuild the caption.
     */
    private var currentGallery: ImageGallery? = null

    /**
     * The author is blanked when it equals the image title, and both fall back to empty strings
     * when the index is past the list, e.g. index 3 with 2 images.
     */
    private fun buildGalleryState(gallery: ImageGallery): HeaderCard {
        val author = if (gallery.imageList.size > selectedIndex) gallery.imageList[selectedIndex].author ?: "" else ""
        val description = if (gallery.imageList.size > selectedIndex) gallery.imageList[selectedIndex].title ?: "" else ""
        // the title is left empty when it repeats the description
        return HeaderCard(headerText = "",
                          index = selectedIndex,
                          count = pageCount,
                          author = if (author == description) "" else author,
                          title = description)
    }

    private var selectedIndex = -1
    private var pageCount = 0

    /**
     * True while the toolbar is shown and low-profile mode is off.
     */
    private var loadingPending = true
    /**
     * Set only when pause hid the toolbar, so resume restores only what pause changed.
     */
    private var wasToggled = false

    /**
     * Each emission overwrites the stored gallery, the index and the page count, so an earlier
     * setSelectedIndex is replaced by gallery.index.
     */
    private fun loadGallery() {
        val observable = getGalleryListInteractor.observeSession().subscribe({ gallery ->
            currentGallery = gallery
            selectedIndex = gallery.index
            pageCount = gallery.imageList.size
            viewState.showGallery(gallery)
            viewState.showPage(gallery.index)
            viewState.showPhotoInfo(buildGalleryState(gallery))
        }, {})
        addToComposite(observable)
    }

    fun onBackPressed(): Boolean {
        viewState.goBack()
        // Always reports the back press as handled.
        return true
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    /**
     * Trace: loadingPending true, then pause makes it false with wasToggled true, then resume
     * makes it true again and clears wasToggled.
     */
    fun pause() {
        if (loadingPending) {
            toggleProgress()
            wasToggled = true
        }
    }

    /**
     * Updates the index and page; the caption is refreshed only once a gallery has arrived.
     */
    fun selectPage(position: Int) {
        selectedIndex = position
        viewState.showPage(position)
        if (currentGallery != null) {
            viewState.showPhotoInfo(buildGalleryState(currentGallery!!))
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The starting UI follows loadingPending: low-profile mode is enabled only when it is
        // false.
        if (!loadingPending) viewState.enableLowProfile()
        viewState.setToolbarVisible(loadingPending)
        loadGallery()
    }

    /**
     * Changes only the stored index, without updating the view.
     */
    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    fun resume() {
        if (!loadingPending && wasToggled) {
            toggleProgress()
            wasToggled = false
        }
    }

    /**
     * Flips loadingPending and keeps low-profile mode and toolbar visibility in step with it.
     */
    fun toggleProgress() {
        loadingPending = !loadingPending
        viewState.toggleLowProfile()
        viewState.setToolbarVisible(loadingPending)

    }

}
