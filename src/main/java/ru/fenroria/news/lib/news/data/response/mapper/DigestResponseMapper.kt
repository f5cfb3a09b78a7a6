/*
 * Converts a digest network response for one rubric into the storage entities bundled in
 * ParsedDigestBundle, plus a separate mapper from a stories response into stored stories with
 * their slides. DigestResponse.parse is the entry point: it builds the header widgets (weather,
 * currency, traffic) and the supercover by looking up keys in the response data, then walks the
 * data sections and sends each one by its type to the matching create function. Shared helpers
 * turn photos, categories, links and themes into RealmList-backed entities. The module-level
 * configPositionCounter is reset and advanced by createConfigList on every call.
 */
package ru.fenroria.news.lib.news.data.response.mapper

import io.realm.RealmList
import java.util.concurrent.atomic.AtomicInteger
import ru.fenroria.news.lib.news.data.response.CategoryResponseObject
import ru.fenroria.news.lib.news.data.response.ClippedDetailsDataResponseObject
import ru.fenroria.news.lib.news.data.response.ConfigItemObject
import ru.fenroria.news.lib.news.data.response.CurrencyObject
import ru.fenroria.news.lib.news.data.response.DigestResponse
import ru.fenroria.news.lib.news.data.response.DigestResultObject
import ru.fenroria.news.lib.news.data.response.DigestSectionContainerObject
import ru.fenroria.news.lib.news.data.response.Link
import ru.fenroria.news.lib.news.data.response.OpinionSectionDataObject
import ru.fenroria.news.lib.news.data.response.PhotoBlockResponseObject
import ru.fenroria.news.lib.news.data.response.PhotosResponseObject
import ru.fenroria.news.lib.news.data.response.Record
import ru.fenroria.news.lib.news.data.response.ReferenceStoriesResponseObject
import ru.fenroria.news.lib.news.data.response.SlideResponseObject
import ru.fenroria.news.lib.news.data.response.StoriesResponse
import ru.fenroria.news.lib.news.data.response.SupercoverDataResponseObject
import ru.fenroria.news.lib.news.data.response.Theme
import ru.fenroria.news.lib.news.data.response.TrafficSectionDataObject
import ru.fenroria.news.lib.news.data.response.Video
import ru.fenroria.news.lib.news.data.response.VideosResponseObject
import ru.fenroria.news.lib.news.data.response.ViewTypeObject
import ru.fenroria.news.lib.news.data.response.WeatherSectionDataObject
import ru.fenroria.news.lib.news.data.storage.entities.ConfigItemStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.CurrencyStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.DigestMetaStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.OpinionStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.ParsedDigestBundle
import ru.fenroria.news.lib.news.data.storage.entities.PathStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.PhotoOfTheDayStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.ReferenceStoriesStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.SlideStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.StoriesStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.TrafficStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.VideoOfTheDayStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.WeatherStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.CategoryStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.LinkedNewsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsDetailsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.PhotoStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.SupercoverRecordStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.SupercoverStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.SupercoverThemeStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.VideoStoredObject
import unnamed.Appearance
import unnamed.buildHashedPath

var v: Boolean = false

/**
 * Module-level counter that holds the next config position; createConfigList resets it at the
 * start of every call, so its value only has meaning during that call.
 */
private val configPositionCounter = AtomicInteger(0)

/**
 * Returns null unless the response has both a non-empty config content list and a non-empty data
 * map. The rubricName is stamped on the meta, config, photo, video and path entities so they can
 * be stored per rubric.
 */
