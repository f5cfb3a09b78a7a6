/*
 * Carries one Float value and can be passed wherever a SessionMarker is expected.
 */
package unnamed

class Scale2(
    val value: Float
) : SessionMarker
