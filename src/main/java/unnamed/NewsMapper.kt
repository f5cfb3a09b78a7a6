/*
 * Reads stored Realm objects back into the models the screens show, with missing strings as "",
 * missing photos as null and missing lists as empty. mapNewsDetails builds a NewsDetails, and when
 * full is set it turns the stored blocks into feed items. It switches on the same type strings
 * that toBlockElement writes in NewsResponseMapper. toStoredObject goes the other way and keeps
 * only a list item's header fields. The remaining functions map supercovers, the weather, currency
 * and traffic widgets, the digest layout, and the videos and photos of the day, all sharing the
 * private photo and category helpers.
 */
package unnamed

import io.realm.RealmList
import java.util.EnumSet
import ru.fenroria.news.lib.news.data.response.AnswersOption
import ru.fenroria.news.lib.news.data.storage.entities.ConfigItemStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.CurrencyStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.PhotoOfTheDayStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.TrafficStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.VideoOfTheDayStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.WeatherStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.BlockElement
import ru.fenroria.news.lib.news.data.storage.entities.details.CategoryStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.ImagesPollStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsDetailsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.PhotoStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.SupercoverRecordStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.SupercoverStoredObject

/**
 * Turns the stored news objects into the models the screens show, and a shown news item back into
 * a stored one.
 */
object NewsMapper {

    /**
     * mapNewsDetails returns null only for a null input, which this list's type rules out. So each
     * stored item gives exactly one model, in the same order.
     */
    fun mapNewsDetailsList(list: List<NewsDetailsStoredObject>, full: Boolean): List<NewsDetails> =
        list.mapNotNull { mapNewsDetails(it, full) }

    /**
     * full asks for the article's body as well: its blocks (detailsList) as the article screen's
     * items, and its cards with theirs; a list item carries none.
     */
    fun mapNewsDetails(stored: NewsDetailsStoredObject?, full: Boolean): NewsDetails? {
        if (stored == null) return null
        // The items are built once because detailsList, testResults and totalTestCount all read
        // them. With full false the list is empty, so testResults is empty and totalTestCount is
        // 0.
        val items = if (full) stored.detailsList.toItems(stored.id) else emptyList()
        // Card blocks are converted with the same toItems call and the article's id. For example,
        // blocks text, test, test, testResult give totalTestCount 2 and one TestResult.
        return NewsDetails(
            id = stored.id,
            commentsCount = stored.commentsCount,
            formats = stored.formats.toCategories(),
            title = stored.header ?: "",
            isCommentsAllowed = stored.isCommentsAllowed,
            hasMainPhotoCommercialLabel = stored.hasMainPhotoCommercialLabel,
            mainPhoto = stored.mainPhoto.toPhoto(),
            publishAt = stored.publishAt ?: "",
            rubrics = stored.rubrics.toCategories(),
            subheader = stored.subheader ?: "",
            themes = stored.themes.toCategories(),
            viewsCount = stored.viewsCount,
            updateTimeStamp = stored.updateTimeStamp,
            isFavorite = stored.isFavorite,
            lastVisitedTimeStamp = stored.lastVisitedTimeStamp,
            userVote = stored.userVote ?: "",
            metaThemeName = stored.metaThemeName ?: "",
            tags = stored.tags.orEmpty(),
            detailsList = items,
            cardList = if (full) stored.cards.orEmpty().map { CardItem(it.id, it.header ?: "", it.blocks.toItems(stored.id)) } else emptyList(),
            // The test's results are its result blocks, which the scoring picks from.
            testResults = items.filterIsInstance<TestResult>(),
            totalTestCount = items.count { it is TestItem2 }
        )
    }

