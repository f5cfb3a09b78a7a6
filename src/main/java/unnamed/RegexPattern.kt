/*
 * Holds a regex string together with an OperationType and a list of NamedGroup.
 */
package unnamed

class RegexPattern(
    val regex: String,
    val resolvingStrategy: OperationType,
    val parameters: List<NamedGroup>
)
