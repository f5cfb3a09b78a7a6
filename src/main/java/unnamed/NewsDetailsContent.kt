/*
 * Pairs news details with their content blocks and gallery photos.
 */
package unnamed

class NewsDetailsContent(
  newsDetails: NewsDetails,
  val detailsBlocks: List<Any>,
  val galleryList: List<Photo>
) : NewsContainer(newsDetails)
