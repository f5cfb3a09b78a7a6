/*
 * Names a primitive array descriptor by suffixing the element's name, e.g. "kotlin.Int" gives
 * "kotlin.IntArray".
 */
package unnamed

internal class PrimitiveArrayDescriptor(primitive: SerialDescriptor) :
    ListLikeDescriptor(primitive) {

    private val arrayName = primitive.serialName + "Array"

    override val serialName get() = arrayName
}
