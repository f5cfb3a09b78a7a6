/*
 * Declares a node with kind, segments, descriptor and value, whose next() returns another Node.
 */
package unnamed

interface Node {
    val kind: Kind
    val segments: List<String>
    val descriptor: Descriptor
    val value: String

    fun next(): Node
}
