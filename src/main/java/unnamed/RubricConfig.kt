/*
 * Immutable holder of a rubric's device type, name, enabled flag and run mode.
 */
package unnamed

class RubricConfig(
    val digestType: DeviceType,
    val rubricName: String,
    val enabled: Boolean,
    val mockType: RunMode
)