    /**
     * A text block is a paragraph, an image block its photo (caption and author), a double photo its
     * caption and its two photos with their sizes, a quote block the quote with its author, an image
     * poll block its question, answers and settings, a poll block the poll of the article newsId, a
     * test block its question and a test result block that result, a yes/no test block its test, a
     * spoiler block its title and content, a video block its video; a block of another kind shows
     * nothing.
     */
    private fun List<BlockElement>?.toItems(newsId: Long): List<FeedItem> = this?.mapNotNull { block ->
        when (block.type) {
            "text" -> ParagraphItem(block.text ?: "")
            "images" -> block.photo?.url?.let { Photo(it, block.photo?.description, block.photo?.author) }
            "wquote" -> QuoteItem(block.author ?: "", block.text ?: "")
            "doublePhoto" -> {
                // toSizedPhoto gives null for a photo without a url. It carries the caption, the
                // author, the width and the height.
                val left = block.photo?.toSizedPhoto()
                val right = block.rightPhoto?.toSizedPhoto()
                // Both photos must be present with urls, otherwise the whole double photo block is
                // dropped.
                if (left != null && right != null) DoublePhotoItem(block.text ?: "", left, right) else null
            }
            "imagesPoll" -> block.imagesPoll?.let { poll ->
                val settings = poll.settingsPoll
                // The voter count comes from the stored poll and the header comes from the block's
                // text.
                ImagesPollItem(poll.votedUsersCount,
                    poll.answers.orEmpty().map {
                        // Missing text, urls and image title become "", and the counts and image
                        // sizes pass through as stored.
                        AnswerPoll(it.text ?: "", it.votesCount, it.isVoted, it.id, it.isVoted, detailsUrl = it.detailsUrl ?: "", imageUrl = it.imageUrl ?: "",
                            imageWidth = it.imageWidth, imageHeight = it.imageHeight, imageTitle = it.imageTitle ?: "")
                    },
                    settings?.let {
                        // pollId here is the block id that toBlockElement put into the settings. A
                        // missing isActive becomes false and a missing end date becomes "". A poll
                        // stored without settings gets SettingsPoll() with its defaults.
                        SettingsPoll(it.pollId, it.dateEnd ?: "", it.hideResults, it.isActive ?: false, it.isNumber, it.multipleChoice,
                            it.onlyAuthorized, it.showResultsBlock, it.ratioX, it.ratioY)
                    } ?: SettingsPoll(),
                    block.text ?: "")
            }
            "test" -> block.test?.let { test ->
                TestItem2(test.testId, block.photo.toPhoto(), block.text ?: "",
                    test.answers.orEmpty().map { AnswerItem(it.id, it.content ?: "", it.answer ?: "", it.isCorrect) })
            }
            "testResult" -> TestResult(block.text ?: "", block.maxThreshold, block.photo.toPhoto())
            "videos" -> block.video?.let { VideoItem(it.url ?: "", it.description ?: "", it.author ?: "", it.previewImage?.let { p -> PhotoStoredObject(url = p.url, width = p.width, height = p.height) } ?: PhotoStoredObject()) }
            "spoiler" -> SpoilerItem(block.text ?: "", block.title ?: "")
            "yesnotest" -> block.yesNoTest?.let { test ->
                YesNoTestItem2(test.testId, test.answersOptions.orEmpty().map { AnswersOption(it.id.toInt(), it.content ?: "") },
                    test.description ?: "", test.photo.toPhoto(),
                    test.questions.orEmpty().map { TestQuestion(it.correctAnswerId, it.id, it.photo.toPhoto(), it.text ?: "") },
                    test.questionsCount,
                    test.results.orEmpty().map { YesNoTestResult(it.correctAnswersCount, it.id, it.photo.toPhoto(), it.text ?: "") })
            }
            "poll" -> block.poll?.let { poll ->
                PollItem(newsId, poll.pollId, block.text ?: "", block.photo.toPhoto(),
                    poll.answers.orEmpty().map { PollAnswerItem(it.id, it.content ?: "") }, poll.isMultiple, poll.needsAuth)
            }
            else -> null
        }
    } ?: emptyList()

    /**
     * Only the header fields are carried into the stored object, with the main photo reduced to
     * its url. Favourite, last visit, vote, update time, blocks, posts and cards are left at their
     * defaults. timestamp is set to the current time.
     */
    fun toStoredObject(news: NewsDetails) = NewsDetailsStoredObject(
        id = news.id,
        commentsCount = news.commentsCount,
        header = news.title,
        mainPhoto = news.mainPhoto?.let { PhotoStoredObject(url = it.url) },
        publishAt = news.publishAt,
        timestamp = System.currentTimeMillis(),
        rubrics = news.rubrics.toStored(),
        subheader = news.subheader,
        formats = news.formats.toStored(),
        themes = news.themes.toStored(),
        viewsCount = news.viewsCount,
        isCommentsAllowed = news.isCommentsAllowed,
        hasMainPhotoCommercialLabel = news.hasMainPhotoCommercialLabel
    )

    /**
     * A null stored poll gives null. Otherwise only the count of voters is carried, not the
     * answers or the settings.
     */
    fun toImagesPollItem(stored: ImagesPollStoredObject?): ImagesPollItem? =
        stored?.let { ImagesPollItem(it.votedUsersCount) }

