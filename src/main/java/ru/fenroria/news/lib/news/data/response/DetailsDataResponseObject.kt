/*
 * Gson model of a full article: its metadata, flags, counters and body. Four field adapters handle
 * the parts that need custom parsing: CategoryListDeserializer for formats, MainPhotoDeserializer
 * for the main photo, NewsBlocksDeserializer to turn text and lead into block lists, and
 * UrlsDeserializer for urls. The links field nests more instances of this same type, so related
 * articles reuse this model.
 */
package ru.fenroria.news.lib.news.data.response

import ru.fenroria.news.lib.news.data.response.deserializer.CategoryListDeserializer
import ru.fenroria.news.lib.news.data.response.deserializer.MainPhotoDeserializer
import ru.fenroria.news.lib.news.data.response.deserializer.NewsBlocksDeserializer
import ru.fenroria.news.lib.news.data.response.deserializer.UrlsDeserializer

import com.google.gson.annotations.JsonAdapter

/**
 * No parameter has a default, so Gson creates instances without calling this constructor and fills
 * the fields directly. A missing key then leaves a Boolean false, a Long zero, and a list null,
 * even where the list's type is declared non-null.
 */
class DetailsDataResponseObject(
    val id: Long,
    val authors: MutableList<AuthorsResponseObject>?,
    val commentsCount: Long,
    val commercialLabel: String?,
    val customUrl: String?,
    @JsonAdapter(CategoryListDeserializer::class) val formats: MutableList<CategoryResponseObject>,
    val header: String?,
    val headerKeywords: MutableList<String>?,
    val isCommentsAllowed: Boolean,
    val isCommercial: Boolean,
    val isCriminal: Boolean,
    val isMatureContent: Boolean,
    val isValidated: Boolean,
    val links: MutableList<DetailsDataResponseObject>?,
    @JsonAdapter(MainPhotoDeserializer::class) val mainPhoto: PhotoBlockResponseObject?,
    val posts: MutableList<PostItemResponseObject>,
    val cards: MutableList<CardItemResponseObject>,
    val publishAt: String?,
    val updatedAt: String?,
    val rubrics: MutableList<CategoryResponseObject>?,
    val rugionCommentsUuid: String?,
    val socialShare: MutableList<SocialShareResponseObject>?,
    val sourceAndAuthors: String?,
    val subheader: String?,
    val tags: MutableList<String>?,
    @JsonAdapter(NewsBlocksDeserializer::class) val text: List<BlockElementResponseObject>?,
    @JsonAdapter(NewsBlocksDeserializer::class) val lead: List<BlockElementResponseObject>?,
    val themes: MutableList<CategoryResponseObject>?,
    val type: String?,
    val updatesStatus: String?,
    @JsonAdapter(UrlsDeserializer::class) val urls: UrlsResponseObject?,
    val viewsCount: Long,
    val votes: MutableList<VoteResponseObject>,
    val isBaa: Boolean,
    val isContraindications: Boolean,
    val isCreditRisks: Boolean,
    val isFinancialRisks: Boolean
)
