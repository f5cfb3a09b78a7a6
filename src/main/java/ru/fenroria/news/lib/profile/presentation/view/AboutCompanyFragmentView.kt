/*
 * The Moxy view contract for the about-company screen, with all four commands handled by
 * LifecycleStrategy under the "lifeCycle" tag.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.StateStrategyType
import unnamed.CompanyData
import unnamed.LifecycleStrategy

@StateStrategyType(value = LifecycleStrategy::class, tag = "lifeCycle")
interface AboutCompanyFragmentView : MvpView {

    fun showCompanyData(data: CompanyData)

    fun openPdfLink(url: String)

    fun showLoading()

    fun showError(ex: Throwable)

}
