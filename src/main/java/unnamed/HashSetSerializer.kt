/*
 * Collection serializer whose serial name is reported as kotlin.collections.HashSet.
 */
package unnamed

internal class HashSetSerializer(elementDesc: SerialDescriptor) : CollectionSerializer(elementDesc) {
    override val serialName: String get() = "kotlin.collections.HashSet"
}
