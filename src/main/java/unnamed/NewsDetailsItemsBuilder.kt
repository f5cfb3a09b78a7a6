/*
 * Turns a NewsDetails into the ordered list of items for a news page, plus a photo list taken from
 * those items. build rejects placeholders. It then runs buildItems, which calls addAllItems for
 * the content, appends a footer and a link block, and inserts an AdSpacerItem after the last
 * MarkerItem. The finished list may be handed to adsHandler. buildImageList then scans that same
 * list for photos. showCaptions decides whether a post's signature goes inside its PostDate or
 * into a separate SignatureMinimal.
 */
package unnamed

class NewsDetailsItemsBuilder(private val showCaptions: Boolean) : NewsDetailsItemsFactory {

    /**
     * Inserts an item with the given text after the last marker item in the list.
     *
     * @param afterItem text of the inserted item
     * @param list list of items
     */
    private fun extractedInsertAfterLastMarker(afterItem: String, list: MutableList<Any>) {
        // -1 means no marker was found. The loop overwrites the index on every match, so the last
        // marker wins: with markers at 2 and 5, the spacer goes in at 6.
        var markerIndex: Int = -1

        for (i in list.indices) {
            val item = list[i]
            if (item is MarkerItem) {
                markerIndex = i
            }
        }

        if (markerIndex != -1 && markerIndex < list.size) {
            val index = markerIndex + 1
            list.add(index, AdSpacerItem(afterItem))
        }
    }

    /**
     * Each card adds its title followed by its detail items. The bottom margin is added only when
     * there is at least one card.
     */
    private fun buildRelatedBlocks(details: NewsDetails): List<FeedItem> {

        if (details.cardList.isEmpty()) return emptyList()

        val out = ArrayList<FeedItem>()

        for (card in details.cardList) {
            out.add(RelatedTitleItem(card.id, card.header))
            out.addAll(card.details)
        }

        out.add(RelatedBottomMargin())

        return out
    }

    private fun addSourceBlock(details: NewsDetails, out: ArrayList<Any>) {
        // Nothing is added when the details have no links.
        buildSourceBlock(details)?.let { out.add(it) }
    }

    private fun buildMetadata(details: NewsDetails): NewsDetailsMetaData {
        // joinToString uses ", " as its default separator, so ["A", "B"] becomes "A, B".
        val authors = if (details.authors.isNotEmpty()) details.authors.joinToString { it } else ""
        return NewsDetailsMetaData(
            authors,
            details.viewsCount,
            details.commercialLabel,
            details.tags,
            VoteState(details.votes, "", details.updateTimeStamp)
        )
    }

    /**
     * Items of any other type are skipped, and a null or empty input gives an empty list. The
     * indices are then reassigned as 0, 1, 2… in collection order, which changes the Photo objects
     * themselves. Example: a DoublePhotoItem followed by a two-image GalleryItem gets indices 0
     * and 1 for the left and right photos, then 2 and 3 for the gallery.
     */
    private fun buildImageList(itemsList: List<Any?>?): List<Photo> {
        val photos = ArrayList<Photo>()
        if (!itemsList.isNullOrEmpty()) {
            itemsList.forEach { elem ->
                when (elem) {
                    is ImagesPollItem -> {
                        elem.answers.forEach { t ->
                            photos.add(
                                Photo(t.imageUrl, t.imageTitle)
                            )
                        }
                    }
                    is Photo -> photos.add(elem)
                    is DoublePhotoItem -> {
                        photos.addAll(listOf(elem.leftPhoto, elem.rightPhoto))
                    }
                    is GalleryItem -> {
                        photos.addAll(elem.images)
                    }
                }

            }
        }
        photos.forEachIndexed { index, photo ->
            photo.index = index
        }
        return photos
    }

    /**
     * The subheader goes through cleanHtml, so line breaks and &nbsp become spaces.
     */
    private fun buildTopBlock(details: NewsDetails) = NewsDetailsTitle(
        details.title,
        details.commentsCount,
        details.viewsCount,
        details.publishAt,
        cleanHtml(details.subheader),
        details.formats,
        details.rubrics,
        details.themes)

