/*
 * The Moxy view state for AboutTheAppFragmentView, with the same steps in all three methods. A
 * ViewCommand carrying the arguments goes to viewCommands.beforeApply, is forwarded to every
 * attached view, and is then passed to afterApply. With no view attached the method returns after
 * beforeApply. Whatever LifecycleStrategy kept is replayed later through the inner classes' apply.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import unnamed.CompanyData
import unnamed.LifecycleStrategy

class AboutTheAppFragmentViewState :
    MvpViewState<AboutTheAppFragmentView>(), AboutTheAppFragmentView {

    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showLoading()
        }
        viewCommands.afterApply(command)
    }

    override fun showLegalInfoData(legalInfo: CompanyData) {
        val command = ShowLegalInfoDataCommand(legalInfo)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showLegalInfoData(legalInfo)
        }
        viewCommands.afterApply(command)
    }

    override fun showError(ex: Throwable) {
        val command = ShowErrorCommand(ex)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showError(ex)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Carries no arguments, so each replay simply calls showLoading again.
     */
    inner class ShowLoadingCommand() :
        ViewCommand<AboutTheAppFragmentView>("showLoading", LifecycleStrategy::class.java) {
        override fun apply(view: AboutTheAppFragmentView) {
            view.showLoading()
        }
    }

    /**
     * Stores the legal info as CompanyData under the tag "showLegalInfoData" for replay.
     */
    inner class ShowLegalInfoDataCommand(val legalInfo: CompanyData) :
        ViewCommand<AboutTheAppFragmentView>("showLegalInfoData", LifecycleStrategy::class.java) {
        override fun apply(view: AboutTheAppFragmentView) {
            view.showLegalInfoData(legalInfo)
        }
    }

    inner class ShowErrorCommand(val ex: Throwable) :
        ViewCommand<AboutTheAppFragmentView>("showError", LifecycleStrategy::class.java) {
        override fun apply(view: AboutTheAppFragmentView) {
            view.showError(ex)
        }
    }

}
