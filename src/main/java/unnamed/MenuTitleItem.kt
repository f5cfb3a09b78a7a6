package unnamed

/**
 * The title over a group of the news menu.
 */
class MenuTitleItem(val title: String) : MenuItem2
