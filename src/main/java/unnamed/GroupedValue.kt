/*
 * Pairs a string value with a group name passed to NamedGroup.
 */
package unnamed

class GroupedValue (groupName: String,
                    val value: String) : NamedGroup(groupName)
