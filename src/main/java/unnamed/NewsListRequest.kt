/*
 * Builds a GET_NEWS_LIST request from a NewsListParams, sending only the filters that are set plus
 * the page bounds.
 */
package unnamed

/**
 * A page of news; an empty rubric asks for all of them, a theme, tag or format narrows them.
 */
class NewsListRequest(private val params: NewsListParams) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.GET_NEWS_LIST

    override val parameters: Map<ParamKey, String>
        get() = HashMap<ParamKey, String>().apply {
            if (params.rubricId.isNotEmpty()) put(ParamKey.RUBRIC_ID, params.rubricId)
            if (params.themeId.isNotEmpty()) put(ParamKey.THEME_ID, params.themeId)
            if (params.tagId.isNotEmpty()) put(ParamKey.TAG_ID, params.tagId)
            if (params.formatId.isNotEmpty()) put(ParamKey.FORMAT_ID, params.formatId)
            if (params.searchQuery.isNotEmpty()) put(ParamKey.QUERY, params.searchQuery)
            // Offset and limit are always sent, zero included. Offset 20 with limit 10 asks for
            // the third page of ten.
            put(ParamKey.OFFSET, params.offset.toString())
            put(ParamKey.LIMIT, params.limit.toString())
        }
}
