/*
 * A SessionMarker with no fields, unlike SessionState.
 */
package unnamed

class EmptySessionState: SessionMarker
