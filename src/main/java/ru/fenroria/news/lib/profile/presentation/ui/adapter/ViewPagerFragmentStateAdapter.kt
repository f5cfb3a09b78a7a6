/*
 * ViewPager2 adapter with exactly two pages: position 1 shows answers and any other position shows
 * comments. Each page gets its position in its arguments.
 */
package ru.fenroria.news.lib.profile.presentation.ui.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.fenroria.news.lib.profile.presentation.ui.fragment.UserCommentsFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.answers.UserAnswersFragment

class ViewPagerFragmentStateAdapter(activity: Fragment) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        // Only position 1 is special-cased, so position 0, or any other value, builds the comments
        // page.
        val fragment = if (position == 1) {
            UserAnswersFragment().apply {
                // The "position" key must match the key the page fragments read.
                arguments = bundleOf("position" to position)
            }
        } else {
            UserCommentsFragment().apply {
                arguments = bundleOf("position" to position)
            }
        }
        return fragment
    }
}
