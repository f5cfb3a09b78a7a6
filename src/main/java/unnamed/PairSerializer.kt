/*
 * Serializes Kotlin Pair values by splitting them into first and second components and rebuilding
 * them from the two parts, with one serializer per component.
 */
package unnamed

internal class PairSerializer<K, V>(
    keySerializer: ParserTemplate<K>,
    valueSerializer: ParserTemplate<V>
) : fz3<K, V, Pair<K, V>>(keySerializer, valueSerializer) {

    /**
     * Built from the name kotlin.Pair and the element names first and second, paired with the key
     * and value serializers' descriptors in that order.
     */
    override val descriptor: kf6 =
        of6.b(
            "kotlin.Pair"
        ) {
            u80.b(this, "first", keySerializer.descriptor)
            u80.b(this,"second", valueSerializer.descriptor)
        }

    override fun getFirst(vf: Pair<K, V>): K = vf.first

    override fun getSecond(vf: Pair<K, V>): V = vf.second

    override fun createPair(first: K, second: V): Pair<K, V> = first to second
}
