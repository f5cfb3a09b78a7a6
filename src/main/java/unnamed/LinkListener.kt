/*
 * A single callback that receives the address of a tapped link.
 */
package unnamed

/**
 * Receives the links tapped in text set by setHtmlText.
 */
interface LinkListener {
    fun onLinkClicked(url: String)
}
