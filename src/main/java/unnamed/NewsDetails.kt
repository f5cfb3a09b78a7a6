/*
 * Holds one news item's data in a class whose constructor properties all have defaults, so an
 * instance can be built from an id alone. getDefault builds the id -1 placeholder that
 * isPlaceholder detects. displayUrl, isLongread, hasCustomUrl and isStarted derive answers from
 * the url, customUrl, type and updatesStatus strings. equals, hashCode and toString are written by
 * hand over the same property list in constructor order, so a property added to the constructor
 * must be added to all three to keep equality and hashing consistent.
 */
package unnamed

import java.util.Collections

/**
 * Only isFavorite, lastVisitedTimeStamp and appearance are var. Because equals and hashCode read
 * them, changing one after the instance is stored as a key in a hash-based set or map leaves it
 * under its old hash. Empty strings, empty lists, zero counts, null commercialLabel and mainPhoto,
 * Trend.NONE and Appearance.UNSPECIFIED serve as the absent values.
 */
class NewsDetails(
    val id: Long,
    val authors: List<String> = Collections.emptyList(),
    val commentsCount: Long = 0L,
    val commercialLabel: CommercialLabel? = null,
    val customUrl: String = "",
    val formats: List<Category> = Collections.emptyList(),
    val title: String = "",
    val headerKeywords: List<String> = Collections.emptyList(),
    val isCommentsAllowed: Boolean = false,
    val isCommercial: Boolean = false,
    val hasMainPhotoCommercialLabel: Boolean = false,
    val isCriminal: Boolean = false,
    val isMatureContent: Boolean = false,
    val isValidated: Boolean = false,
    val links: List<Link> = Collections.emptyList(),
    val mainPhoto: Photo? = null,
    val posts: List<Post> = Collections.emptyList(),
    val publishAt: String = "",
    val rubrics: List<Category> = Collections.emptyList(),
    val rugionCommentsUuid: String = "",
    val socialShare: List<String> = Collections.emptyList(),
    val subheader: String = "",
    val sourceAndAuthors: String = "",
    val tags: List<String> = Collections.emptyList(),
    val detailsList: List<FeedItem> = Collections.emptyList(),
    val themes: List<Category> = Collections.emptyList(),
    val trend: Trend = Trend.NONE,
    val type: String = "",
    val testResults: List<TestResult> = Collections.emptyList(),
    val totalTestCount: Int = 0,
    val updatesStatus: String = "",
    val url: String = "",
    val urlComments: String = "",
    val viewsCount: Long = 0L,
    val updateTimeStamp: Long = 0L,
    var isFavorite: Boolean = false,
    var lastVisitedTimeStamp: Long = 0L,
    var appearance: Appearance = Appearance.UNSPECIFIED,
    val votes: List<TitledItem> = emptyList(),
    val userVote: String = "",
    val metaThemeName: String = "",
    val cardList: List<CardItem> = Collections.emptyList(),
    val isBaa: Boolean = false,
    val isContraindications: Boolean = false,
    val isCreditRisks: Boolean = false,
    val isFinancialRisks: Boolean = false,
    val leadList: List<FeedItem> = Collections.emptyList(),
) {

    companion object {
        /**
         * Builds the placeholder: id -1 with every other property at its default. Any instance
         * with id -1 counts as a placeholder, not only the one built here.
         */
        fun getDefault(): NewsDetails {
            return NewsDetails(-1L)
        }
    }

    // A non-empty customUrl wins over url. For example, customUrl "" and url "a" gives "a", while
    // customUrl "b" gives "b" whatever url holds.
    val displayUrl: String
        get() = if (customUrl.length > 0) {
            customUrl
        } else {
            url
        }

    // Exact, case-sensitive match against the whole status, so "Started" or "started " gives
    // false.
    fun isStarted(): Boolean {
        return "started" == updatesStatus
    }

    val hasCustomUrl: Boolean
        get() = customUrl.length > 0

    val isPlaceholder: Boolean
        get() = id == -1L

    // Parsed as (type contains "longread" and url non-empty) or customUrl non-empty, because &&
    // binds tighter than ||. So type "news", url "", customUrl "x" gives true, while type
    // "longread", url "", customUrl "" gives false. The contains check is case-sensitive and also
    // matches substrings.
    val isLongread: Boolean
        get() = type.contains("longread") && url.length > 0 || customUrl.length > 0

    // Identity returns true at once, and the is-check rejects null and other types while
    // smart-casting other. Properties are then compared in constructor order, and the first
    // mismatch returns false. Lists compare element by element through their elements' own equals.
    // Derived properties such as displayUrl are not compared, because they follow from the
    // compared fields.
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is NewsDetails -> false
        this.id != other.id -> false
        this.authors != other.authors -> false
        this.commentsCount != other.commentsCount -> false
        this.commercialLabel != other.commercialLabel -> false
        this.customUrl != other.customUrl -> false
        this.formats != other.formats -> false
        this.title != other.title -> false
        this.headerKeywords != other.headerKeywords -> false
        this.isCommentsAllowed != other.isCommentsAllowed -> false
        this.isCommercial != other.isCommercial -> false
        this.hasMainPhotoCommercialLabel != other.hasMainPhotoCommercialLabel -> false
        this.isCriminal != other.isCriminal -> false
        this.isMatureContent != other.isMatureContent -> false
        this.isValidated != other.isValidated -> false
        this.links != other.links -> false
        this.mainPhoto != other.mainPhoto -> false
        this.posts != other.posts -> false
        this.publishAt != other.publishAt -> false
        this.rubrics != other.rubrics -> false
        this.rugionCommentsUuid != other.rugionCommentsUuid -> false
        this.socialShare != other.socialShare -> false
        this.subheader != other.subheader -> false
        this.sourceAndAuthors != other.sourceAndAuthors -> false
        this.tags != other.tags -> false
        this.detailsList != other.detailsList -> false
        this.themes != other.themes -> false
        this.trend != other.trend -> false
        this.type != other.type -> false
        this.testResults != other.testResults -> false
        this.totalTestCount != other.totalTestCount -> false
        this.updatesStatus != other.updatesStatus -> false
        this.url != other.url -> false
        this.urlComments != other.urlComments -> false
        this.viewsCount != other.viewsCount -> false
        updateTimeStamp != other.updateTimeStamp -> false
        // Mutable fields take part too, so two copies of the same item stop being equal once only
        // one of them is marked favourite or revisited.
        this.isFavorite != other.isFavorite -> false
        this.lastVisitedTimeStamp != other.lastVisitedTimeStamp -> false
        this.appearance != other.appearance -> false
        this.votes != other.votes -> false
        this.userVote != other.userVote -> false
        this.metaThemeName != other.metaThemeName -> false
        this.cardList != other.cardList -> false
        this.isBaa != other.isBaa -> false
        this.isContraindications != other.isContraindications -> false
        this.isCreditRisks != other.isCreditRisks -> false
        this.isFinancialRisks != other.isFinancialRisks -> false
        this.leadList != other.leadList -> false
        else -> true
    }

    override fun hashCode(): Int {
        // Folds the same properties that equals compares with a multiplier of 31, which keeps
        // equal instances at equal hashes; Int overflow simply wraps. A null commercialLabel or
        // mainPhoto contributes 0. For id -1, Long hashing XORs the high and low 32-bit halves,
        // giving a starting value of 0.
        var result: Int = id.hashCode()
        result = 31 * result + authors.hashCode()
        result = 31 * result + commentsCount.hashCode()
        result = 31 * result + (commercialLabel?.hashCode() ?: 0)
        result = 31 * result + customUrl.hashCode()
        result = 31 * result + formats.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + headerKeywords.hashCode()
        result = 31 * result + isCommentsAllowed.hashCode()
        result = 31 * result + isCommercial.hashCode()
        result = 31 * result + hasMainPhotoCommercialLabel.hashCode()
        result = 31 * result + isCriminal.hashCode()
        result = 31 * result + isMatureContent.hashCode()
        result = 31 * result + isValidated.hashCode()
        result = 31 * result + links.hashCode()
        result = 31 * result + (mainPhoto?.hashCode() ?: 0)
        result = 31 * result + posts.hashCode()
        result = 31 * result + publishAt.hashCode()
        result = 31 * result + rubrics.hashCode()
        result = 31 * result + rugionCommentsUuid.hashCode()
        result = 31 * result + socialShare.hashCode()
        result = 31 * result + subheader.hashCode()
        result = 31 * result + sourceAndAuthors.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + detailsList.hashCode()
        result = 31 * result + themes.hashCode()
        result = 31 * result + trend.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + testResults.hashCode()
        result = 31 * result + totalTestCount.hashCode()
        result = 31 * result + updatesStatus.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + urlComments.hashCode()
        result = 31 * result + viewsCount.hashCode()
        result = 31 * result + updateTimeStamp.hashCode()
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + lastVisitedTimeStamp.hashCode()
        result = 31 * result + appearance.hashCode()
        result = 31 * result + votes.hashCode()
        result = 31 * result + userVote.hashCode()
        result = 31 * result + metaThemeName.hashCode()
        result = 31 * result + cardList.hashCode()
        result = 31 * result + isBaa.hashCode()
        result = 31 * result + isContraindications.hashCode()
        result = 31 * result + isCreditRisks.hashCode()
        result = 31 * result + isFinancialRisks.hashCode()
        result = 31 * result + leadList.hashCode()
        return result
    }

    // Prints every constructor property in order, with nested objects and lists rendered by their
    // own toString; derived properties are left out. Lists such as posts and detailsList are
    // printed in full, so the output can be long.
    override fun toString(): String {
        return "NewsDetails(id=$id, authors=$authors, commentsCount=$commentsCount, commercialLabel=$commercialLabel, customUrl=$customUrl, formats=$formats, title=$title, headerKeywords=$headerKeywords, isCommentsAllowed=$isCommentsAllowed, isCommercial=$isCommercial, hasMainPhotoCommercialLabel=$hasMainPhotoCommercialLabel, isCriminal=$isCriminal, isMatureContent=$isMatureContent, isValidated=$isValidated, links=$links, mainPhoto=$mainPhoto, posts=$posts, publishAt=$publishAt, rubrics=$rubrics, rugionCommentsUuid=$rugionCommentsUuid, socialShare=$socialShare, subheader=$subheader, sourceAndAuthors=$sourceAndAuthors, tags=$tags, detailsList=$detailsList, themes=$themes, trend=$trend, type=$type, testResults=$testResults, totalTestCount=$totalTestCount, updatesStatus=$updatesStatus, url=$url, urlComments=$urlComments, viewsCount=$viewsCount, updateTimeStamp=$updateTimeStamp, isFavorite=$isFavorite, lastVisitedTimeStamp=$lastVisitedTimeStamp, appearance=$appearance, votes=$votes, userVote=$userVote, metaThemeName=$metaThemeName, cardList=$cardList, isBaa=$isBaa, isContraindications=$isContraindications, isCreditRisks=$isCreditRisks, isFinancialRisks=$isFinancialRisks, leadList=$leadList)"
    }
}