    /**
     * Missing links give an empty list. A missing theme item or theme gives null. Each of the
     * theme's records is mapped with toRecordDetails.
     */
    fun toSupercoverDetails(list: List<SupercoverStoredObject>): List<SupercoverDetails> = list.map { stored ->
        SupercoverDetails(
            image = stored.image.toPhoto(),
            labelTitle = stored.labelTitle,
            links = stored.links?.map { Link2(it.title, it.path) } ?: emptyList(),
            recordDetails = stored.themeItem?.toRecordDetails(),
            themeDetails = stored.theme?.let { theme ->
                ThemeDetails(theme.id, theme.link ?: "", theme.title ?: "", theme.records.map { it.toRecordDetails() })
            }
        )
    }

    /**
     * Each widget maps on its own, so a missing weather, currency or traffic object leaves just
     * that part null. Missing strings become "".
     */
    fun toRubricsList(
        weather: WeatherStoredObject?,
        currency: CurrencyStoredObject?,
        traffic: TrafficStoredObject?
    ) = RubricsList(
        weather?.let { WeatherData(it.city ?: "", it.icon ?: "", it.grade, it.windSpeed) },
        currency?.let { CurrencyData(it.usdPrice, it.usdDelta, it.euroPrice, it.euroDelta) },
        traffic?.let { TrafficData(it.icon ?: "", it.level, it.link ?: "") }
    )

    /**
     * The sections keep the order of items; a view type that names no appearance is left out.
     */
    fun toDigestConfig(items: List<ConfigItemStoredObject>, updateTimeStamp: Long) = DigestConfig(
        items.map { item ->
            val viewType = EnumSet.noneOf(Appearance::class.java)
            // Only names that exactly equal an Appearance constant's name are kept. Because
            // viewType is an EnumSet, a name listed twice is kept once.
            item.viewType.forEach { name -> Appearance.values().firstOrNull { it.name == name }?.let { viewType.add(it) } }
            // position, limit and offset are passed on as stored, and missing titles and links
            // become "".
            DigestConfigItem(
                item.position,
                item.type ?: "",
                item.path ?: "",
                DigestProperties(
                    item.paramsTitle ?: "",
                    item.paramsLink ?: "",
                    item.paramsButtonText ?: "",
                    item.paramsButtonLink ?: "",
                    item.limit,
                    item.offset
                ),
                viewType
            )
        },
        updateTimeStamp
    )

    /**
     * A video of the day with no video gets "" for the video url, the author, the description and
     * the source name.
     */
    fun toVideoOfTheDayList(list: List<VideoOfTheDayStoredObject>) = list.map {
        VideoOfTheDay(it.id, it.header ?: "", it.url ?: "", it.video?.url ?: "", it.publishAt ?: "",
            it.video?.author ?: "", it.video?.description ?: "", it.video?.sourceName ?: "")
    }

    /**
     * A main photo without a url gives a null photo.
     */
    fun toPhotoOfTheDayList(list: List<PhotoOfTheDayStoredObject>) = list.map {
        PhotoOfTheDay(it.id, it.header ?: "", it.url ?: "", it.mainPhoto.toPhoto(), it.publishAt ?: "")
    }

    /**
     * A null photo, or one without a url, gives null. Only the url is carried, without a caption
     * or size.
     */
    private fun PhotoStoredObject?.toPhoto() = this?.url?.let { Photo(it) }

    /**
     * Unlike toPhoto, this keeps the caption, the author and the size, which the double photo item
     * needs.
     */
    private fun PhotoStoredObject.toSizedPhoto() = url?.let { Photo(it, description, author, width, height) }

    /**
     * A null list gives an empty list, and a null name or url becomes "".
     */
    private fun List<CategoryStoredObject>?.toCategories() =
        this?.map { Category(it.id, it.name ?: "", it.url ?: "") } ?: emptyList()

    /**
     * Each Category is copied field by field into a CategoryStoredObject in a new RealmList.
     */
    private fun List<Category>.toStored() =
        mapTo(RealmList()) { CategoryStoredObject(it.id, it.name, it.url) }

    /**
     * leadList is not read from the stored record and is left empty, and updateTimeStamp and
     * lastVisitedTimeStamp are set to 0.
     */
    private fun SupercoverRecordStoredObject.toRecordDetails() = SupercoverRecordDetails(
        id = id,
        commentsCount = commentsCount,
        formats = formats.toCategories(),
        header = header ?: "",
        leadList = emptyList(),
        mainPhoto = mainPhoto.toPhoto(),
        publishAt = publishAt ?: "",
        rubrics = rubrics.toCategories(),
        subheader = subheader ?: "",
        themes = themes.toCategories(),
        type = type ?: "",
        url = url ?: "",
        urlComments = urlComments ?: "",
        viewsCount = viewsCount,
        updateTimeStamp = 0,
        lastVisitedTimeStamp = 0
    )
}
