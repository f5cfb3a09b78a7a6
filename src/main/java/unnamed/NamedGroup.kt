/*
 * An open base class that only carries a group name for subclasses.
 */
package unnamed

public open class NamedGroup(public val groupName: String)
