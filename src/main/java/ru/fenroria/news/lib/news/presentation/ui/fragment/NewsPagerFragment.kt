/*
 * Shows a pager of news pages whose paging logic lives in NewsPagerFragmentPresenter. In onCreate
 * the fragment first gets its dependencies from the application's news component, then turns its
 * serialized Params argument into listParams, and only then calls super.onCreate. createPresenter
 * reads those lateinit fields, so they must be set before it runs, or it throws
 * UninitializedPropertyAccessException. newInstance and readArguments share the
 * "extra_fragment_params" key.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.os.Bundle
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.news.presentation.presenter.NewsPagerFragmentPresenter
import unnamed.DefaultSetup
import unnamed.GetNewsListInteractor
import unnamed.InterstitialAdStore
import ru.fenroria.news.lib.core.CoreApp
import unnamed.NewsComponent2 as NewsComponent
import unnamed.NewsPageParams
import unnamed.NewsPagerActions as PagerPresenter

class NewsPagerFragment : AbstractPagerFragment() {

    @Inject
    lateinit var getNewsListInteractor: GetNewsListInteractor

    @InjectPresenter
    lateinit var presenter: NewsPagerFragmentPresenter

    @Inject
    lateinit var router: DefaultSetup

    private lateinit var listParams: NewsPageParams

    @Inject
    lateinit var interstitialAdStore: InterstitialAdStore

    @ProvidePresenter
    fun createPresenter(): NewsPagerFragmentPresenter {
        return NewsPagerFragmentPresenter(
                initialPosition, initialList,
                getNewsListInteractor,
                listParams,
                router,
                interstitialAdStore,
                requireActivity()
        )
    }

    override fun readArguments() {
        super.readArguments()
        // A missing bundle, a missing key or a value of another type all give null here, and each
        // list parameter then falls back to "" or 0.
        val params = arguments?.getSerializable("extra_fragment_params") as? Params

        listParams = NewsPageParams(
                params?.rubric ?: "",
                params?.theme ?: "",
                params?.tag ?: "",
                params?.format ?: "",
                count = params?.count ?: 0,
                title = params?.theme ?: ""
        )
    }

    override fun onCreate(bundle: Bundle?) {
        activity?.let {
            // This throws ClassCastException if the application is not a CoreApp.
            val newsComponent: NewsComponent? = (it.application as CoreApp).provideNewsComponent() as NewsComponent
            newsComponent?.injectNewsPager(this)
        }

        readArguments()
        super.onCreate(bundle)
    }

    /**
     * Hands the base pager the presenter through its NewsPagerActions interface, so the base class
     * drives paging without knowing the concrete presenter.
     */
    override val pagerController: PagerPresenter
        get() = presenter


    companion object {

        fun newInstance(params: Params): NewsPagerFragment {
            val fragment = NewsPagerFragment()

            val bundle = Bundle()
            // This key must match the one readArguments reads; a mismatch leaves every list
            // parameter at its default.
            bundle.putSerializable("extra_fragment_params", params)

            fragment.arguments = bundle
            return fragment
        }

    }

    class Params(position: Int,
                 initialList: List<Long>,
                 val rubric: String,
                 val theme: String,
                 val tag: String,
                 val format: String,
                 val count: Int,
                 nested: Boolean) : AbstractPagerFragment.FragmentParams(position, initialList, nested)

}
