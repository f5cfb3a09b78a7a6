/*
 * Single-method interface that builds a value from a class and type projections.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KTypeProjection

fun interface TypeCreator<T : Any> {
    fun create(clazz: KClass<Any>, types: List<KTypeProjection>): Any?
}
