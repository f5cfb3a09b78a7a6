package unnamed

/**
 * What the reader taps in an article's blocks.
 */
interface DetailsClickListener {
    fun onTagClicked(tag: String)

    /**
     * A link in a block's text.
     */
    fun onNewsLinkClicked(link: String)
}
