package unnamed

/**
 * What the app takes from a fetched config: the servers (the first one is the base URL), the
 * region's weather city, the URL regexes for links and the request templates.
 */
class ServerSettings(
    val servers: List<String>,
    val weatherCity: String,
    val regexes: List<RegexPattern>,
    val templates: List<RequestTemplate>
)
