/*
 * Builds the comments and answers tab pager for a profile. setupTabs installs the adapter on the
 * ViewPager, links the TabLayout to it, swaps in the inflated tab views and tints their icons. A
 * listener then re-tints both icons on every selection change, based on selectedTabPosition.
 * setCommentsCount edits the inflated answers tab view directly, so it works whether or not
 * setupTabs has run.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ru.fenroria.news.lib.comments.R.color
import ru.fenroria.news.lib.comments.R.id
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.presentation.ui.fragment.answers.UserAnswersFragment

internal class ProfileTabs(context: Context, private val fragmentManager: FragmentManager, private val pager: ViewPager, private val tabs: TabLayout, private val profileId: Long) {


    /**
     * Each tab view is inflated once with no parent and kept, so later count updates reach the
     * same view that is shown in the tab.
     */
    private val commentsTab = LayoutInflater.from(context).inflate(R.layout.tab_comments, null)
    private val answersTab = LayoutInflater.from(context).inflate(R.layout.tab_answer, null)


    /**
     * The selected icon gets the accent colour and the other a fixed grey. A view without an icon
     * id is skipped through the safe call.
     */
    private fun tintTabIcons(selected: View, unselected: View) {
        selected.findViewById<ImageView?>(id.icon)?.setColorFilter(
            selected.context.resources.getColor(color.colorAccent),
            PorterDuff.Mode.SRC_IN
        )
        unselected.findViewById<ImageView?>(id.icon)?.setColorFilter(
            Color.parseColor("#8D96A1"),
            PorterDuff.Mode.SRC_IN
        )
    }

    private fun refreshTabIcons(comments: View, answers: View) {
        // Position 0 is always the comments tab, because getItem builds the comments fragment
        // there.
        if (tabs.selectedTabPosition == 0) tintTabIcons(comments, answers)
        else tintTabIcons(answers, comments)
    }


    fun setCommentsCount(commentsCount: Int) {
        // Returns quietly when the answers layout has no title view.
        val answersTitle = answersTab.findViewById<TextView?>(id.tabTitle) ?: return

        // A count of zero hides the counter. A count of 5, for example, shows " 5 " with padding
        // spaces.
        if (commentsCount == 0) {
            answersTitle.visibility = View.GONE
        } else {
            answersTitle.visibility = View.VISIBLE
            answersTitle.text = " $commentsCount "
        }
    }

    fun setupTabs() {
        // With this behaviour only the visible page is resumed, while other pages stay at STARTED.
        pager.adapter = object : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            // A profileId of 0 gives two pages. Any other id gives one page, so the answers page
            // only exists when profileId is 0.
            override fun getCount(): Int = if (profileId == 0L) 2 else 1

            override fun getItem(position: Int): Fragment =
                when (position) {
                    // The comments fragment receives the profile id in its arguments under the key
                    // "extra profile_id".
                    0 -> UserCommentsFragment().apply { arguments = bundleOf("extra profile_id" to profileId) }
                    1 -> UserAnswersFragment()
                    else -> throw IllegalStateException("Unknown position: $position")
                }
        }

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
        // assigned after this call.
        tabs.setupWithViewPager(pager)
        tabs.getTabAt(0)?.customView = commentsTab
        // When the adapter has one page, getTabAt(1) is null and the answers view is never
        // attached.
        tabs.getTabAt(1)?.customView = answersTab
        // The initial tint assumes tab 0 is selected right after setup.
        tintTabIcons(commentsTab, answersTab)

        // Both selection and unselection re-read the current position, so the outcome does not
        // depend on which callback fires first.
        tabs.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = refreshTabIcons(commentsTab, answersTab)
            override fun onTabUnselected(tab: TabLayout.Tab) = refreshTabIcons(commentsTab, answersTab)
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
