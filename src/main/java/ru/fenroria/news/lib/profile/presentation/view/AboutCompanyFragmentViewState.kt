/*
 * The Moxy view state for AboutCompanyFragmentView, with the same steps in each of its four
 * methods. The arguments are wrapped in a ViewCommand and passed to viewCommands.beforeApply so
 * LifecycleStrategy can record them. The command is forwarded to every attached view and then to
 * afterApply. When no view is attached the method stops after beforeApply, and a command the
 * strategy kept is replayed later through its inner class's apply.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import unnamed.CompanyData
import unnamed.LifecycleStrategy

class AboutCompanyFragmentViewState :
    MvpViewState<AboutCompanyFragmentView>(), AboutCompanyFragmentView {

    override fun showCompanyData(companyData: CompanyData) {
        val command = ShowCompanyDataCommand(companyData)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            // Returning here skips afterApply, so while detached the strategy sees this command
            // only through beforeApply.
            return
        }

        views.forEach {
            it.showCompanyData(companyData)
        }
        viewCommands.afterApply(command)
    }

    override fun openPdfLink(url: String) {
        val command = ShowPdfLinkCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.openPdfLink(url)
        }
        viewCommands.afterApply(command)
    }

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
     * The first constructor argument is the command's tag for the strategy; each command class
     * uses the name of the method it replays.
     */
    inner class ShowCompanyDataCommand(val companyData: CompanyData) :
        ViewCommand<AboutCompanyFragmentView>("showCompanyData", LifecycleStrategy::class.java) {
        override fun apply(view: AboutCompanyFragmentView) {
            view.showCompanyData(companyData)
        }
    }

    /**
     * Replays openPdfLink with the stored url.
     */
    inner class ShowPdfLinkCommand(val url: String) :
        ViewCommand<AboutCompanyFragmentView>("openPdfLink", LifecycleStrategy::class.java) {
        override fun apply(view: AboutCompanyFragmentView) {
            view.openPdfLink(url)
        }
    }

    inner class ShowLoadingCommand() :
        ViewCommand<AboutCompanyFragmentView>("showLoading", LifecycleStrategy::class.java) {
        override fun apply(view: AboutCompanyFragmentView) {
            view.showLoading()
        }
    }

    /**
     * Keeps the Throwable itself, so a replay passes the same exception instance to the view.
     */
    inner class ShowErrorCommand(val ex: Throwable) :
        ViewCommand<AboutCompanyFragmentView>("showError", LifecycleStrategy::class.java) {
        override fun apply(view: AboutCompanyFragmentView) {
            view.showError(ex)
        }
    }

}
