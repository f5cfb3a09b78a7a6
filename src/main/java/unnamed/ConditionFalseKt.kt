/*
 * Holds one shared top-level marker object, a NamedObject labelled CONDITION_FALSE.
 */
package unnamed

val CONDITION_FALSE: Any = NamedObject("CONDITION_FALSE")
