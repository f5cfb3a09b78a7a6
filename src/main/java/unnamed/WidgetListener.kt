/*
 * Callback that receives a clicked link as a plain string through onLinkClicked.
 */
package unnamed

interface WidgetListener {

    fun onLinkClicked(link: String)
}
