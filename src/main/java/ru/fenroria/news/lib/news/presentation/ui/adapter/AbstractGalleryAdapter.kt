/*
 * Base for ViewPager galleries: subclasses create page views, and this class counts pages from the
 * list and tears pages down.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class AbstractGalleryAdapter<T> : PagerAdapter() {

    var images: List<T>
        get() = galleryList
        set(images) { galleryList = images }

    protected var galleryList: List<T> = mutableListOf()

    /**
     * Expects the object from instantiateItem to be the page View itself; isViewFromObject relies
     * on the same contract.
     */
    override fun destroyItem(view: ViewGroup, position: Int, o: Any) {
        (o as View).apply {
            setOnClickListener(null)
            view.removeView(this)
        }
    }

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun getCount(): Int = galleryList.size

    interface GalleryListener {
        fun onPageSelected(position: Int)
        fun onDismiss()
    }
}
