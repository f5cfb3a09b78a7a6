/*
 * Maps each vote direction to a signed integer: positive is 1 and negative is -1.
 */
package unnamed

public enum class VoteType(public val value: Int)
{
    POSITIVE(1),
    NEGATIVE(-1)
}
