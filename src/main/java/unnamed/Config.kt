package unnamed

/**
 * The ad settings of one screen.
 */
interface Config {
    /**
     * The ad unit that the screen loads its ads from.
     */
    fun blockId(): String
}
