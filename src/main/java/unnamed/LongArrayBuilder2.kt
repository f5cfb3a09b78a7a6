/*
 * Growable long buffer: the given array counts as filled, add appends after it, and build copies
 * out the filled prefix.
 */
package unnamed

class LongArrayBuilder2(bufferWithData: LongArray) : ArrayBuilder<LongArray>() {
    private var data = bufferWithData
    override var position: Int = bufferWithData.size
        private set

    init {
        checkCapacity(10)
    }

    override fun build() = data.copyOf(position)

    override fun checkCapacity(toIndex: Int) {
        val data = this.data
        if (data.size < toIndex) {
            // With size 10 and toIndex 11, doubling beats the request, giving 20.
            val newSize = toIndex.coerceAtLeast(data.size * 2)
            this.data = data.copyOf(newSize)
        }
    }

    fun add(l: Long) {
        checkCapacity()
        data[position++] = l
    }
}