fun DigestResponse.parse(rubricName: String): ParsedDigestBundle? {
    val content = result?.config?.content ?: return null
    if (content.isEmpty()) return null

    val data = result?.data ?: return null
    if (data.isEmpty()) return null

    // The earlier returns have already seen result as non-null, so the forced unwrap here cannot
    // hit a missing result at that point.
    val response = result!!

    // Each header widget is optional and becomes null independently when its header config, its
    // data entry or its expected section type is missing.
    val weather = createWeatherStoredObject(response)
    val currency = createCurrencyStoredObject(response)
    val trafficObj = createTrafficStoredObject(response)
    val superCover = createSupercoverStoredObjectFrom(response)

    // The meta records the parse time in milliseconds alongside the rubric name.
    val meta = DigestMetaStoredObject(rubricName, System.currentTimeMillis())
    // content was checked as non-empty above, so the unwrap holds. The weather widget row is added
    // whenever any header object exists, not only when the header has a weather entry.
    val config = createConfigList(rubricName, response.config?.content!!, response.config?.header != null)

    val superCovers = mutableListOf<SupercoverStoredObject>()
    val news = mutableListOf<NewsDetailsStoredObject>()
    val photos = mutableListOf<PhotoOfTheDayStoredObject>()
    val videos = mutableListOf<VideoOfTheDayStoredObject>()
    val paths = mutableListOf<PathStoredObject>()
    val opinions = mutableListOf<OpinionStoredObject>()

    // The supercover list holds at most one element, and is empty when the response has no usable
    // "supercover" entry.
    if (superCover != null) {
        superCovers.add(superCover)
    }

    // Running index shared by all news-type sections, so paths are numbered across sections rather
    // than per section: 3 topNews items followed by 2 listNews items get positions 0, 1, 2, 3 and
    // 4.
    var position = 0

    // Sections are visited in the data map's own iteration order, which decides the path
    // positions. The map key becomes the section key stored on each path.
    for ((key, sectionValue) in data) {
        // Sections with a null or empty sectionList, or with no type, are skipped. The header
        // widgets and the supercover read sectionData instead, so this skip does not affect them.
        val sectionList = sectionValue.sectionList ?: continue
        if (sectionList.isEmpty()) continue

        val sectionType = sectionValue.type ?: continue

        // Unknown section types fall through without a branch and are ignored. Inside each branch
        // the items are cast with a hard cast, so an item of another class throws
        // ClassCastException and aborts the whole parse.
        when (sectionType) {
            "opinions" -> {
                opinions += sectionList.map { createOpinionStoredObjectFrom(it as OpinionSectionDataObject) }
            }
            "photosOfTheDay" -> {
                photos += sectionList.map { createPhotoOfTheDayStoredObjectFrom(rubricName, it as PhotosResponseObject) }
            }
            "videosOfTheDay" -> {
                videos += sectionList.map { createVideoOfTheDayStoredObjectFrom(rubricName, it as VideosResponseObject) }
            }
            "topNews", "trendingNews", "linearNews", "collectionNews", "listNews" -> {
                // The sequence is lazy: onEach runs only when news += parsed consumes it, so each
                // path row is added right before its news entity, and the two lists stay in the
                // same order.
                val parsed = sectionList
                    .asSequence()
                    .onEach { item ->
                        val details = item as ClippedDetailsDataResponseObject
                        // A missing viewType is stored as an empty string, so the path constructor
                        // always receives a non-null value.
                        paths.add(PathStoredObject(rubricName, key, details.id, details.viewType ?: "", position))
                        position++
                    }
                    .map { item -> createNewsStoredObjectFrom(item as ClippedDetailsDataResponseObject) }
                // Adding the sequence consumes it exactly once. If it were never consumed, neither
                // paths nor news would be filled for these sections.
                news += parsed
            }
        }
    }

    return ParsedDigestBundle(
        rubricName = rubricName,
        config = config,
        meta = meta,
        weather = weather,
        currency = currency,
        traffic = trafficObj,
        superCovers = superCovers,
        news = news,
        photos = photos,
        videos = videos,
        paths = paths,
        opinions = opinions
    )
}

/**
 * Builds the ordered layout rows for a rubric. Positions are consecutive from 0 when there is no
 * weather row, or from 1 when a widget row takes position 0. For example, hasWeather true with 3
 * content items gives the widget at 0 and the items at 1, 2 and 3.
 */
fun createConfigList(
    rubricName: String,
    contentList: List<ConfigItemObject>,
    hasWeather: Boolean
): List<ConfigItemStoredObject> {
    val configs = arrayListOf<ConfigItemStoredObject>()
    // Reset first so positions never carry over from a previous rubric's call.
    configPositionCounter.set(0)
    // The widget row is fixed: type "widget", position 0, and shown on all three device types.
    if (hasWeather) {
        configPositionCounter.set(1)
        configs.add(
            ConfigItemStoredObject(
                rubricName,
                "widget",
                0,
                settingsMobileType = true,
                settingsTabletType = true,
                settingsLaptop = true,
            )
        )
    }
    // Missing device-type flags default to true (shown), and a missing limit or offset defaults to
    // 0. The counter is read before it is incremented, so each item gets the current value.
    contentList.forEach { configItem ->
        configs.add(
            ConfigItemStoredObject(
                rubricName = rubricName,
                type = configItem.type,
                position = configPositionCounter.get(),
                path = configItem.path,
                paramsTitle = configItem.params?.title,
                paramsLink = configItem.params?.link,
                paramsButtonText = configItem.params?.button_text,
                paramsButtonLink = configItem.params?.button_link,
                viewType = (configItem.settings?.viewType).createItemsList(),
                settingsPlace = configItem.settings?.place,
                settingsMobileType = configItem.settings?.types?.mobile ?: true,
                settingsTabletType = configItem.settings?.types?.tablet ?: true,
                settingsLaptop = configItem.settings?.types?.laptop ?: true,
                limit = configItem.settings?.limit ?: 0,
                offset = configItem.settings?.offset ?: 0
            )
        )
        configPositionCounter.incrementAndGet()
    }
    return configs
}

