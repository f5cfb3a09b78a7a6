/*
 * Shows a pager of history entries. Paging is driven by a HistoryPagerFragmentPresenter built from
 * the inherited initialPosition and initialList, together with an injected router and history
 * interactor.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.os.Bundle
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.news.presentation.presenter.HistoryPagerFragmentPresenter
import unnamed.ComponentHolder3
import unnamed.DefaultSetup
import unnamed.GetHistoryInteractor as HistoryInteractor
import unnamed.NewsPagerActions as PagerPresenter

class HistoryPagerFragment : AbstractPagerFragment() {

    @Inject
    lateinit var router: DefaultSetup
    @Inject
    lateinit var historyInteractor: HistoryInteractor


    @InjectPresenter
    lateinit var presenter: HistoryPagerFragmentPresenter

    @ProvidePresenter
    fun createPresenter(): HistoryPagerFragmentPresenter {
        return HistoryPagerFragmentPresenter(initialPosition, initialList, historyInteractor, router)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the fields createPresenter reads are set if the
        // presenter is built there. Without an activity or a component, nothing is injected.
        activity?.let { ComponentHolder3.component(it)?.injectHistoryPager(this) }
        super.onCreate(savedInstanceState)
    }


    override val pagerController: PagerPresenter
        get() = presenter

    companion object {
        fun newInstance(params: AbstractPagerFragment.FragmentParams): HistoryPagerFragment {
            val fragment = HistoryPagerFragment()
            val args = Bundle()
            // The params travel as a Serializable in the arguments Bundle, so they outlive
            // re-creation of the fragment.
            args.putSerializable("extra_fragment_params", params)
            fragment.arguments = args
            return fragment
        }
    }
}
