/*
 * Converts a value of type T to V, given image load options.
 */
package unnamed

interface ValueConverter<T, V> {
    fun convert(value: T, options: ImageLoadOptions): V
}
