/*
 * A SessionMarker carrying an enabled flag and a Long duration.
 */
package unnamed

class SessionState(val enabled: Boolean, val duration: Long): SessionMarker