/**
 * A null receiver yields an empty list rather than null. When both flags are set the order is
 * always ARTICLES, then NEWS.
 */
fun ViewTypeObject?.createItemsList(): RealmList<String> {
    val list = RealmList<String>()
    if (this == null) return list
    if (articles) list.add(Appearance.ARTICLES.toString())
    if (news) list.add(Appearance.NEWS.toString())
    return list
}

// news/details
fun createNewsStoredObjectFrom(details: ClippedDetailsDataResponseObject) =
    NewsDetailsStoredObject(
        id = details.id,
        commentsCount = details.commentsCount,
        header = details.header,
        mainPhoto = details.mainPhoto.createPhotoStoredObjectFrom(),
        publishAt = details.publishAt,
        timestamp = System.currentTimeMillis(),
        rubrics = details.rubrics.createCategoryStoredObjectListFrom(),
        trend = details.trend,
        subheader = details.subheader,
        formats = details.formats.createCategoryStoredObjectListFrom(),
        themes = details.themes.createCategoryStoredObjectListFrom(),
        viewsCount = details.viewsCount,
        isCommentsAllowed = details.isCommentsAllowed,
        hasMainPhotoCommercialLabel = details.hasMainPhotoCommercialLabel ?: false
    )

// superCover
fun createSupercoverRecordStoredObject(record: Record?): SupercoverRecordStoredObject? {
    // A null record maps to null, which lets callers pass optional records straight through.
    if (record == null) return null
    // The positional null after header fills the next constructor parameter, which the response
    // record does not supply. Category lists become null when empty, via
    // createCategoryStoredObjectListFrom.
    return SupercoverRecordStoredObject(
        id = record.id,
        commentsCount = record.commentsCount,
        customUrl = record.customUrl,
        formats = record.formats.createCategoryStoredObjectListFrom(),
        header = record.header,
        null,
        mainPhoto = record.mainPhoto.createPhotoStoredObjectFrom(),
        publishAt = record.publishAt,
        rubrics = record.rubrics.createCategoryStoredObjectListFrom(),
        subheader = record.subheader,
        themes = record.themes.createCategoryStoredObjectListFrom(),
        type = record.type,
        url = record.urls?.url,
        urlComments = record.urls?.urlComments,
        viewsCount = record.viewsCount,
    )
}

fun createSupercoverStoredObjectFrom(result: DigestResultObject): SupercoverStoredObject? {
    // The supercover is read from the fixed data key "supercover". A safe cast is used here, so a
    // section of another shape yields null instead of throwing.
    val supercover: DigestSectionContainerObject = result.data?.get("supercover") ?: return null
    val supercoverSectionData: SupercoverDataResponseObject = supercover.sectionData as? SupercoverDataResponseObject ?: return null
    return SupercoverStoredObject(
        image = supercoverSectionData.image.createPhotoStoredObjectFrom(),
        labelTitle = supercoverSectionData.labelTitle,
        links = supercoverSectionData.links?.createLinksList(),
        themeItem = createSupercoverRecordStoredObject(supercoverSectionData.record),
        theme = supercoverSectionData.theme.createTheme()
    )
}

/**
 * A null theme maps to null. A present theme always gets a records list, which is empty when the
 * source has no records.
 */
fun Theme?.createTheme(): SupercoverThemeStoredObject? {
    if (this == null) return null

    val records = RealmList<SupercoverRecordStoredObject>()
    if (!this.records.isNullOrEmpty()) {
        // Records that map to null are dropped, so the stored list may be shorter than the source
        // list.
        for (record in this.records) {
            val storedRecord = createSupercoverRecordStoredObject(record)
            storedRecord?.let { records.add(it) }
        }
    }

    return SupercoverThemeStoredObject(id, link, title, records)
}


/**
 * Both a null list and an empty list map to null, never to an empty RealmList. Each link keeps
 * only its title and path.
 */
