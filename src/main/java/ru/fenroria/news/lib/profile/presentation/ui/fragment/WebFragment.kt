package ru.fenroria.news.lib.profile.presentation.ui.fragment

import ru.fenroria.news.lib.core.ui.CoreWebFragment
import unnamed.AppComponent
import unnamed.getComponent

/**
 * The web screen takes its dependency component from the host activity.
 */
class WebFragment : CoreWebFragment() {
    override fun getComponent(): AppComponent {
        return requireActivity().getComponent()
    }

    companion object {
        fun newInstance(url: String, name: String) = WebFragment().apply { arguments = CoreWebFragment.createArguments(url, name) }
    }
}
