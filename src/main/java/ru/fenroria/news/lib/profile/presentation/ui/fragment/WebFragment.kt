/*
 * Web page fragment for the profile module that gets its navigation component from the hosting
 * activity.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import ru.fenroria.news.lib.core.ui.CoreWebFragment
import unnamed.NavigationProvider
import unnamed.ProfileComponentProvider

class WebFragment : CoreWebFragment() {
    /**
     * The !! throws if the activity has no profile component.
     */
    override val component: NavigationProvider
        get() = ProfileComponentProvider.getComponent(requireActivity())!!

    companion object {
        fun newInstance(url: String, name: String) = WebFragment().apply { arguments = CoreWebFragment.createArguments(url, name) }
    }
}
