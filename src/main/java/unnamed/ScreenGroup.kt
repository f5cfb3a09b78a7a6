/*
 * Groups for ScreenViewEvent; DIGEST is the only one, sent by its name.
 */
package unnamed

/**
 * The group of screens a screen view belongs to.
 */
enum class ScreenGroup {
    DIGEST
}
