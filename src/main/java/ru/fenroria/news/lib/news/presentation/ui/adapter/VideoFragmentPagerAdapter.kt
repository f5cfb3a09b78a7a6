/*
 * Supplies one VideoPlayerFragment per video article to a ViewPager, each built from the article's
 * source url and the shared full-screen and hidden views. getItem records every fragment it
 * creates in currentFragments by position. setItems bumps dataVersion, which feeds getItemId, and
 * getItemPosition always answers POSITION_NONE, so after a data change the pages are recreated.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoPlayerFragment

import unnamed.NewsArticle

class VideoFragmentPagerAdapter(
    fm: FragmentManager,
    private val fullScreenView: ViewGroup,
    private val hideView: View
) :
    FragmentPagerAdapter(fm) {
    var videoList: List<NewsArticle>? = null
    var currentFragments: HashMap<Int, VideoPlayerFragment> = HashMap<Int, VideoPlayerFragment>()
    private var dataVersion: Long = 0L

    override fun getItemId(position: Int): Long {
        // dataVersion fills the high 32 bits and the position fills the low ones. For example,
        // version 2 at position 3 gives 0x200000003, so the same position gets a new id after each
        // setItems.
        return (dataVersion shl 32) or position.toLong()
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
    override fun getCount(): Int {
        return if (videoList == null) 0 else videoList!!.size
    }

    override fun getItem(position: Int): Fragment {
        val url = if (videoList == null) "" else videoList?.get(position)?.sourceUrl ?: ""
        val fragment: VideoPlayerFragment =
            VideoPlayerFragment.newInstance(url, fullScreenView, hideView, true)
        currentFragments.put(position, fragment)
        return fragment
    }

    fun setItems(list: List<NewsArticle>) {
        videoList = list
        // A new item id set makes FragmentPagerAdapter create fresh fragments with the new urls.
        dataVersion++
        notifyDataSetChanged()
    }

}
