package unnamed

/**
 * An interface for reading characters from some underlying source.
 */
interface CharReader {

    /**
     * Reads characters from the underlying source into [cbuf].
     *
     * @param cbuf the array to be filled
     * @param off the offset to read into
     * @param len the maximum length to read
     * @return the actual length read
     */
    fun read(cbuf: CharArray, off: Int, len: Int): Int
}
