/*
 * Pairs a group name, passed up to NamedGroup, with a string-to-string map.
 */
package unnamed

class NamedMapGroup(
    groupName: String,
    val map: Map<String, String>,
) : NamedGroup(groupName)
