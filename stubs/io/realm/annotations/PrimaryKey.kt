/*
 * Stand-in for io.realm.annotations.PrimaryKey: the field by which copyToRealmOrUpdate replaces a
 * stored object.
 */
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
