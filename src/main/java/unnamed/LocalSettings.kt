/*
 * Marker interface that adds no members of its own to SerializableTemplate.
 */
package unnamed

interface LocalSettings : SerializableTemplate
