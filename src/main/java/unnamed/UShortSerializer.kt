package unnamed

import kotlin.UShort

/**
 * Handles UShort as an inline descriptor over Short: serialize writes value.toShort(), so 65535 is
 * stored as -1, and deserialize turns the decoded value back with toUShort().
 */
object UShortSerializer : ty3<UShort> {
    @Suppress("EXPERIMENTAL_API_USAGE_ERROR")
    override val descriptor: kf6 = SharedImpl.inlineDescriptor("kotlin.UShort", sz.C(Short))

    override fun deserialize(decoder: c31): UShort {
        return decoder.g(descriptor).l().toUShort()
    }

    override fun serialize(encoder: lm2, value: UShort) {
        return encoder.u(descriptor).k(value.toShort())
    }
}
