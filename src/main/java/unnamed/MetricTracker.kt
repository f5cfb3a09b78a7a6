/*
 * Marker interface that adds no members to BaseContract, only a distinct type.
 */
package unnamed

interface MetricTracker : BaseContract
