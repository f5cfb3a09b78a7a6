/*
 * Builds a pager fragment whose presenter is created from inherited position and list values plus
 * an injected interactor and router, and that presenter also acts as the pager controller.
 * Injection from the activity's component runs in onCreate before the superclass setup, so the
 * presenter factory can read the injected fields.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.os.Bundle
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.news.presentation.presenter.FavoritePagerFragmentPresenter
import unnamed.ComponentHolder3
import unnamed.GetFavoriteInteractor as FavoriteInteractor
import unnamed.NewsPagerActions as PagerController
import unnamed.DefaultSetup as RouterHolder

class FavoritePagerFragment : AbstractPagerFragment() {

    @InjectPresenter
    lateinit var presenter: FavoritePagerFragmentPresenter
    @ProvidePresenter
    fun createPresenter() = FavoritePagerFragmentPresenter(initialPosition, initialList, getFavoriteInteractor, router)

    /**
     * Returns the presenter on every read, so reading it before the presenter field is bound
     * throws for an uninitialized lateinit property.
     */
    override val pagerController: PagerController get() = presenter

    @Inject lateinit var getFavoriteInteractor: FavoriteInteractor
    @Inject lateinit var router: RouterHolder
    override fun onCreate(savedInstanceState: Bundle?) {
        // If there is no activity or the component lookup gives null, injection is skipped and the
        // injected fields stay uninitialized.
        activity?.let { ComponentHolder3.component(it)?.injectFavoritePager(this) }
        super.onCreate(savedInstanceState)
    }

    companion object FavoritePagerFactory {
        fun newInstance(params: AbstractPagerFragment.FragmentParams) = FavoritePagerFragment().apply {
            arguments = Bundle().apply {
                // The key must match the one used when the arguments are read back, and the params
                // must be Serializable to be stored this way.
                putSerializable("extra_fragment_params", params)
            }
        }
    }
}
