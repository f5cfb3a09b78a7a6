/*
 * Declares what a screen showing exchange content must support: a title, a filter, messages of
 * several kinds, confirmations, menus anchored to a View, dialogs, an empty state, hiding
 * progress, and opening details, URLs, links, search and offers.
 */
package unnamed

import android.view.View

interface ExchangeView {

    fun showTitle(title: String)
    fun showFilter(filter: FilterState)
    fun showError2(message: String?)
    fun showWarning(message: String?)
    fun showMessage(message: String?)
    fun showToast(message: String?)
    fun showHint(message: String?)

    fun showConfirmation(title: String, withTimer: Boolean)

    fun showMenu(menuId: Int, urlPage: String?, view: View)
    fun showDialog(linkDescriptor: LinkDescriptor?)

    fun showEmptyState()
    fun openDetails(offerId: Long, bankName: String?)
    fun openUrl(url: String?)
    fun openLink(link: String)
    fun openSearch(from: String?, to: String?, btnId: String?)
    fun openOffer(offerId: Long, btnId: String)

    fun hideProgress()
}
