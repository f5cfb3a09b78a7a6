/*
 * Drives a photo gallery screen from a session source. On first attach it subscribes, stores the
 * emitted bundle, its start index and its item count, and shows the bundle, index and an info
 * card; errors are discarded. selectPhoto moves the index and rebuilds the card from the stored
 * bundle. isExpanded drives low-profile mode and bar visibility through togglePanel. collapsePanel
 * records in pendingToggle that it collapsed the panel, so restorePanel reopens only a panel it
 * closed.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import moxy.InjectViewState

import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.news.presentation.view.DigestPhotoFragmentView

import io.reactivex.functions.Consumer
import unnamed.LinkLoader
import unnamed.HeaderCard
import unnamed.ThumbnailData
import unnamed.NavigationController
import unnamed.NewsLinkResolver
import unnamed.DefaultSetup
import unnamed.SessionSource

@InjectViewState
class DigestPhotoFragmentPresenter(
        private val getPhotoBundleInteractor: SessionSource,
        router: DefaultSetup,
        navigationController: NavigationController,
        resolveNewsLinkInteractor: LinkLoader
) : BasePresenter<DigestPhotoFragmentView>() {

    /**
     * Set only when collapsePanel itself collapsed the panel, and cleared once restorePanel
     * reopens it.
     */
    private var pendingToggle: Boolean = false

    private var photoBundle: ThumbnailData? = null

    /**
     * Stays -1 until a bundle arrives or selectPhoto sets it.
     */
    var currentIndex: Int = -1

    private var photoCount: Int = 0

    private val newsLinkResolver = NewsLinkResolver(resolveNewsLinkInteractor, router, navigationController)

    private var isExpanded = true

    fun collapsePanel() {
        if (isExpanded) {
            togglePanel()
            pendingToggle = true
        }
    }

    fun selectPhoto(index: Int) {
        currentIndex = index

        viewState.showPhotoInfo(getPhotoState())
        viewState.showPhotoIndex(index)
    }

    /**
     * Reads the item at currentIndex, and a missing bundle, items or field becomes an empty
     * string; the header is dropped when it equals the title, so header "A" with title "A" gives
     * an empty description.
     */
    private fun getPhotoState(): HeaderCard {
        val headerText = photoBundle?.items?.get(currentIndex)?.info?.header ?: ""
        val photoTitle = photoBundle?.items?.get(currentIndex)?.info?.title ?: ""
        val photoDate = photoBundle?.items?.get(currentIndex)?.date ?: ""
        val photoDescription = if (headerText == photoTitle) "" else headerText
        val photoCaption = photoBundle?.items?.get(currentIndex)?.caption ?: ""

        return HeaderCard(photoCaption, currentIndex, photoCount, photoDescription, photoTitle, photoDate)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // isExpanded starts true, so this runs only if the panel was toggled before the first
        // attach.
        if (!isExpanded) {
            viewState.setLowProfile()
        }

        viewState.setBarsVisible(isExpanded)

        val d = getPhotoBundleInteractor.observeSession()
            .subscribe(Consumer {
                photoBundle = it
                currentIndex = it.index
                photoCount = it.items?.size ?: 0

                // Each emission replaces the bundle and resets the index and count before anything
                // is shown.
                viewState.showPhotoBundle(photoBundle!!)
                viewState.showPhotoIndex(it.index)
                viewState.showPhotoInfo(getPhotoState())

            }, PhotoErrorIgnorer)

        addToComposite(d)
    }

    /**
     * Discards session errors, so a failure leaves the screen as it was.
     */
    private object PhotoErrorIgnorer : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) = Unit
    }

    fun onBackPressed(): Boolean {
        viewState.goBack()

        return true
    }

    fun restorePanel() {
        if (!isExpanded && pendingToggle) {
            togglePanel()
            pendingToggle = false
        }
    }

    /**
     * Flips the flag first; the view's low-profile toggle and bar visibility then follow the new
     * value.
     */
    fun togglePanel() {
        isExpanded = !isExpanded

        viewState.toggleLowProfile()
        viewState.setBarsVisible(isExpanded)
    }
}
