/*
 * Serializes Double values under a descriptor named kotlin.Double, reading through decoder.n and
 * writing through encoder.t.
 */
package unnamed

object DoubleSerializer2 : ty3<Double> {
    override val descriptor: kf6 = no5("kotlin.Double", mo5.d)
    override fun deserialize(decoder: c31): Double {
        return decoder.n()
    }

    override fun serialize(encoder: lm2, value: Double) {
        encoder.t(value)
    }
}
