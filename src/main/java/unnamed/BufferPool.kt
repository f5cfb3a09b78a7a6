/*
 * Singleton that gets 8196-sized buffers from BufferPoolBase and hands arrays back to its
 * releaseBuffer.
 */
package unnamed

object BufferPool : BufferPoolBase() {
    fun write(array: ByteArray) {
        releaseBuffer(array)
    }

    fun acquire(): ByteArray {
        return super.takeBuffer(8196)
    }
}