fun List<Link>?.createLinksList(): RealmList<LinkedNewsStoredObject>? {
    if (this.isNullOrEmpty()) return null

    val linksList = RealmList<LinkedNewsStoredObject>()
    for (link in this) {
        val savedLink = LinkedNewsStoredObject(link.title, link.path)
        linksList.add(savedLink)
    }

    return linksList
}

/**
 * As with links, a null or empty input gives null. Otherwise it gives one stored category per
 * input, keeping id, name and url in input order.
 */
fun List<CategoryResponseObject>?.createCategoryStoredObjectListFrom(): RealmList<CategoryStoredObject>? {
    if (this.isNullOrEmpty()) return null

    val realmList = RealmList<CategoryStoredObject>()
    for (category in this) {
        val object_ = CategoryStoredObject(id = category.id, name = category.name, url = category.url)
        realmList.add(object_)
    }

    return realmList
}

// photoOfTheDay
fun createPhotoOfTheDayStoredObjectFrom(rubricName: String, photoResponseObject: PhotosResponseObject) =
    PhotoOfTheDayStoredObject(
        rubricName = rubricName,
        id = photoResponseObject.id,
        header = photoResponseObject.header,
        mainPhoto = photoResponseObject.image.createPhotoStoredObjectFrom(),
        publishAt = photoResponseObject.publishAt,
        updatedAt = photoResponseObject.updatedAt,
        url = photoResponseObject.url
    )

// videoOfTheDay
fun createVideoOfTheDayStoredObjectFrom(rubricName: String, videoResponseObject: VideosResponseObject) =
    VideoOfTheDayStoredObject(
        rubricName = rubricName,
        id = videoResponseObject.id,
        header = videoResponseObject.header,
        publishAt = videoResponseObject.publishAt,
        updatedAt = videoResponseObject.updatedAt,
        url = videoResponseObject.url,
        video = videoResponseObject.video.createVideoStoredObjectFrom()
    )

// video
fun Video?.createVideoStoredObjectFrom(): VideoStoredObject? =
    if (this == null) null else VideoStoredObject(
        author = author,
        description = description,
        previewImage = previewImage.createPhotoStoredObjectFrom(),
        sourceName = sourceName,
        url = url
    )

// photo
fun PhotoBlockResponseObject?.createPhotoStoredObjectFrom(id: Int = 0): PhotoStoredObject? {
    // A null photo block maps to null, so optional images pass through unchanged.
    if (this == null) return null
    // resizeParams itself is dereferenced without a null check; only the two masks inside it are
    // treated as optional.
    val pathMask = resizeParams.pathMask
    val hashMask = resizeParams.hashMask

    // When both masks are present, the stored url is built by buildHashedPath from them and the
    // response url is ignored. If either mask is missing, the raw url is kept. The id argument
    // defaults to 0 and is stored as imageId.
    return if (pathMask != null && hashMask != null) {
        PhotoStoredObject(
            author = author,
            description = description,
            height = height,
            url = buildHashedPath(pathMask, hashMask),
            width = width,
            imageId = id,
            imageType = this.imageType
        )
    } else {
        PhotoStoredObject(
            author = author,
            description = description,
            height = height,
            url = url,
            width = width,
            imageId = id,
            imageType = this.imageType
        )
    }
}

// weather
fun createWeatherStoredObject(result: DigestResultObject): WeatherStoredObject? {
    // The header config names the data key to read. A missing header entry, a missing data entry,
    // or sectionData of another type each give null. A missing wind speed is stored as 0.
    val weatherConfig = result.config?.header?.weather ?: return null
    val configItem = result.data?.get(weatherConfig.path) ?: return null
    val weather = configItem.sectionData as? WeatherSectionDataObject ?: return null
    return WeatherStoredObject(
        city = weather.city,
        icon = weather.icon,
        grade = weather.temperature,
        windSpeed = weather.wind?.speed ?: 0,
    )
}

// currency
fun createCurrencyStoredObject(result: DigestResultObject): CurrencyStoredObject? {
    // Same lookup pattern as weather: the header's currency path selects the data entry, and the
    // work is delegated to the overload that takes the section.
    val currencyConfig = result.config?.header?.currency ?: return null
    val configItem = result.data?.get(currencyConfig.path) ?: return null
    return createCurrencyStoredObject(configItem)
}

/**
 * Needs at least two items in sectionList, otherwise it returns null. Only the first two are used,
 * and both are hard-cast to CurrencyObject.
 */
