package unnamed

/**
 * What a digest section shows above and below its news: its title, link and button, and how many
 * news it takes.
 */
data class DigestProperties(
    val title: String,
    val link: String,
    val buttonText: String,
    val buttonLink: String,
    val limit: Int,
    val offset: Int
)
