/*
 * Collects doubles in a growable array whose initial contents already count as data, and returns
 * copies trimmed to the used length.
 */
package unnamed

import java.util.Arrays

internal class DoubleList(bufferWithData: DoubleArray) : ArrayBuilder<DoubleArray>() {
    
    private var data: DoubleArray = bufferWithData
    
    private var size: Int = bufferWithData.size
    
    init {
        ensureCapacity(10)
    }
    
    override fun ensureCapacity(capacity: Int) {
        if (data.size < capacity) {
            var newSize: Int = data.size * 2
            // The new length is the larger of the request and double the current length; for
            // example, a 3-element buffer asked for 10 grows to 10.
            newSize = capacity.coerceAtLeast(newSize)
            data = Arrays.copyOf(data, newSize)
        }
    }
    
    override fun size(): Int {
        return size
    }
    
    fun append(value: Double) {
        ensureCapacity()
        data[size++] = value
    }
    
    override fun toArray(): DoubleArray {
        return Arrays.copyOf(data, size)
    }
    
}
