/*
 * Exposes a reader's lines as a lazy sequence, reading one line ahead only when asked.
 */
package unnamed

import java.io.BufferedReader
import java.util.NoSuchElementException

internal class LineSequence(private val reader: BufferedReader) : Sequence<String> {
    public override fun iterator(): Iterator<String> = object : Iterator<String> {
        // Holds the line fetched by hasNext until next takes it.
        private var nextValue: String? = null
        private var done: Boolean = false

        public override fun next(): String {
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            val result: String? = nextValue
            // Clearing the buffered line makes the next hasNext read a fresh line.
            nextValue = null
            return result!!
        }

        public override fun hasNext(): Boolean {
            // Once readLine returns null, done stops any further reads past the end.
            if (nextValue == null && !done) {
                nextValue = reader.readLine()
                if (nextValue == null) {
                    done = true
                }
            }
            return nextValue != null
        }
    }
}
