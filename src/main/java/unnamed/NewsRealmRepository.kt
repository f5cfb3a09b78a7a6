/*
 * Caches the news app's content in a Realm database and reads it back: articles, the indexes that
 * put articles into lists and placements, digest bundles (config items, meta, weather, currency,
 * traffic, photos and videos of the day, supercovers, opinions), and reader state such as
 * favorites, visits, votes and poll results. Each call gets a Realm from realmWrapper and closes
 * it in a finally block. Writes run inside transactions, and most methods cancel the open
 * transaction when an exception is thrown. Reads query stored objects, page them with
 * RealmUtils.paginate and map them through NewsMapper before the Realm closes. On an exception,
 * readers answer with an empty list, a default object, zero or null instead of throwing.
 */
package unnamed

import io.realm.Realm
import io.realm.RealmList
import io.realm.Sort
import java.util.Collections
import ru.fenroria.news.lib.news.data.storage.entities.ConfigItemStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.CurrencyStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.DigestMetaStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.ListNewsParamsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.OpinionStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.ParsedDigestBundle
import ru.fenroria.news.lib.news.data.storage.entities.PathStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.PhotoOfTheDayStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.SlideStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.TrafficStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.VideoOfTheDayStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.WeatherStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.ImagesPollStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsDetailsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsPostsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.PhotoStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.PollResultStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.SupercoverStoredObject

/**
 * Keeps no state besides realmWrapper, so separate calls share data only through the database
 * itself.
 */
