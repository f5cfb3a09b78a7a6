/*
 * Each constant carries the operation id that the config's paths are looked up by. The id must
 * match the config's operation exactly; the constant's name is used only in code.
 */
package unnamed

/**
 * The server operations that the app calls; operationId names the operation in the config's paths.
 */
enum class ApiMethod(val operationId: String) {
    /**
     * Every id is the constant's name in camel case: GET_POSTS gives getPosts and
     * GET_COMMENTS_COMPLAIN_REASONS gives getCommentsComplainReasons. A new constant should keep
     * that match with the config.
     */
    GET_POSTS("getPosts"),
    GET_MENU("getMenu"),
    GET_DIGEST("getDigest"),
    GET_NEWS_LIST("getNewsList"),
    GET_RECORD("getRecord"),
    GET_SESSION("getSession"),
    GET_USER_PROFILE("getUserProfile"),
    GET_USER_COMMENTS("getUserComments"),
    GET_STATIC_PAGE("getStaticPage"),
    GET_POLLS("getPolls"),
    GET_NEW_COMMENTS("getNewComments"),
    GET_COMMENTS("getComments"),
    PUT_COMMENT_VOTES("putCommentVotes"),
    POST_COMMENT_COMPLAINT("postCommentComplaint"),
    GET_NEW_ANSWERS("getNewAnswers"),
    GET_COMMENTS_COMPLAIN_REASONS("getCommentsComplainReasons"),
    DELETE_NEW_ANSWERS("deleteNewAnswers"),
    POST_SEND_MISTAKE("postSendMistake"),
    POST_FEEDBACK("postFeedback"),
    POST_PROBLEM("postProblem"),
    POST_SEND_COMMENT("postSendComment"),
    POST_RESEND_CODE("postResendCode"),
    POST_REGISTER("postRegister"),
    POST_CONFIRM_CODE("postConfirmCode"),
    POST_CHANGE_PASSWORD("postChangePassword"),
    GET_USER_DETAIL("getUserDetail"),
    GET_USER_ACCOUNT("getUserAccount"),
    GET_USER_BAN("getUserBan"),
    POST_EDIT_PROFILE("postEditProfile"),
    POST_POLLS("postPolls"),
    PUT_HITS("putHits"),
    /**
     * PUT_ARTICLE_VOTES and GET_ARTICLE_VOTES are both built from ArticleVoteParams; only the vote
     * value, sent with the first, sets them apart.
     */
    PUT_ARTICLE_VOTES("putArticleVotes"),
    GET_ARTICLE_VOTES("getArticleVotes"),
    GET_COMPANY_DATA("getCompanyData"),
    GET_STORIES("getStories"),
    PUT_STORY_REACTION("putStoryReaction")
}
