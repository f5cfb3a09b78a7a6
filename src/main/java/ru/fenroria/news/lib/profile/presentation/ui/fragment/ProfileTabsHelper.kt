/*
 * Builds a profile pager for user comments and answers, with custom tab views whose icons are
 * tinted to mark the selected tab. setupTabs must run once after construction. It sets the
 * adapter, links the tabs to the pager, and installs the custom views and the selection listener.
 * After that, setAnswersCount updates the counter in the answers tab view.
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
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ru.fenroria.news.lib.comments.R as CommentsR
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.presentation.ui.fragment.answers.UserAnswersFragment

class ProfileTabsHelper(
    context: Context,
    private val fragmentManager: FragmentManager,
    private val pager: ViewPager,
    private val tabs: TabLayout,
    private val profileId: Long
) {

    /**
     * Both tab views are inflated up front, so the listener and setAnswersCount can reach them
     * even when a tab is never attached.
     */
    private val commentsTab: View = LayoutInflater.from(context).inflate(R.layout.tab_comments, null)
    private val answersTab: View = LayoutInflater.from(context).inflate(R.layout.tab_answer, null)

    /**
     * The first view gets the accent colour and the second a fixed colour; highlightSelectedTab
     * swaps the arguments to flip them.
     */
    private fun applyIconColors(firstTab: View, secondTab: View) {
        firstTab.findViewById<ImageView>(CommentsR.id.icon)?.apply {
            setColorFilter(
                firstTab.context.resources.getColor(CommentsR.color.colorAccent),
                PorterDuff.Mode.SRC_IN
            )
        }

        secondTab.findViewById<ImageView>(CommentsR.id.icon)?.apply {
            setColorFilter(Color.parseColor("#8D96A1"), PorterDuff.Mode.SRC_IN)
        }
    }

    private fun highlightSelectedTab(firstTab: View, secondTab: View) {
        when (tabs.selectedTabPosition) {
            0 -> applyIconColors(firstTab, secondTab)
            else -> applyIconColors(secondTab, firstTab)
        }
    }

    fun setupTabs() {
        pager.adapter = object : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> UserCommentsFragment().apply {
                    arguments = bundleOf("extra profile_id" to profileId)
                }
                1 -> UserAnswersFragment()
                else -> throw IllegalStateException("Unknown position: $position")
            }

            // With profileId 0 both pages exist. Any other id gives only the comments page, so
            // getTabAt(1) below returns null and the answers view is never attached.
            override fun getCount() = if (profileId == 0L) 2 else 1
        }

        tabs.setupWithViewPager(pager)

        tabs.getTabAt(0)?.customView = commentsTab
        tabs.getTabAt(1)?.customView = answersTab
        // Tab 0 is selected right after setup, so the comments icon starts highlighted.
        applyIconColors(commentsTab, answersTab)

        // Both select and unselect recompute the colours from selectedTabPosition, so the order in
        // which the two callbacks arrive does not matter.
        tabs.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                highlightSelectedTab(commentsTab, answersTab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                highlightSelectedTab(commentsTab, answersTab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    fun setAnswersCount(count: Int) {
        val counterText = answersTab.findViewById<TextView>(CommentsR.id.tabTitle) ?: return
        if (count == 0) {
            counterText.visibility = View.GONE
        } else {
            counterText.visibility = View.VISIBLE
            // Spaces pad the number on both sides; a count of 0 hides the view instead.
            counterText.text = " $count "
        }
    }
}
