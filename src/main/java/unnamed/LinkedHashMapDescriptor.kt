/*
 * Map descriptor named kotlin.collections.LinkedHashMap, built from key and value descriptors.
 */
package unnamed

class LinkedHashMapDescriptor(keyDesc: SerialDescriptor, valueDesc: SerialDescriptor) :
    MapLikeDescriptor("kotlin.collections.LinkedHashMap", keyDesc, valueDesc)
