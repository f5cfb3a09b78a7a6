package unnamed

/**
 * A web page to open in the app: its address and the title its screen shows.
 */
class LinkParams(val url: String, val name: String)
