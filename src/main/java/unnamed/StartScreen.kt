/*
 * The three screens the app can open on first.
 */
package unnamed

/**
 * The screen the app opens with.
 */
enum class StartScreen {
    DIGEST,
    WEATHER,
    PROFILE
}
