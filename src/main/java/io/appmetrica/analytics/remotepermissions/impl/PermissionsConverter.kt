/*
 * Encodes the model's strings as proto byte arrays and decodes them back. Decoding drops
 * duplicates into a set, and a null array becomes an empty set.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

class PermissionsConverter : ProtobufConverter {
    override fun fromModel(model: Any): f = toProto(model as a)

    fun toProto(model: a): f = f().apply {
        a = model.a.map { it.toByteArray() }.toTypedArray()
    }

    override fun toModel(proto: Any): a = fromProto(proto as f)

    fun fromProto(proto: f): a {
        val list = proto.a?.map { String(it) }?.toSet() ?: emptySet()
        return a(list)
    }
}
