/*
 * Looks up a kotlinx serializer for a class, or builds one for a parametrized class, and a flag
 * chooses between the nullable and non-nullable variants. The four providers are built once when
 * the file loads and are shared by every call.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass
import kotlin.reflect.KTypeProjection

private val classTypeProvider: TypeProvider<out Any> = createTypeProvider<Any?> { findSerializer(it) }

private val nullableClassTypeProvider: TypeProvider<Any?> = createTypeProvider<Any?> { findSerializer(it)?.asNullable() }

private val typeCreator: TypeCreator<out Any> = createTypeCreator<Any?> { type, types ->
    val serializers = serializersForTypeArguments(defaultSerializersModule(), types, true)
    // Throws NullPointerException if no serializers come back for the type arguments; the lambda
    // yields the type of the first argument.
    parametrizedSerializer(type, serializers!!) { types[0].type }
}

private val nullableTypeCreator: TypeCreator<Any> = createTypeCreator<Any?> { type, types ->
    val serializers = serializersForTypeArguments(defaultSerializersModule(), types, true)
    parametrizedSerializer(type, serializers!!) { types[0].type }?.asNullable()
}

fun typeOf(type: KClass<Any>, nullable: Boolean): KSerializer<Any?>? = if (!nullable) {
    classTypeProvider.get(type) as? KSerializer<Any?>
} else {
    nullableClassTypeProvider.get(type)
}

fun createType(type: KClass<Any>, types: List<KTypeProjection>, nullable: Boolean): Any? = if (!nullable) {
    typeCreator.create(type, types)
} else {
    nullableTypeCreator.create(type, types)
}
