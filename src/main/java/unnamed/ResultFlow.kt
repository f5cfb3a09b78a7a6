/*
 * Marker type over ResultSource2 of Unit that adds no members.
 */
package unnamed

interface ResultFlow<V> : ResultSource2<Unit>
