/*
 * Lists nineteen screen and source kinds; declaration order sets each constant's ordinal.
 */
package unnamed

enum class ScreenType2 {
    Digest,
    Widget,
    Details,
    List,
    History,
    Favorite,
    Menu,
    SwipeFromAnother,
    Top5,
    Stories,
    DeepLink,
    Profile,
    CommentsScreen,
    PushNotification,
    TopNews,
    Feed,
    VideoOfDay,
    PhotoOfDay,
    Netlenka;
}
