/*
 * Runtime-visible annotation that names a ParserTemplate class and defaults to ParserTemplate
 * itself.
 */
package unnamed

import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
@MustBeDocumented
annotation class DelegatesTo(val with: KClass<out ParserTemplate<*>> = ParserTemplate::class)
