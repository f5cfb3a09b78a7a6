/*
 * Builds the digest feed. Each config item is turned by its sectionType into at most one list
 * block, fetched reactively from the news repository, and the blocks are gathered into a
 * DigestContainer. createSectionByType picks one builder per type. Most builders fetch a list,
 * drop it when empty, and wrap it with optional heading and button items. Once all blocks are
 * collected, subsection blocks are merged into one, two fixed items go to the top, and the ads
 * handler sees the list. Photos and videos are then copied into flat lists beside the sections.
 */
package unnamed

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

class NewsFeedAssembler constructor(
    private val newsRepository: NewsRepository2
) : FeedAssembler {

    override fun assemble(
        configContainer: DigestConfig,
        params: RubricConfig,
        adsHandler: Consumer2<ListBlock>
    ): Single<DigestContainer> {
        // flatMapMaybe merges builder results as they arrive, so section order matches config
        // order only when the sources finish in that order. An empty Maybe just drops its item,
        // while any error fails the whole Single.
        return Observable.fromIterable(configContainer.items)
            .flatMapMaybe { configItem ->
                createSectionByType(configItem, params)
            }
            .toList()
            .map { sections ->
                groupSubsectionItems(sections)
                // Grouping runs first, so its index math covers only the fetched sections. The two
                // insertions at 0 then leave HotNews at index 0 and the placeholder at index 1.
                sections.add(0, PlaceholderNewsItem())
                sections.add(0, HotNews("", "", "", ""))
                // The handler gets the finished list before the container is built, so any change
                // it makes to the list ends up in the result.
                adsHandler.accept(sections)
                buildSectionsResult(sections, configContainer.timestamp)
            }
    }

    private fun createSectionByType(item: DigestConfigItem, rubric: RubricConfig): Maybe<ListBlock> {
        // An unknown sectionType yields an empty Maybe, so that item is left out of the feed.
        // trendingNews and linearNews share one builder and differ only in numbering.
        return when (item.sectionType) {
            "supercover" -> buildSupercoverFlow(item)
            "topNews" -> buildTopNewsSection(rubric.rubricName, item)
            "photosOfTheDay" -> buildPhotosOfTheDaySection(rubric, item)
            "widget" -> buildWidgetSection()
            "trendingNews" -> buildTrendingNewsSection(rubric.rubricName, item, true)
            "opinions" -> buildOpinionsSection(item)
            "videosOfTheDay" -> buildVideosOfTheDaySection(rubric, item)
            "adv" -> Maybe.just(AdItem())
            "linearNews" -> buildTrendingNewsSection(rubric.rubricName, item, false)
            "collectionNews" -> buildCollectionNewsSection(rubric.rubricName, item)
            "listNews" -> buildListNewsSection(rubric.rubricName, item)
            else -> Maybe.empty()
        }
    }

    private fun buildTopNewsSection(
        rubric: String,
        item: DigestConfigItem
    ): Maybe<ListBlock> {
        return Single.just(item)
            .flatMap {
                // Exactly one declared view type is passed to the repository as is; no view types
                // or several fall back to UNSPECIFIED.
                val appearance = if (it.viewType.size == 1) {
                    it.viewType.elementAtOrNull(0)
                } else {
                    Appearance.UNSPECIFIED
                }
                // Unlike the other builders, this one checks emptiness on the built section rather
                // than on the fetched list.
                newsRepository.getNewsList(
                    NewsListParams(
                        limit = it.properties.limit,
                        offset = it.properties.offset,
                        rubric = rubric,
                        placement = it.path,
                        appearance = appearance!!,
                        full = true
                    )
                ).map { container ->
                    buildNumberedSection(item, container.items)
                }
            }
            .filter(NonEmptySectionFilter)
    }

    private fun buildTrendingNewsSection(
        rubric: String,
        item: DigestConfigItem,
        isNumbered: Boolean
    ): Maybe<ListBlock> {
        // isNumbered is true for trendingNews and false for linearNews. Empty fetches are dropped
        // before any items are built.
        return newsRepository.getNewsList(
            NewsListParams(
                limit = item.properties.limit,
                offset = item.properties.offset,
                rubric = rubric,
                placement = item.path,
                appearance = Appearance.UNSPECIFIED,
                full = true
            )
        ).filter(NonEmptyTopicFilter)
        .map { container ->
            buildSectionsIndexed(item, container.items, isNumbered)
        }
    }

    /**
     * Builds a SectionGroup of ArticleItems that carries the link and raw properties; no heading
     * or button items are added here.
     */
    private fun buildCollectionNewsSection(
        rubric: String,
        item: DigestConfigItem
    ): Maybe<ListBlock> {
        return Single.just(item)
            .flatMap {
                newsRepository.getNewsList(
                    NewsListParams(
                        limit = it.properties.limit,
                        offset = it.properties.offset,
                        rubric = rubric,
                        placement = it.path,
                        appearance = Appearance.UNSPECIFIED,
                        full = true
                    )
                )
            }
            .filter(NonEmptyContainerFilter)
            .map { container ->
                buildTitledSection(item, container.items)
            }
    }

    /**
     * Same fetch as the collection builder, but it asks for NEWS appearance and builds a default
     * section, which may become a subsection block depending on the path.
     */
    private fun buildListNewsSection(
        rubric: String,
        item: DigestConfigItem
    ): Maybe<ListBlock> {
        return Single.just(item)
            .flatMap {
                newsRepository.getNewsList(
                    NewsListParams(
                        limit = it.properties.limit,
                        offset = it.properties.offset,
                        rubric = rubric,
                        placement = it.path,
                        appearance = Appearance.NEWS,
                        full = true
                    )
                )
            }
            .filter(NonEmptyListFilter)
            .map { container ->
                buildDefaultSection(item, container.items)
            }
        }
    

    private fun buildWidgetSection(): Maybe<ListBlock> {
        // firstElement keeps only the first emission; if the stream ends without one, no widget
        // section appears.
        return newsRepository.getWidgetDetails()
            .firstElement()
            .flatMap(WidgetDetailsMapper)
    }

    /**
     * Builds the body in order: an optional heading item, one item per story, then an optional
     * button item, plus a map of the stories keyed by id.
     */
    private fun buildSectionsIndexed(
        item: DigestConfigItem,
        list: List<NewsDetails>,
        isNumbered: Boolean
    ): ListBlock {
        val newsItems = mutableListOf<NewsItem>()
        addFooterItem(item, newsItems)

        var number = 0

        list
            .forEach {
                val newsItem = if (isNumbered) {
                    // The pre-increment numbers stories from 1, so three stories become 1, 2, 3.
                    NumberedNewsItem(it, ++number)
                } else {
                    ListNewsItem(it)
                }
                newsItems.add(newsItem)
            }
        addTitleItem(item, newsItems)

        // LinkedHashMap keeps story order. If two stories share an id, the later one's details
        // replace the earlier one but keep its position.
        val detailsMap = list.map {
            it.id to it
        }.toMap(LinkedHashMap<Long, NewsDetails>())

        return IndexedSection(newsItems, detailsMap)
    }

    /**
     * Adds a TitleItem built from title and link, only when link is non-empty. Callers add it
     * before the stories.
     */
    private fun addFooterItem(item: DigestConfigItem, list: MutableList<NewsItem>) {
        if (!item.properties.link.isNullOrEmpty()) {
            list.add(TitleItem(item.properties.title, item.properties.link))
        }
    }

    /**
     * Adds a TitleItem built from buttonText and buttonLink when buttonText is non-empty. Callers
     * add it after the stories.
     */
    private fun addTitleItem(item: DigestConfigItem, list: MutableList<NewsItem>) {
        if (!item.properties.buttonText.isNullOrEmpty()) {
            list.add(TitleItem(item.properties.buttonText, item.properties.buttonLink))
        }
    }

    private fun buildNumberedSection(
        config: DigestConfigItem,
        list: List<NewsDetails>
    ): ListBlock {
        val newsItems = arrayListOf<NewsItem>()
        addFooterItem(config, newsItems)
        // articles and news are numbered separately
        var articleNumber = 0
        var newsNumber = 0
        // The two counters run independently. For example, stories [NEWS, ARTICLES, UNSPECIFIED,
        // ARTICLES] become news 1, article 1, news 2, article 2.
        list
            .forEachIndexed { _, it ->
                val list = when (it.appearance) {
                    Appearance.ARTICLES -> {
                        ArticleItem(it, ++articleNumber)
                    }
                    Appearance.NEWS, Appearance.UNSPECIFIED -> {
                        NewsPositionItem(it, ++newsNumber)
                    }
                }
                newsItems.add(list)
            }

        addTitleItem(config, newsItems)

        val detailsMap = list.map {
            it.id to it
        }.toMap(LinkedHashMap<Long, NewsDetails>())

        return TopNewsSectionItem(newsItems, detailsMap)
    }

        private fun buildDefaultSection(config: DigestConfigItem, list: List<NewsDetails>): ListBlock {
        val items = mutableListOf<NewsItem>()
        addFooterItem(config, items)

        list.forEach {
            items.add(DetailsItem(it))
        }

        addTitleItem(config, items)

        val detailsMap = list.map {
            it.id to it
        }.toMap(LinkedHashMap<Long, NewsDetails>())

        // The path is compared ignoring case. subsections and pictureOfTheDay blocks become
        // SubsectionContent, which groupSubsectionItems later merges into one block.
        return if (config.path.equals("subsections", true) ||
            config.path.equals("pictureOfTheDay", true)
        ) {
            SubsectionContent(items, detailsMap)
        } else {
            SectionsHolder(items, detailsMap)
        }
    }

    private fun buildSupercoverFlow(config: DigestConfigItem): Maybe<ListBlock> {
        // The config only starts the chain; the supercover fetch takes no parameters from it.
        return Single.just(config)
            .flatMap {
                newsRepository.getSupercover()
            }
            .filter(NonEmptySupercoverFilter)
            .map { list ->
                buildSupercoverSection(list)
            }
    }

    private fun buildSupercoverSection(list: List<SupercoverDetails>) : ListBlock {
        val items = mutableListOf<NewsItem>()
        list.forEach {
            items.add(SupercoverEntry(it))
        }
        return SupercoverBlock(items)
    }

    private fun buildTitledSection(
        item: DigestConfigItem,
        list: List<NewsDetails>
    ): ListBlock {
        val newsItems = mutableListOf<NewsItem>()
        list.forEach {
            newsItems.add(ArticleItem(it))
        }
        val detailsMap = list.map {
            it.id to it
        }.toMap(LinkedHashMap<Long, NewsDetails>())
        // A missing link becomes an empty string.
        return SectionGroup(
            newsItems,
            item.properties.link ?: "",
            detailsMap,
            item.properties
        )
    }

    private fun buildOpinionsSection(config: DigestConfigItem): Maybe<ListBlock> {
        return newsRepository.getOpinions()
            .firstElement()
            .flatMap {
                val list = mutableListOf<NewsItem>()
                // The heading item is added only when opinions exist, but an OpinionList is
                // emitted even when it is empty.
                if (it.isNotEmpty()) {
                    addFooterItem(config, list)
                }

                it.map(list::add)

                Maybe.just(OpinionList(list))
            }
    }

    private fun buildPhotosOfTheDaySection(
        config: RubricConfig,
        item: DigestConfigItem
    ): Maybe<ListBlock> {
        return newsRepository.getPhotosOfTheDay(config.rubricName, item.properties.limit)
            .filter(NonEmptyPhotoFilter)
            .map {
                // NonEmptyPhotoFilter has already required items to be non-null and non-empty, so
                // the !! holds here.
                PhotoSection(it.items!!, item.properties.link ?: "")
            }
    }

    private fun buildVideosOfTheDaySection(
        config: RubricConfig,
        item: DigestConfigItem
    ): Maybe<ListBlock> {
        return newsRepository.getVideosOfTheDay(config.rubricName, item.properties.limit)
            .filter(NonEmptyVideoFilter)
            .map {
                // NonEmptyVideoFilter has already required bundle to be non-null and non-empty, so
                // the !! holds here.
                VideoSection(it.bundle!!, item.properties.link ?: "")
            }
    }

    /**
     * Replaces every SubsectionContent with one ReplacementSubsection placed where the last of
     * them stood. For example, [A, S1, B, S2, C] gives replacementIndex 3. Inserting yields [A,
     * S1, B, R, S2, C], and removing S1 and S2 leaves [A, B, R, C].
     */
    private fun groupSubsectionItems(sections: MutableList<ListBlock>) {
        val subsectionItems = mutableListOf<ListBlock>()
        val replacementSubsection = ReplacementSubsection()
        var index: Int = 0
        var replacementIndex: Int = 0
        sections
            .forEach {
                if (it is SubsectionContent) {
                    subsectionItems.add(it)
                    replacementSubsection.add(it)
                    replacementIndex = index
                }
                index++
            }

        if (subsectionItems.isNotEmpty()) {
            // Insertion comes before removal so that replacementIndex still points into the
            // unshifted list.
            sections.add(replacementIndex, replacementSubsection)
            sections.removeAll(subsectionItems)
        }
    }

    private fun buildSectionsResult(
        sections: List<ListBlock>,
        timestamp: Long
    ): DigestContainer {
        val photo = mutableListOf<ThumbnailItem>()
        val video = mutableListOf<NewsArticle>()

        // Photos and videos from every photo and video section are gathered in section order; the
        // sections themselves stay in the list unchanged.
        sections
            .forEach {
                when (it) {
                    is PhotoSection -> photo.addAll(it.photos)
                    is VideoSection -> video.addAll(it.videos)
                }

            }

        return DigestContainer(sections, photo, video, timestamp)
    }
}
