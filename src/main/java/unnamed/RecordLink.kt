/*
 * Holds a required record id and an optional parent id, as a BaseRecord subtype.
 */
package unnamed

class RecordLink(
    val parentId: String?,
    val recordId: String
) : BaseRecord()
