/*
 * Moxy contract for the article gallery, in the same shape as the digest photo one. Gallery, page,
 * photo info and toolbar visibility each keep their latest call and replay it to a new view, while
 * the low-profile commands and back run only once.
 */
package ru.fenroria.news.lib.news.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.HeaderCard
import unnamed.ImageGallery

/**
 * An article's photos in a full-screen pager: the gallery, the photo shown with its texts, and the
 * bars over it; a new view gets the last of each.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface GalleryFragmentView : MvpView {
    fun showGallery(galleryBundle: ImageGallery)

    fun showPage(position: Int)

    fun showPhotoInfo(photoInfo: HeaderCard)

    fun setToolbarVisible(toolbarVisible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun enableLowProfile()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun toggleLowProfile()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack()
}
