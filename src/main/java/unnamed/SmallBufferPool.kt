/*
 * Requests arrays of size 512 from BufferPoolBase and hands them back.
 */
package unnamed

object SmallBufferPool :
        BufferPoolBase() {
    fun obtain(): ByteArray = acquire(512)
    fun recycle(array: ByteArray) = release(array)
}
