/*
 * Saved by name, so renaming a constant makes a stored value fail valueOf.
 */
package unnamed

/**
 * The app's colour theme; DEFAULT follows the system.
 */
enum class AppTheme {
    LIGHT,
    DARK,
    DEFAULT
}