class NewsRealmRepository(
    private val realmWrapper: RealmWrapper
) : NewsStorage {

    // ── Key-building helpers ─────────────────────────────────────────────

    private fun deviceFlagName(deviceType: DeviceType): String = when (deviceType) {
        // UNKNOWN shares the phone flag, so an undetected device gets the phone's config items.
        DeviceType.PHONE, DeviceType.UNKNOWN -> "settingsMobileType"
        // The returned string is used by getDigest as the name of a boolean field that must be
        // true on ConfigItemStoredObject; for example, TABLET_LAND selects the items whose
        // settingsLaptop flag is true.
        DeviceType.TABLET_PORT -> "settingsTabletType"
        DeviceType.TABLET_LAND -> "settingsLaptop"
    }

    // ── List / filter builders ───────────────────────────────────────────

    private fun queryNewsBySearch(params: NewsPageParams, page: Int, limit: Int, realm: Realm): List<NewsDetails> {
        // Realm's contains does a substring match, so an article matches when params.query appears
        // anywhere in its header or in its subheader; no sort is applied, so the order is Realm's
        // result order.
        val all = realm.where(NewsDetailsStoredObject::class.java)
            .contains("header", params.query)
            .or()
            .contains("subheader", params.query)
            .findAll()
        // Pages are 1-based: page 1 starts at offset 0, and page 3 with limit 20 starts at offset
        // 40; articles are mapped with full set to true.
        return NewsMapper.mapNewsDetailsList(RealmUtils.paginate(all, limit, (page - 1) * limit), true)
    }

    private fun queryListNews(params: NewsPageParams, page: Int, limit: Int, realm: Realm): List<NewsDetails> {
        // All four filters must match exactly. The rows are those written by saveNewsListParams
        // for the same rubric, theme, tag and themeAlias.
        val all = realm.where(ListNewsParamsStoredObject::class.java)
            .equalTo("rubricName", params.rubric)
            .and()
            .equalTo("themeName", params.theme)
            .and()
            .equalTo("tagName", params.tag)
            .and()
            .equalTo("themeAlias", params.themeAlias)
            .findAll()
        // Paging is applied to the index rows before they are turned into articles, so the offset
        // counts index rows and not found articles.
        val paged = RealmUtils.paginate(all, limit, (page - 1) * limit)
        // Index rows whose article lookup gives null are dropped, so a page can hold fewer than
        // limit articles.
        return mapListParamsToNews(paged, realm)
    }

    // ── Mapping / deep-copy helpers ──────────────────────────────────────

    private fun mapListParamsToNews(list: List<ListNewsParamsStoredObject>?, realm: Realm): List<NewsDetails> {
        if (!list.isNullOrEmpty()) {
            val result = ArrayList<NewsDetails>()
            for (item in list) {
                // A null from findNewsDetails, for example after removeOldNews has deleted the
                // article, skips this row instead of failing the whole list.
                val nd = findNewsDetails(item.newsId, realm, true) ?: continue
                result.add(nd)
            }
            return result
        }
        return Collections.emptyList()
    }

    private fun mapPathsToNews(list: List<PathStoredObject>?, realm: Realm, params: NewsListParams): List<NewsDetails> {
        if (!list.isNullOrEmpty()) {
            val result = ArrayList<NewsDetails>()
            for (path in list) {
                // params.full decides how much of each article NewsMapper fills in, so placement
                // lists can ask for lighter objects than search or favorites, which always pass
                // true.
                val nd = findNewsDetails(path.newsId, realm, params.full) ?: continue
                // The appearance comes from the placement row's type and not from the stored
                // article, so one article can appear differently in different placements.
                nd.appearance = Appearance.fromValue(path.type)
                result.add(nd)
            }
            return result
        }
        return Collections.emptyList()
    }

    /**
     * Null and empty input both give an empty list; otherwise opinions are copied in query order.
     */
    private fun mapOpinionsToItems(items: List<OpinionStoredObject>?): List<OpinionItem> {
        if (!items.isNullOrEmpty()) {
            val list = ArrayList<OpinionItem>()
            for (obj in items) {
                // The arguments are positional, so their order must follow OpinionItem's
                // constructor exactly.
                list.add(
                    OpinionItem(
                        obj.id,
                        obj.commentsCount,
                        obj.header,
                        obj.isCommentsAllowed,
                        obj.mainPhoto,
                        obj.publishAt,
                        obj.updatedAt,
                        obj.viewsCount,
                        obj.viewType,
                        obj.subheader,
                        obj.url,
                        obj.authorAvatar,
                        obj.authorName
                    )
                )
            }
            return list
        }
        return Collections.emptyList()
    }

    /**
     * stored.answers must not be null. A null list throws here, and getPollResult turns that into
     * PollResult.EMPTY. If answer ids repeat, the last one wins in the map.
     */
    private fun toPollResultModel(stored: PollResultStoredObject): PollResult {
        val answers = HashMap<String, Long>()
        for (answer in stored.answers!!) {
            answers[answer.id] = answer.result
        }
        // A null votedAnswers list becomes an empty list, so the model never carries null here.
        val votedAnswers = ArrayList<String>()
        if (stored.votedAnswers != null) {
            for (votedAnswer in stored.votedAnswers!!) {
                votedAnswers.add(votedAnswer)
            }
        }
        // The arguments are positional and must follow PollResult's constructor order.
        return PollResult(
            answers,
            stored.isMultipleChoice,
            stored.status,
            stored.timeToFinish,
            stored.totalAsNumber,
            stored.totalCount,
            stored.pollId,
            votedAnswers,
            stored.timeStamp
        )
    }

    /**
     * Looks up the article by id; callers skip the article whenever the mapped result is null.
     */
    private fun findNewsDetails(newsId: Long, realm: Realm, full: Boolean): NewsDetails? {
        val stored = realm.where(NewsDetailsStoredObject::class.java)
            .equalTo("id", newsId)
            .findFirst()
        return NewsMapper.mapNewsDetails(stored, full)
    }

    private fun queryPaths(realm: Realm, params: NewsListParams): List<PathStoredObject> {
        // Placement and rubric must both match, so the same placement name holds separate lists
        // per rubric.
        val q = realm.where(PathStoredObject::class.java)
            .equalTo("path", params.placement)
            .and()
            .equalTo("rubricName", params.rubric)
        // Appearance.UNSPECIFIED adds no type filter, so rows of every appearance are returned;
        // any other value keeps only rows whose type equals its description.
        if (params.appearance !== Appearance.UNSPECIFIED) {
            q.and().equalTo("type", params.appearance.description)
        }
        // Sorting by position ascending makes offset 0 in getNewsByPath the first slot of the
        // placement.
        return q.findAll().sort("position", Sort.ASCENDING)
    }

    // ── News / list persistence ──────────────────────────────────────────

    private fun updateExistingNews(newsDetails: NewsDetailsStoredObject, realm: Realm) {
        // Used by cacheNewsList for list-level data. A new article is inserted whole, while an
        // existing one gets only its counters, header, subheader, comments flag and main photo
        // refreshed; the body, polls and reader state stay as stored.
        val persisted = realm.where(NewsDetailsStoredObject::class.java)
            .equalTo("id", newsDetails.id)
            .findFirst()
        if (persisted == null) {
            realm.copyToRealmOrUpdate(newsDetails)
        } else {
            persisted.commentsCount = newsDetails.commentsCount
            persisted.header = newsDetails.header
            persisted.subheader = newsDetails.subheader
            persisted.viewsCount = newsDetails.viewsCount
            persisted.isCommentsAllowed = newsDetails.isCommentsAllowed
            persisted.mainPhoto = newsDetails.mainPhoto
        }
    }

    /**
     * Writes the previously stored images poll back into every detail item of the incoming article
     * that has a poll. Nothing happens when there was no stored poll or the incoming article has
     * no details list.
     */
    private fun copyImagesPoll(newsDetails: NewsDetailsStoredObject, imagesPoll: ImagesPollStoredObject?) {
        if (imagesPoll == null) return
        val details = newsDetails.detailsList
        if (details == null) return
        var i = 0
        while (i < details.size) {
            val item = details[i]
            val poll = item.imagesPoll
            if (poll != null) {
                // Only settingsPoll comes from the incoming poll; every other field of the stored
                // copy, answers and their votes included, replaces the incoming poll.
                imagesPoll.settingsPoll = poll.settingsPoll
                item.imagesPoll = imagesPoll
            }
            i++
        }
    }

    /**
     * Returns an unmanaged copy of the first images poll found in the stored article's details.
     * The copy is made before preserveLocalFields calls cascadeDelete on that article, so it no
     * longer depends on the managed object.
     */
    private fun findImagesPoll(newsDetailsStored: NewsDetailsStoredObject?, realm: Realm): ImagesPollStoredObject? {
        if (newsDetailsStored != null) {
            val details = newsDetailsStored.detailsList
            if (details != null) {
                val iter = details.iterator()
                while (iter.hasNext()) {
                    val imagesPoll = iter.next().imagesPoll
                    if (imagesPoll != null) {
                        return realm.copyFromRealm(imagesPoll)
                    }
                }
            }
        }
        return null
    }

    private fun mergeNewsDetails(stored: NewsDetailsStoredObject, newDetails: NewsDetailsStoredObject, realm: Realm) {
        // The list fields are merged by RealmUtils.mergeLists instead of being replaced by the
        // incoming lists.
        val rubrics = RealmUtils.mergeLists(stored.rubrics, newDetails.rubrics, realm)
        val themes = RealmUtils.mergeLists(stored.themes, newDetails.themes, realm)
        val formats = RealmUtils.mergeLists(stored.formats, newDetails.formats, realm)
        val mainPhoto: PhotoStoredObject?
        if (newDetails.mainPhoto != null) {
            // When a new main photo arrives, the old photo row is deleted before the new one is
            // copied in; when none arrives, the stored photo is kept.
            stored.mainPhoto?.deleteFromRealm()
            mainPhoto = realm.copyToRealmOrUpdate(newDetails.mainPhoto!!)
        } else {
            mainPhoto = stored.mainPhoto
        }
        // A null trend in the update keeps the stored trend.
        val trend = if (newDetails.trend != null) newDetails.trend else stored.trend
        // A null or empty subheader in the update keeps the stored subheader.
        val subheader = if (!newDetails.subheader.isNullOrEmpty()) newDetails.subheader else stored.subheader
        // The view count never goes down: with 120 stored and 95 incoming, 120 is kept; with 95
        // stored and 120 incoming, 120 is taken.
        val viewsCount = if (newDetails.viewsCount > stored.viewsCount) newDetails.viewsCount else stored.viewsCount
        // All remaining fields take the incoming value unconditionally. Local fields such as
        // isFavorite, lastVisitedTimeStamp, userVote and detailsList are not touched, so a digest
        // refresh keeps them.
        stored.commentsCount = newDetails.commentsCount
        stored.formats = formats
        stored.header = newDetails.header
        stored.mainPhoto = mainPhoto
        stored.publishAt = newDetails.publishAt
        stored.rubrics = rubrics
        stored.subheader = subheader
        stored.themes = themes
        stored.trend = trend
        stored.viewsCount = viewsCount
        stored.updateTimeStamp = newDetails.updateTimeStamp
        stored.isCommentsAllowed = newDetails.isCommentsAllowed
        stored.hasMainPhotoCommercialLabel = newDetails.hasMainPhotoCommercialLabel
    }

    /**
     * Digest articles go through here: an existing article is merged field by field, and an
     * unknown one is inserted as it arrives.
     */
    private fun upsertNewsDetails(newsDetails: NewsDetailsStoredObject, realm: Realm) {
        val persisted = realm.where(NewsDetailsStoredObject::class.java)
            .equalTo("id", newsDetails.id)
            .findFirst()
        if (persisted != null) {
            mergeNewsDetails(persisted, newsDetails, realm)
        } else {
            insertNewsDetails(newsDetails, realm)
        }
    }

    /**
     * Replaces the stored article wholesale with the incoming one while carrying over local state.
     * When no article is stored, the defaults are false, 0, empty strings and the incoming view
     * count.
     */
    private fun preserveLocalFields(newsDetails: NewsDetailsStoredObject, realm: Realm) {
        val persisted = realm.where(NewsDetailsStoredObject::class.java)
            .equalTo("id", newsDetails.id)
            .findFirst()
        val isFavorite = persisted?.isFavorite ?: false
        val lastVisited = persisted?.lastVisitedTimeStamp ?: 0L
        val userVote = persisted?.userVote ?: ""
        val metaThemeName = persisted?.metaThemeName ?: ""
        // With 500 views stored and 480 incoming, 500 is kept. With no stored article, the
        // incoming count is used when it is above 0.
        val viewsCount = if (newsDetails.viewsCount > (persisted?.viewsCount ?: 0L)) {
            newsDetails.viewsCount
        } else {
            persisted?.viewsCount ?: 0L
        }
        // Every carried-over value, this poll copy included, is read before cascadeDelete below
        // removes the stored article.
        val imagesPoll = findImagesPoll(persisted, realm)
        // the reader's poll answers stay too, as the images poll's do
        val pollResults = persisted?.pollResults?.mapTo(RealmList()) { realm.copyFromRealm(it) }
        // The old article is deleted rather than merged, so only the fields carried over above
        // survive from it.
        persisted?.cascadeDelete()
        // The copied poll is put back into the incoming details before insertion, so the reader's
        // poll votes are not lost on refresh.
        copyImagesPoll(newsDetails, imagesPoll)
        newsDetails.isFavorite = isFavorite
        newsDetails.lastVisitedTimeStamp = lastVisited
        newsDetails.viewsCount = viewsCount
        newsDetails.userVote = userVote
        newsDetails.metaThemeName = metaThemeName
        // Incoming poll results are replaced only when a stored article existed; otherwise the
        // incoming list stays as sent.
        if (pollResults != null) newsDetails.pollResults = pollResults
        // Inserts the incoming object, now holding the carried-over local fields, as the stored
        // version of the article.
        realm.copyToRealmOrUpdate(newsDetails)
    }

    private fun insertNewsDetails(newsDetails: NewsDetailsStoredObject, realm: Realm) {
        realm.copyToRealmOrUpdate(newsDetails)
    }

    /**
     * Wraps updateExistingNews in its own transaction. On any exception it cancels the open
     * transaction and returns false; cacheNewsList ignores this result.
     */
    private fun persistNewsDetails(newsDetails: NewsDetailsStoredObject): Boolean {
        val realm = realmWrapper.getRealm()
        try {
            realm.beginTransaction()
            updateExistingNews(newsDetails, realm)
            realm.commitTransaction()
        } catch (e: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            return false
        } finally {
            realm.close()
        }
        return true
    }

    private fun saveNewsListParams(params: NewsPageParams, news: NewsDetails): Boolean {
        val realm = realmWrapper.getRealm()
        try {
            // The key is the article id followed by the four list filters. Caching the same
            // article in the same list again gives the same key, while the same article in another
            // list gets a separate row. With id 42 and filters "a", "b", "c", "d", the key is
            // "42abcd".
            val key = StringBuilder(news.id.toString())
                .append(params.rubric)
                .append(params.theme)
                .append(params.tag)
                .append(params.themeAlias)
                .toString()
            // rubricAlias, publishAt and the main photo URL are stored on the row but are not part
            // of the key.
            val listNewsParams = ListNewsParamsStoredObject(
                key,
                params.rubric,
                params.theme,
                params.tag,
                news.id,
                params.rubricAlias,
                news.publishAt,
                params.themeAlias,
                news.mainPhoto?.url
            )
            realm.beginTransaction()
            realm.copyToRealmOrUpdate(listNewsParams)
            realm.commitTransaction()
        } catch (e: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            return false
        } finally {
            realm.close()
        }
        return true
    }

    /**
     * Deletes every supercover, whatever its rubric, with cascadeDelete.
     */
    private fun deleteSupercovers(realm: Realm) {
        val supercovers = realm.where(SupercoverStoredObject::class.java).findAll()
        val iter = supercovers.iterator()
        while (iter.hasNext()) {
            iter.next().cascadeDelete()
        }
    }

    // ── Bundle save helpers ──────────────────────────────────────────────

    private fun replaceWeather(bundle: WeatherStoredObject?, realm: Realm) {
        // A null bundle keeps the stored weather. Otherwise all weather rows are removed first, so
        // getWeatherBundle's findFirst sees only this one.
        if (bundle == null) return
        realm.where(WeatherStoredObject::class.java)
            .findAll()
            .deleteAllFromRealm()
        realm.copyToRealmOrUpdate(bundle)
    }

    private fun replaceCurrency(bundle: CurrencyStoredObject?, realm: Realm) {
        // Same rule as replaceWeather: a null bundle keeps the old rows, and anything else becomes
        // the only currency row.
        if (bundle == null) return
        realm.where(CurrencyStoredObject::class.java)
            .findAll()
            .deleteAllFromRealm()
        realm.copyToRealmOrUpdate(bundle)
    }

    private fun replaceTraffic(bundle: TrafficStoredObject?, realm: Realm) {
        // Same rule as replaceWeather for traffic: null keeps the old rows, and anything else
        // becomes the only row.
        if (bundle == null) return
        realm.where(TrafficStoredObject::class.java)
            .findAll()
            .deleteAllFromRealm()
        realm.copyToRealmOrUpdate(bundle)
    }

    private fun replacePhotoOfTheDay(
        rubricName: String,
        photos: List<PhotoOfTheDayStoredObject>?,
        realm: Realm
    ) {
        // A null or empty list keeps the stored photos. Otherwise only this rubric's photos are
        // cascade-deleted, and the other rubrics keep theirs.
        if (photos == null || photos.isEmpty()) return
        val existing = realm.where(PhotoOfTheDayStoredObject::class.java)
            .equalTo("rubricName", rubricName)
            .findAll()
        val iter = existing.iterator()
        while (iter.hasNext()) {
            iter.next().cascadeDelete()
        }
        val photoIter = photos.iterator()
        while (photoIter.hasNext()) {
            val photo = photoIter.next()
            // Photos without a main photo are dropped, so getPhotosOfTheDay only ever returns
            // entries that have an image.
            if (photo.mainPhoto != null) {
                realm.copyToRealmOrUpdate(photo)
            }
        }
    }

    private fun replaceVideoOfTheDay(
        rubricName: String,
        videos: List<VideoOfTheDayStoredObject>?,
        realm: Realm
    ) {
        // A null or empty list keeps the stored videos. Otherwise only this rubric's videos are
        // cascade-deleted.
        if (videos == null || videos.isEmpty()) return
        val existing = realm.where(VideoOfTheDayStoredObject::class.java)
            .equalTo("rubricName", rubricName)
            .findAll()
        val iter = existing.iterator()
        while (iter.hasNext()) {
            iter.next().cascadeDelete()
        }
        val videoIter = videos.iterator()
        while (videoIter.hasNext()) {
            val video = videoIter.next()
            // Entries without a video are not stored.
            if (video.video != null) {
                realm.copyToRealmOrUpdate(video)
            }
        }
    }

    private fun replacePaths(
        rubricName: String,
        paths: List<PathStoredObject>?,
        realm: Realm
    ) {
        // A null or empty list keeps the rubric's placements. Otherwise every path row of the
        // rubric is deleted and the new rows are inserted; the articles they point to are left
        // alone.
        if (paths == null || paths.isEmpty()) return
        realm.where(PathStoredObject::class.java)
            .equalTo("rubricName", rubricName)
            .findAll()
            .deleteAllFromRealm()
        val pathIter = paths.iterator()
        while (pathIter.hasNext()) {
            val path = pathIter.next()
            realm.copyToRealmOrUpdate(path)
        }
    }

    private fun replaceOpinions(
        opinions: List<OpinionStoredObject>?,
        realm: Realm
    ) {
        // Only null keeps the stored opinions. An empty list deletes every opinion, across all
        // rubrics, and inserts nothing.
        if (opinions == null) return
        realm.where(OpinionStoredObject::class.java)
            .findAll()
            .deleteAllFromRealm()
        realm.copyToRealmOrUpdate(opinions)
    }

    /**
     * Adds supercovers without deleting first; saveDigestBundle clears them in a separate
     * transaction before calling this.
     */
    private fun saveSupercovers(supercovers: List<SupercoverStoredObject>, realm: Realm) {
        val iter = supercovers.iterator()
        while (iter.hasNext()) {
            realm.insertOrUpdate(iter.next())
        }
    }

    /**
     * Articles are merged through upsertNewsDetails, so reader state on known articles survives a
     * digest save.
     */
    private fun saveNewsList(newsList: List<NewsDetailsStoredObject>, realm: Realm) {
        if (newsList.isEmpty()) return
        val iter = newsList.iterator()
        while (iter.hasNext()) {
            upsertNewsDetails(iter.next(), realm)
        }
    }

    private fun replaceDigestMeta(
        rubricName: String,
        meta: DigestMetaStoredObject,
        realm: Realm
    ) {
        // meta has no null check, and the rubric keeps exactly the one meta row passed in.
        realm.where(DigestMetaStoredObject::class.java)
            .equalTo("rubricName", rubricName)
            .findAll()
            .deleteAllFromRealm()
        realm.copyToRealmOrUpdate(meta)
    }

    private fun replaceConfigItems(
        rubricName: String,
        items: List<ConfigItemStoredObject>,
        realm: Realm
    ) {
        // The rubric's config items are fully replaced, so an empty list leaves the rubric with no
        // config; the other rubrics are untouched.
        realm.where(ConfigItemStoredObject::class.java)
            .equalTo("rubricName", rubricName)
            .findAll()
            .deleteAllFromRealm()
        val iter = items.iterator()
        while (iter.hasNext()) {
            realm.copyToRealmOrUpdate(iter.next())
        }
    }

    // ── Public API ───────────────────────────────────────────────────────

    override fun getVideosOfTheDay(rubricName: String, limit: Int): List<VideoOfTheDay> {
        val realm = realmWrapper.getRealm()
        return try {
            // Newest first by updatedAt, and only the first limit entries are returned, always
            // from offset 0.
            val videos = realm.where(VideoOfTheDayStoredObject::class.java)
                .equalTo("rubricName", rubricName)
                .findAll()
                .sort("updatedAt", Sort.DESCENDING)
            NewsMapper.toVideoOfTheDayList(RealmUtils.paginate(videos, limit, 0))
        } catch (e: Exception) {
            Collections.emptyList()
        } finally {
            realm.close()
        }
    }

    override fun getVisitedNews(page: Int, pageSize: Int): List<NewsDetails> {
        val realm = realmWrapper.getRealm()
        return try {
            // Only articles with a lastVisitedTimeStamp above 0 count as visited; markNewsViewed
            // sets it. The most recent visit comes first, and pages are 1-based.
            val visited = realm.where(NewsDetailsStoredObject::class.java)
                .greaterThan("lastVisitedTimeStamp", 0)
                .findAll()
                .sort("lastVisitedTimeStamp", Sort.DESCENDING)
            NewsMapper.mapNewsDetailsList(RealmUtils.paginate(visited, pageSize, (page - 1) * pageSize), true)
        } catch (e: Exception) {
            Collections.emptyList()
        } finally {
            realm.close()
        }
    }

    override fun getPhotosOfTheDay(rubricName: String, limit: Int): List<PhotoOfTheDay> {
        val realm = realmWrapper.getRealm()
        return try {
            // Same ordering as the videos: newest updatedAt first, with limit entries taken from
            // offset 0.
            val photos = realm.where(PhotoOfTheDayStoredObject::class.java)
                .equalTo("rubricName", rubricName)
                .findAll()
                .sort("updatedAt", Sort.DESCENDING)
            NewsMapper.toPhotoOfTheDayList(RealmUtils.paginate(photos, limit, 0))
        } catch (e: Exception) {
            Collections.emptyList()
        } finally {
            realm.close()
        }
    }

    override fun getNewsByPath(params: NewsListParams): List<NewsDetails> {
        val realm = realmWrapper.getRealm()
        return try {
            // Unlike the page-based lists, limit and offset come straight from params.
            val paths = queryPaths(realm, params)
            mapPathsToNews(RealmUtils.paginate(paths, params.limit, params.offset), realm, params)
        } catch (e: Exception) {
            Collections.emptyList()
        } finally {
            realm.close()
        }
    }

    override fun getNewsList(parameters: NewsPageParams, page: Int, pageSize: Int): List<NewsDetails> {
        val realm = realmWrapper.getRealm()
        return try {
            // Search runs over article text, while the other lists go through the index rows
            // written by cacheNewsList.
            if (parameters.isSearch) {
                queryNewsBySearch(parameters, page, pageSize, realm)
            } else {
                queryListNews(parameters, page, pageSize, realm)
            }
        } catch (e: Exception) {
            Collections.emptyList()
        } finally {
            realm.close()
        }
    }

    override fun cacheNewsList(newsList: List<NewsDetails>, parameters: NewsPageParams) {
        // Search results are never cached, so later search reads only find articles cached through
        // other lists.
        if (parameters.isSearch) return
        for (news in newsList) {
            // Each article gets two separate transactions, first the index row and then the
            // article; a failure in either is ignored and the loop goes on.
            saveNewsListParams(parameters, news)
            persistNewsDetails(NewsMapper.toStoredObject(news))
        }
    }

    override fun addNewsPosts(newsId: Long, newsPostsStoredObject: NewsPostsStoredObject) {
        // A null or empty posts list returns before any Realm is opened.
        val posts = newsPostsStoredObject.posts
        if (posts == null || posts.isEmpty()) return
        val realm = realmWrapper.getRealm()
        try {
            realm.beginTransaction()
            val persisted = realm.where(NewsDetailsStoredObject::class.java)
                .equalTo("id", newsId)
                .findFirst()
            if (persisted != null) {
                // The posts are copied into Realm before they are linked, so the article's list
                // refers to stored rows.
                realm.copyToRealmOrUpdate(posts)
                // Inserting at index 0 puts the new batch, in its given order, ahead of the posts
                // already stored; if the article's posts list is null, nothing is linked.
                persisted.posts
                    ?.addAll(0, posts.toList())
                // The article's update time takes the posts batch's timestamp.
                persisted.updateTimeStamp = newsPostsStoredObject.timeStamp
                realm.commitTransaction()
            }
        } catch (e: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
        } finally {
            realm.close()
        }
    }

    override fun saveNewsDetails(newsDetails: NewsDetailsStoredObject): Boolean {
        val realm = realmWrapper.getRealm()
        try {
            realm.beginTransaction()
            // The whole replace, including reading the old state and deleting the old article,
            // happens in one transaction, so a failure leaves the stored article as it was.
            preserveLocalFields(newsDetails, realm)
            realm.commitTransaction()
        } catch (e: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            return false
        } finally {
            realm.close()
        }
        return true
    }

    override fun getLastVisitedTimeStamp(newsId: Long): Long {
        var timestamp: Long
        val realm = realmWrapper.getRealm()
        try {
            // A missing article and a thrown exception both give 0, which isNewsUnvisited also
            // reads as not visited.
            timestamp = realm.where(NewsDetailsStoredObject::class.java)
                .equalTo("id", newsId)
                .findFirst()
                ?.lastVisitedTimeStamp ?: 0L
        } catch (e: Exception) {
            timestamp = 0L
        } finally {
            realm.close()
        }
        return timestamp
    }

    override fun getUserVote(newsId: Long): String {
        // Stays as it is when the article is missing, has no vote, or the read throws.
        var userVote = ""
        val realm = realmWrapper.getRealm()
        try {
            val news = realm.where(NewsDetailsStoredObject::class.java)
                .equalTo("id", newsId)
                .findFirst()
            if (news != null) {
                val storedVote = news.userVote
                if (storedVote != null) {
                    userVote = storedVote
                }
            }
        } catch (e: Exception) {
        } finally {
            realm.close()
        }
        return userVote
    }

    override fun voteOnNews(newsId: Long, vote: String, isActive: Boolean) {
        val realm = realmWrapper.getRealm()
        try {
            realm.beginTransaction()
            val news = realm.where(NewsDetailsStoredObject::class.java)
                .equalTo("id", newsId)
                .findFirst()
            if (news != null) {
                // The old vote is read before it is overwritten, so the loop below can find the
                // option to decrement.
                val previousVote = news.userVote ?: ""
                // The vote is stored even when isActive is false; in that case the counts stay
                // unchanged.
                news.userVote = vote
                // Moves one vote from the previous choice to the new one
                if (isActive && news.votes != null) {
                    // Example: counts A=5 and B=3, previous vote A, new vote B, giving A=4 and
                    // B=4. A count already at 0 is not decremented.
                    for (item in news.votes!!) {
                        if (item.name == vote) {
                            item.count = item.count + 1
                            continue
                        }
                        if (item.name == previousVote) {
                            if (item.count > 0) {
                                item.count = item.count - 1
                            }
                        }
                    }
                }
            }
            realm.commitTransaction()
        } catch (e: Exception) {
        } finally {
            realm.close()
        }
    }

    override fun isNewsUnvisited(newsId: Long): Boolean {
        val realm = realmWrapper.getRealm()
        return try {
            // A missing article and a thrown exception both count as unvisited.
            val news = realm.where(NewsDetailsStoredObject::class.java)
                .equalTo("id", newsId)
                .findFirst()
            (news?.lastVisitedTimeStamp ?: 0L) == 0L
        } catch (e: Exception) {
            true
        } finally {
            realm.close()
        }
    }

    override fun clear() {
        val realm = realmWrapper.getRealm()
        try {
            realm.beginTransaction()
            // Copying to a plain list first means the deletes don't run while the live
            // RealmResults is being iterated.
            realm.where(NewsDetailsStoredObject::class.java).findAll().toList().forEach { it.cascadeDelete() }
            // Every row of these types is deleted in the same transaction as the articles, so a
            // failure keeps the whole cache.
            listOf(
                ConfigItemStoredObject::class.java, CurrencyStoredObject::class.java, DigestMetaStoredObject::class.java,
                ListNewsParamsStoredObject::class.java, OpinionStoredObject::class.java, PathStoredObject::class.java,
                PhotoOfTheDayStoredObject::class.java, SlideStoredObject::class.java, SupercoverStoredObject::class.java,
                TrafficStoredObject::class.java, VideoOfTheDayStoredObject::class.java, WeatherStoredObject::class.java
            ).forEach { realm.where(it).findAll().deleteAllFromRealm() }
            realm.commitTransaction()
        } catch (e: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
        } finally {
            realm.close()
        }
    }

    override fun removeOldNews() {
        val realm = realmWrapper.getRealm()
        try {
            // 30 days
            val cutoff = System.currentTimeMillis() - 2592000000L
            realm.beginTransaction()
            // Articles older than the cutoff are deleted only when they are not favorites, so
            // favorites are kept whatever their age.
            val oldNews = realm.where(NewsDetailsStoredObject::class.java)
                .lessThan("updateTimeStamp", cutoff)
                .and()
                .equalTo("isFavorite", false)
                .findAll()
            val iter = oldNews.iterator()
            while (iter.hasNext()) {
                iter.next().cascadeDelete()
            }
            realm.commitTransaction()
        } catch (e: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
        } finally {
            realm.close()
        }
    }

    override fun markNewsViewed(newsId: Long, arg: Long): Boolean {
        val realm = realmWrapper.getRealm()
        try {
            realm.beginTransaction()
            val news = realm.where(NewsDetailsStoredObject::class.java)
                .equalTo("id", newsId)
                .findFirst()
            if (news != null) {
                // Records the current time as the visit time and adds one view. Returns true when
                // no article has this id as well, since nothing fails.
                news.lastVisitedTimeStamp = System.currentTimeMillis()
            }
            if (news != null) {
                news.viewsCount = news.viewsCount + 1
            }
            realm.commitTransaction()
        } catch (e: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            return false
        } finally {
            realm.close()
        }
        return true
    }

    override fun getNewsPoll(newsId: Long): ImagesPollItem {
        var pollItem: ImagesPollItem
        val realm = realmWrapper.getRealm()
        try {
            val news = realm.where(NewsDetailsStoredObject::class.java)
                .equalTo("id", newsId)
                .findFirst()
            var stored: ImagesPollStoredObject? = null
            if (news != null) {
                val details = news.detailsList
                if (details != null) {
                    val iter = details.iterator()
                    while (iter.hasNext()) {
                        val elem = iter.next()
                        // Because the loop doesn't stop, the last detail item with a poll wins,
                        // while findImagesPoll takes the first.
                        if (elem.imagesPoll != null) {
                            stored = elem.imagesPoll
                        }
                    }
                }
            }
            // A missing article, no poll, or a null mapping all give a default ImagesPollItem.
            pollItem = NewsMapper.toImagesPollItem(stored) ?: ImagesPollItem()
        } catch (e: Exception) {
            pollItem = ImagesPollItem()
        } finally {
            realm.close()
        }
        return pollItem
    }

    override fun setNewsFavorite(newsId: Long, isFavorite: Boolean): Boolean {
        val realm = realmWrapper.getRealm()
        try {
            realm.beginTransaction()
            // An unknown id changes nothing and still returns true.
            realm.where(NewsDetailsStoredObject::class.java)
                .equalTo("id", newsId)
                .findFirst()
                ?.isFavorite = isFavorite
            realm.commitTransaction()
        } catch (e: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            return false
        } finally {
            realm.close()
        }
        return true
    }

    override fun getFavoriteNews(page: Int, pageSize: Int): List<NewsDetails> {
        val realm = realmWrapper.getRealm()
        return try {
            val favorites = realm.where(NewsDetailsStoredObject::class.java)
                .equalTo("isFavorite", true)
                .findAll()
            // Favorites are ordered by publishAt, newest first, and pages are 1-based like the
            // other page-based lists.
            val sorted = favorites.sort("publishAt", Sort.DESCENDING)
            NewsMapper.mapNewsDetailsList(RealmUtils.paginate(sorted, pageSize, (page - 1) * pageSize), true)
        } catch (e: Exception) {
            Collections.emptyList()
        } finally {
            realm.close()
        }
    }

    override fun getSupercovers(): List<SupercoverDetails> {
        val realm = realmWrapper.getRealm()
        return try {
            val all = realm.where(SupercoverStoredObject::class.java).findAll()
            // Returns every stored supercover, unpaged and unfiltered by rubric.
            NewsMapper.toSupercoverDetails(all)
        } catch (e: Exception) {
            Collections.emptyList()
        } finally {
            realm.close()
        }
    }

    override fun getOpinions(): List<OpinionItem> {
        val realm = realmWrapper.getRealm()
        return try {
            val all = realm.where(OpinionStoredObject::class.java).findAll()
            mapOpinionsToItems(all)
        } catch (e: Exception) {
            Collections.emptyList()
        } finally {
            realm.close()
        }
    }

    override fun addPollResults(pollResults: List<PollResultStoredObject>, newsId: Long): Boolean {
        // An empty batch returns false without opening a Realm.
        if (pollResults.isEmpty()) return false
        val realm = realmWrapper.getRealm()
        try {
            realm.beginTransaction()
            val news = realm.where(NewsDetailsStoredObject::class.java)
                .equalTo("id", newsId)
                .findFirst()
            val iter = pollResults.iterator()
            while (iter.hasNext()) {
                val newResult = iter.next()
                if (news != null) {
                    val existing = news.pollResults
                    if (existing != null) {
                        val existingIter = existing.iterator()
                        while (existingIter.hasNext()) {
                            val existingResult = existingIter.next()
                            // A fresh result carries no reader choices, so votedAnswers is taken
                            // from the stored result with the same pollId; with several matches,
                            // the last one wins.
                            if (existingResult.pollId == newResult.pollId) {
                                newResult.votedAnswers = existingResult.votedAnswers
                            }
                        }
                    }
                }
                // Results are stored even when no article has this id; they are linked only when
                // the article exists.
                realm.copyToRealmOrUpdate(newResult)
            }
            if (news != null) {
                // Clearing and then adding all leaves the article with exactly this batch, in its
                // given order; stored results missing from the batch are unlinked.
                news.pollResults?.clear()
            }
            if (news != null) {
                news.pollResults?.addAll(pollResults)
            }
            realm.commitTransaction()
        } catch (e: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            return false
        } finally {
            realm.close()
        }
        return true
    }

    override fun updatePollResult(pollResultStoredObject: PollResultStoredObject, newsId: Long) {
        val realm = realmWrapper.getRealm()
        try {
            realm.beginTransaction()
            val news = realm.where(NewsDetailsStoredObject::class.java)
                .equalTo("id", newsId)
                .findFirst() ?: return
            // The result is stored before the article's list is searched for its pollId.
            realm.copyToRealmOrUpdate(pollResultStoredObject)
            val results = news.pollResults
            if (results != null) {
                // Every entry with the same pollId is replaced, not just the first one. When none
                // matches, the stored result is not linked to the article.
                val totalSize = results.size
                for (i in 0 until totalSize) {
                    val element = results[i]
                    if (element?.pollId == pollResultStoredObject.pollId) {
                        news.pollResults?.set(i, pollResultStoredObject)
                    }
                }
                realm.commitTransaction()
            }
        } catch (e: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
        } finally {
            realm.close()
        }
    }

    override fun getPollResult(newsId: Long, pollId: String): PollResult {
        val realm = realmWrapper.getRealm()
        try {
            val news = realm.where(NewsDetailsStoredObject::class.java)
                .equalTo("id", newsId)
                .findFirst()
            if (news != null) {
                val results = news.pollResults
                if (results != null) {
                    // The first result with this pollId is used. Otherwise, and on error,
                    // PollResult.EMPTY is returned.
                    val result = results.firstOrNull { it.pollId == pollId }
                    return if (result != null) toPollResultModel(result) else PollResult.EMPTY
                }
            }
            return PollResult.EMPTY
        } catch (e: Exception) {
            return PollResult.EMPTY
        } finally {
            realm.close()
        }
    }

    override fun sentReaction(slideId: Long, status: String): Boolean {
        val realm = realmWrapper.getRealm()
        var sent = false
        try {
            realm.beginTransaction()
            // Returns true only when the slide exists and its status was committed; a missing
            // slide or an exception gives false.
            val slide = realm.where(SlideStoredObject::class.java)
                .equalTo("id", slideId)
                .findFirst()
            if (slide != null) {
                slide.status = status
                realm.commitTransaction()
                sent = true
            }
        } catch (e: Exception) {
        } finally {
            realm.close()
        }
        return sent
    }

    override fun updatePollImages(newsId: Long, pollImagesStoredObject: ImagesPollStoredObject) {
        val answers = pollImagesStoredObject.answers
        // A null or empty answers list returns before any Realm is opened.
        if (answers == null || answers.isEmpty()) return
        val realm = realmWrapper.getRealm()
        try {
            realm.beginTransaction()
            val news = realm.where(NewsDetailsStoredObject::class.java)
                .equalTo("id", newsId)
                .findFirst()
            if (news != null) {
                val details = news.detailsList
                if (details != null) {
                    val detailsIter = details.iterator()
                    while (detailsIter.hasNext()) {
                        val element = detailsIter.next()
                        val targetPoll = element.imagesPoll
                        if (targetPoll != null) {
                            // isActive is copied only when the update carries both settings and an
                            // isActive value; otherwise the stored flag stays.
                            if (pollImagesStoredObject.settingsPoll != null
                                && pollImagesStoredObject.settingsPoll!!.isActive != null) {
                                targetPoll.settingsPoll!!.isActive =
                                    pollImagesStoredObject.settingsPoll!!.isActive!!
                            }
                            // votedUsersCount is always overwritten, even when the update's value
                            // is null or zero.
                            targetPoll.votedUsersCount =
                                pollImagesStoredObject.votedUsersCount
                            val targetAnswers = targetPoll.answers
                            if (targetAnswers != null) {
                                val targetIter = targetAnswers.iterator()
                                while (targetIter.hasNext()) {
                                    val stored = targetIter.next()
                                    // Stored answers are matched to incoming ones by id. Stored
                                    // answers with no match keep their values, and incoming
                                    // answers with no stored match are not added.
                                    val anchor = stored.id
                                    val source = pollImagesStoredObject.answers
                                        ?.firstOrNull { it.id == anchor }
                                    if (source != null) {
                                        stored.isVoted = source.isVoted
                                        stored.votesCount = source.votesCount
                                    }
                                }
                            }
                            realm.copyToRealmOrUpdate(element)
                        }
                    }
                }
            }
            realm.commitTransaction()
        } catch (e: Exception) {
        } finally {
            realm.close()
        }
    }

    override fun getWeatherBundle(): RubricsList {
        val realm = realmWrapper.getRealm()
        return try {
            // Takes the first row of each type; the replace helpers keep at most one row per type.
            // Any exception gives a RubricsList with all three parts null.
            val weather = realm.where(WeatherStoredObject::class.java).findFirst()
            val currency = realm.where(CurrencyStoredObject::class.java).findFirst()
            val traffic = realm.where(TrafficStoredObject::class.java).findFirst()
            NewsMapper.toRubricsList(weather, currency, traffic)
        } catch (e: Exception) {
            RubricsList(null, null, null)
        } finally {
            realm.close()
        }
    }

    override fun getDigest(parameters: RubricConfig): DigestConfig? {
        val realm = realmWrapper.getRealm()
        return try {
            // Example: for a TABLET_PORT digest, only the rubric's items with settingsTabletType
            // true are kept, ordered by position ascending.
            val items = realm.where(ConfigItemStoredObject::class.java)
                .equalTo(deviceFlagName(parameters.digestType), true)
                .and()
                .equalTo("rubricName", parameters.rubricName)
                .findAll()
            val sorted = items.sort("position", Sort.ASCENDING)
            val metaStored = realm.where(DigestMetaStoredObject::class.java)
                .equalTo("rubricName", parameters.rubricName)
                .findFirst()
            // With no meta row for the rubric, the update time is 0.
            val updateTimeStamp = metaStored?.updateTimeStamp ?: 0L
            NewsMapper.toDigestConfig(sorted, updateTimeStamp)
        } catch (e: Exception) {
            null
        } finally {
            realm.close()
        }
    }

    override fun getNewsByIdOrAlias(newsId: Long?, alias: String?): NewsContainer {
        val realm = realmWrapper.getRealm()
        return try {
            // The id takes precedence; the alias is looked up only when newsId is null.
            val stored = if (newsId == null) {
                realm.where(NewsDetailsStoredObject::class.java)
                    .equalTo("alias", alias ?: "")
                    .findFirst()
            } else {
                realm.where(NewsDetailsStoredObject::class.java)
                    .equalTo("id", newsId)
                    .findFirst()
            }
            val newsDetails = NewsMapper.mapNewsDetails(stored, true)
            // A missing article, a null mapping or an exception all give NewsDetails.getDefault()
            // instead of an empty container.
            if (newsDetails != null) {
                NewsContainer(newsDetails)
            } else {
                NewsContainer(NewsDetails.getDefault())
            }
        } catch (e: Exception) {
            NewsContainer(NewsDetails.getDefault())
        } finally {
            realm.close()
        }
    }

    override fun saveDigestBundle(bundle: ParsedDigestBundle): Boolean {
        val realm = realmWrapper.getRealm()
        try {
            realm.beginTransaction()
            // All supercovers are deleted in their own transaction first. A failure here is
            // swallowed, and the save goes on.
            deleteSupercovers(realm)
            realm.commitTransaction()
        } catch (e: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
        }

        // Everything else is written in one transaction, so any exception cancels all of these
        // steps together and returns false. The supercover deletion above stays committed.
        try {
            realm.beginTransaction()
            replaceConfigItems(bundle.rubricName, bundle.config, realm)
            replaceDigestMeta(bundle.rubricName, bundle.meta, realm)
            replaceWeather(bundle.weather, realm)
            replaceCurrency(bundle.currency, realm)
            replaceTraffic(bundle.traffic, realm)
            replacePhotoOfTheDay(bundle.rubricName, bundle.photos, realm)
            replaceVideoOfTheDay(bundle.rubricName, bundle.videos, realm)
            saveSupercovers(bundle.superCovers, realm)
            // Articles are saved before the placement rows that point to them by newsId.
            saveNewsList(bundle.news, realm)
            replacePaths(bundle.rubricName, bundle.paths, realm)
            replaceOpinions(bundle.opinions, realm)
            realm.commitTransaction()
        } catch (e: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            return false
        } finally {
            realm.close()
        }
        return true
    }
}
