package unnamed

/**
 * The ad place after an article's last marker block, with the article's title.
 */
data class AdSpacerItem(val title: String)