    private fun buildParagraphs(details: NewsDetails, preferences: PreferencesFacade): List<FeedItem> {
        return try {
            // Lead paragraphs appear only when the list is non-empty and regionId() equals 478.
            // This return leaves the function directly.
            if (details.leadList.isEmpty() || preferences.regionId() != 478) {
                return emptyList()
            }

            val out = ArrayList<FeedItem>()
            for (p in details.leadList) {
                // Any lead element that is not a ParagraphItem throws ClassCastException. The
                // catch below then drops every lead paragraph, not just the bad one.
                out.add(ParagraphItem((p as ParagraphItem).text))
            }
            out
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun buildSourceBlock(details: NewsDetails): LinkedNewsBlock? {
        if (details.links.isEmpty()) return null

        val links = ArrayList<Link2>()
        for (link in details.links) {
            links.add(Link2(cleanHtml(link.title), link.url))
        }
        return LinkedNewsBlock("", links)
    }

    private fun addAllItems(list: ArrayList<Any>, details: NewsDetails, order: SortOrder3, preferences: PreferencesFacade) {
        // The order of these calls is the order of the items on screen.
        list.add(buildTopBlock(details))
        list.addAll(buildParagraphs(details, preferences))
        list.addAll(details.detailsList)
        list.addAll(buildSegments(details, order, preferences))
        list.addAll(buildRelatedBlocks(details))

        // Each flag adds its own WarningItem, and the position of the true argument selects the
        // kind. Several warnings can appear together.
        if (details.isBaa) {
            list.add(WarningItem(true))
        }

        if (details.isContraindications) {
            list.add(WarningItem(false, true))
        }

        if (details.isCreditRisks) {
            list.add(WarningItem(false, false, true))
        }

        if (details.isFinancialRisks) {
            list.add(WarningItem(false, false, false, true))
        }

        if (details.sourceAndAuthors.isNotEmpty()) {
            list.add(SourceItem(details.sourceAndAuthors))
        }

        list.add(buildMetadata(details))
    }

    private fun buildSegments(details: NewsDetails, order: SortOrder3, preferences: PreferencesFacade): List<FeedItem> {
        if (details.posts.isEmpty()) return emptyList()

        var articlesCount = 0

        // && binds tighter than ||, so this is true when exactly one of "order is REVERSED" and
        // "isStarted" holds. REVERSED and not started gives true, DEFAULT and started gives true,
        // and REVERSED and started gives false.
        val needToShowHintFaceUp = order == SortOrder3.REVERSED
                && !details.isStarted() || order != SortOrder3.REVERSED && details.isStarted()

        val out = ArrayList<FeedItem>()

        out.add(SegmentsHeaderTitle(details.isStarted(), needToShowHintFaceUp))

        // DEFAULT walks the posts in their given order. Every other order walks them from last to
        // first.
        if (order == SortOrder3.DEFAULT) {
            for (post in details.posts) {
                // The counter is passed before it is incremented, so the first post gets 0.
                maybeAddSpacer(articlesCount++, out, preferences)

                // With captions on, the signature goes into PostDate. With captions off, PostDate
                // gets "" and a non-empty signature follows the post's items as a
                // SignatureMinimal.
                if (showCaptions) {
                    out.add(
                        PostDate(
                            post.date,
                            post.date,
                            post.signature
                        )
                    )
                    out.addAll(post.items)
                } else {
                    out.add(
                        PostDate(
                            post.date,
                            post.date,
                            ""
                        )
                    )
                    out.addAll(post.items)

                    if (post.signature.isNotEmpty()) {
                        out.add(
                            SignatureMinimal(
                                post.signature
                            )
                        )
                    }
                }
            }
        } else {
            for (i in details.posts.size - 1 downTo 0) {
                // The position is counted from the start of the output. With five posts, i = 4
                // gives 0, so ads fall at the same output positions as in default order.
                maybeAddSpacer(details.posts.size - 1 - i, out, preferences)

                if (showCaptions) {
                    out.add(
                        PostDate(
                            details.posts[i].date,
                            details.posts[i].date,
                            details.posts[i].signature
                        )
                    )
                    out.addAll(details.posts[i].items)
                } else {
                    out.add(
                        PostDate(
                            details.posts[i].date,
                            details.posts[i].date,
                            ""
                        )
                    )
                    out.addAll(details.posts[i].items)

                    if (details.posts[i].signature.isNotEmpty()) {
                        out.add(
                            SignatureMinimal(
                                details.posts[i].signature
                            )
                        )
                    }
                }
            }
        }

        return out
    }

    private fun cleanHtml(t: String?): String {
        // Null and empty input both give "".
        if (t.isNullOrEmpty()) {
            return ""
        }
        // "&nbsp;" is replaced before "&nbsp" so the trailing semicolon is not left behind.
        return t.replace("\r", " ")
            .replace("\n", " ")
            .replace("&nbsp;", " ")
            .replace("&nbsp", " ")
    }

    private fun maybeAddSpacer(articlesCount: Int, out: MutableList<FeedItem>, preferences: PreferencesFacade) {
        // An ad is placed before the posts at positions 1, 5, 9… and only while showAds() is true.
        // Example: with 6 posts, ads go before the posts at positions 1 and 5.
        if (preferences.showAds() && articlesCount != 0 && articlesCount % 4 == 1) {
            out.add(InlineAdItem(1))
        }
    }

    /**
     * Null details give an empty list. Otherwise the content, footer and source block are added
     * before the spacer is inserted, so the marker search sees all of them.
     */
    private fun buildItems(details: NewsDetails?, order: SortOrder3, adsHandler: Consumer2<Any>, preferences: PreferencesFacade): List<Any> {
        if (details == null) return emptyList()

        val list = ArrayList<Any>()
        addAllItems(list, details, order, preferences)
        list.add(FooterItem())
        addSourceBlock(details, list)

        extractedInsertAfterLastMarker(details.title, list)

        // The assembled list reaches adsHandler only for non-commercial news that has no posts.
        if (!details.isCommercial && details.posts.isEmpty()) {
            adsHandler.accept(list)
        }

        return list
    }

    override fun build(
        newsDetailsContainer: NewsContainer, order: SortOrder3,
        adsHandler: Consumer2<Any>, preferencesFacade: PreferencesFacade
    ): NewsDetailsContent {
        // Placeholder details are rejected before any item is built.
        if (newsDetailsContainer.newsDetails.isPlaceholder) {
            throw IllegalStateException()
        }
        val items = buildItems(
            newsDetailsContainer.newsDetails,
            order, adsHandler, preferencesFacade
        )
        return NewsDetailsContent(
            newsDetailsContainer.newsDetails,
            items,
            buildImageList(items)
        )
    }
}
