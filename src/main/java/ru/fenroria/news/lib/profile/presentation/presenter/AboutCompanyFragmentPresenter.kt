/*
 * Presents the about-company screen: on first attach and on each refresh it loads CompanyData from
 * the interactor, then shows it or the error. Link taps go either to the view's PDF opener or to a
 * link screen through the router. The last loaded data is kept in companyData.
 */
package ru.fenroria.news.lib.profile.presentation.presenter

import moxy.InjectViewState

import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.profile.presentation.view.AboutCompanyFragmentView

import unnamed.CompanyData
import unnamed.CompanyInteractor
import unnamed.DefaultSetup
import unnamed.LinkParams
import unnamed.ProfileRoutes

@InjectViewState
class AboutCompanyFragmentPresenter(
        private val router: DefaultSetup,
        private val getCompanyDataInteractor: CompanyInteractor
) : BasePresenter<AboutCompanyFragmentView>() {

    private var companyData: CompanyData? = null

    fun handleBack(): Boolean {
        router.exit()
        // Always reports the back press as handled after leaving the screen.
        return true
    }

    fun refresh() {
        loadCompanyData()
    }

    // PDF links are handed to the view, other links open in a screen
    fun openLink(link: String, name: String) {
        // The check matches ".pdf" anywhere, so a link like docs/file.pdf?v=2 also counts as a
        // PDF.
        if (link.contains(".pdf")) {
            viewState.openPdfLink(link)
        } else {
            router.navigateTo(ProfileRoutes.linkScreen(LinkParams(link, name)))
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // loadCompanyData shows loading again, so on first attach showLoading runs twice.
        viewState.showLoading()
        loadCompanyData()
    }

    private fun loadCompanyData() {
        viewState.showLoading()
        val log = getCompanyDataInteractor.getCompanyData().subscribe({
            companyData = it
            viewState.showCompanyData(companyData!!)
        }, {
            viewState.showError(it)
        })
        // The subscription is handed to the base presenter's composite rather than kept here.
        addToComposite(log)
    }
}
