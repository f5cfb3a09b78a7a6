/*
 * Lists four visibility levels; their ordinals follow declaration order, starting at PUBLIC.
 */
package unnamed

internal enum class Visibility2 {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE,
}
