/*
 * Serializes UInt as an Int under a descriptor named kotlin.UInt. Writing uses toInt() and reading
 * uses toUInt(), which keep the same 32 bits, so 4294967295u is written as -1 and read back
 * unchanged.
 */
package unnamed

object ob7 : ty3<UInt> {
    override val descriptor: kf6 = cq3.a("kotlin.UInt", sz.A(er3.a))

    fun a(decoder: c31): UInt {
        return decoder.g(descriptor).w().toUInt()
    }

    fun b(encoder: lm2, value: UInt) {
        encoder.u(descriptor).p(value.toInt())
    }

    override fun deserialize(decoder: c31): UInt {
        return a(decoder)
    }

    override fun serialize(encoder: lm2, value: UInt) {
        b(encoder, value)
    }
}
