/*
 * Immutable description of one parameter: its name, whether it is required, its position and its
 * default value.
 */
package unnamed

public class ParameterSpec(
	public val name: String,
	public val required: Boolean,
	public val position: ParameterPosition,
	public val defaultValue: String
)
