/*
 * Presents the about-the-app screen: it shows loading on first attach, loads CompanyData once and
 * hands it to the view as legal info, or shows the error. Every link opens in a link screen,
 * whatever its type, and back exits through the router.
 */
package ru.fenroria.news.lib.profile.presentation.presenter

import moxy.InjectViewState

import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.profile.presentation.view.AboutTheAppFragmentView

import unnamed.CompanyData
import unnamed.CompanyInteractor
import unnamed.DefaultSetup
import unnamed.LinkParams
import unnamed.ProfileRoutes

/**
 * AboutTheAppFragment presenter
 */

@InjectViewState
class AboutTheAppFragmentPresenter(
    private val router: DefaultSetup,
    private val getCompanyDataInteractor: CompanyInteractor
) : BasePresenter<AboutTheAppFragmentView>() {

    private var companyData: CompanyData? = null

    fun handleBack(): Boolean {
        router.exit()
        // Always reports the back press as handled after leaving the screen.
        return true
    }

    fun openLink(link: String, name: String) {
        router.navigateTo(ProfileRoutes.linkScreen(LinkParams(link, name)))
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()
        loadCompanyData()
    }

    /**
     * Unlike the company presenter, this one shows loading only in onFirstViewAttach and offers no
     * refresh, so the data loads once per presenter.
     */
    private fun loadCompanyData() {
        val log = getCompanyDataInteractor.getCompanyData().subscribe({
            companyData = it
            viewState.showLegalInfoData(companyData!!)
        }, {
            viewState.showError(it)
        })
        addToComposite(log)
    }
}