fun createCurrencyStoredObject(sectionData: DigestSectionContainerObject): CurrencyStoredObject? {
    val list = sectionData.sectionList?.takeIf { it.isNotEmpty() && it.size >= 2 } ?: return null
    var dollar = list[0] as CurrencyObject
    var euro = list[1] as CurrencyObject
    // Only the first item's name is checked: when it is not "usd", the pair is swapped. also
    // evaluates the old euro, assigns the old dollar to euro, then returns the old euro into
    // dollar. So [eur, usd] becomes dollar = usd and euro = eur.
    if (dollar.name != "usd") {
        dollar = euro.also { euro = dollar }
    }
    return CurrencyStoredObject(
        usdPrice = dollar.value,
        usdDelta = dollar.delta,
        euroPrice = euro.value,
        euroDelta = euro.delta
    )
}


// traffic
fun createTrafficStoredObject(result: DigestResultObject): TrafficStoredObject? {
    // Same header-path lookup as weather. The data entry's sectionData must be a
    // TrafficSectionDataObject, or the result is null.
    val trafficConfig = result.config?.header?.traffic ?: return null
    val configItem = result.data?.get(trafficConfig.path) ?: return null
    val trafficItem = configItem.sectionData as? TrafficSectionDataObject ?: return null
    return TrafficStoredObject(
        icon = trafficItem.icon,
        level = trafficItem.level,
        link = trafficItem.link,
    )
}

/**
 * Null counts default to 0 and a null comments flag defaults to false. Author name and avatar come
 * from the first author only, and are null when there are no authors.
 */
fun createOpinionStoredObjectFrom(opinionStoredObject: OpinionSectionDataObject) =
    OpinionStoredObject(
        id = opinionStoredObject.id,
        commentsCount = opinionStoredObject.commentsCount ?: 0,
        header = opinionStoredObject.header,
        isCommentsAllowed = opinionStoredObject.isCommentsAllowed ?: false,
        mainPhoto = opinionStoredObject.mainPhoto,
        publishAt = opinionStoredObject.publishAt,
        updatedAt = opinionStoredObject.updatedAt,
        viewsCount = opinionStoredObject.viewsCount ?: 0,
        viewType = opinionStoredObject.viewType,
        subheader = opinionStoredObject.subheader,
        url = opinionStoredObject.urls?.url,
        authorAvatar = opinionStoredObject.authors?.firstOrNull()?.avatar?.fileName,
        authorName = opinionStoredObject.authors?.firstOrNull()?.name,
    )

//for stories
fun StoriesResponse.parse(): RealmList<StoriesStoredObject> {
    // Null or empty data gives an empty list, never null. Every story is stored as not viewed,
    // stamped with the current time, and a missing id becomes 0.
    val result = data
    val realmResult = RealmList<StoriesStoredObject>()
    if (!result.isNullOrEmpty()) {
        result.forEach {
            val slides = createSlide(it.slides)
            val stories = StoriesStoredObject(
                storyId = it.id ?: 0,
                storyTitle = it.title,
                isViewed = false,
                slides = slides,
                urlPreview = it.imageLink,
                viewTimestamp = System.currentTimeMillis()
            )
            realmResult.add(stories)
        }
    }
    return realmResult
}

/**
 * A null or empty slide list gives null rather than an empty list. A missing id or position
 * becomes 0, and slides keep the response order without being sorted by position.
 */
fun createSlide(slidesResult: List<SlideResponseObject>?): RealmList<SlideStoredObject>? {
    if (slidesResult.isNullOrEmpty()) {
        return null
    }
    val realmList = RealmList<SlideStoredObject>()
    slidesResult.forEach { slide ->
        val slideStore =
            SlideStoredObject(
                id = slide.id ?: 0,
                position = slide.position ?: 0,
                underLink = slide.reference?.createReferenceStoriesResponseObject(),
                imageLink = slide.imageLink
            )
        realmList.add(slideStore)
    }
    return realmList
}

/**
 * Works on a null receiver. A link is created only when both text and url are non-empty; otherwise
 * the result is null.
 */
fun ReferenceStoriesResponseObject?.createReferenceStoriesResponseObject(): ReferenceStoriesStoredObject? {
    val underLinkText = this?.text
    val underLinkUrl = this?.url
    if (!underLinkText.isNullOrEmpty() && !underLinkUrl.isNullOrEmpty()) {
        return ReferenceStoriesStoredObject(
            text = underLinkText,
            url = underLinkUrl
        )
    }
    return null
}
