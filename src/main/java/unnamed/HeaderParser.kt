/*
 * Reads header lines from a buffered source until the first empty line and adds each line to a
 * header list builder. Every line's length is charged against one shared character budget for the
 * whole block.
 */
package unnamed

import java.io.IOException

internal class HeaderParser constructor(private val source: BufferedSource) {
    
    // Remaining number of characters allowed for the whole header block.
    private var headerLimit: Long = 256 * 1024L
    
    @Throws(IOException::class)
    fun readHeaders(): HeaderList {
        val result: HeaderList.Builder = HeaderList.Builder()
        while (true) {
            val line: String = readLine()
            if (line.length == 0) {
                break
            }
            result.addLine(line)
        }
        return result.build()
    }
    
    @Throws(IOException::class)
    fun readLine(): String {
        val line: String = source.readUtf8LineStrict(headerLimit)
        // Because this subtraction happens here, each later line may be at most the characters
        // left over.
        headerLimit -= line.length.toLong()
        return line
    }
    
    companion object
    
}
