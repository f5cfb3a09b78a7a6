/*
 * Declares a callback that receives a whole mutable list of items.
 */
package unnamed

interface Consumer2<T> {

    fun accept(items: MutableList<T>)
}
