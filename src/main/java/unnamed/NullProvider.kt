/*
 * Provides an absent value, always returning null.
 */
package unnamed

public fun empty(): ProvidedValue? = null
