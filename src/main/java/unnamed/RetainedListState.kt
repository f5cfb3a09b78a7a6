/*
 * ListItem specialization of RetainedBase, constructed with its flag set to false.
 */
package unnamed

internal class RetainedListState : RetainedBase<ListItem>(false)
