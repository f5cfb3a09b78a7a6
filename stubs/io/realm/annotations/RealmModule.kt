/*
 * Stand-in for io.realm.annotations.RealmModule: names the stored classes of a module.
 */
package io.realm.annotations

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RealmModule(val classes: Array<KClass<*>> = [])
