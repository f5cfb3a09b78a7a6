/*
 * Declares an interface that extends BaseMarker without adding any members.
 */
package unnamed

interface ExtendedMarker : BaseMarker {}
