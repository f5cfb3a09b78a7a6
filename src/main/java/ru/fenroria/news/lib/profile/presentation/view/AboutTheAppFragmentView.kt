/*
 * The Moxy view contract for the about-the-app screen, covering loading, legal info given as
 * CompanyData, and errors, all under LifecycleStrategy and the "lifeCycle" tag.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.StateStrategyType
import unnamed.CompanyData
import unnamed.LifecycleStrategy

@StateStrategyType(value = LifecycleStrategy::class, tag = "lifeCycle")
interface AboutTheAppFragmentView : MvpView {

    fun showLoading()

    fun showLegalInfoData(legalInfo: CompanyData)

    fun showError(ex: Throwable)

}
