/*
 * AnalyticsEvent2 sends a constant's name as the event name, so renaming a constant renames the
 * event.
 */
package unnamed

/**
 * The screens and blocks that analytics events name.
 */
enum class AnalyticsScreen {
    Auto,
    CommentsScreen,
    Digest,
    Netlenka,
    News,
    PhotoDay,
    Profile,
    Stories,
    StoriesBlock,
    Themes,
    Top5,
    TopMenu,
    VideoDay,
    VideoOfDay
}
