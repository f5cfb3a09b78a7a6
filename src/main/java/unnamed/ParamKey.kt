package unnamed

/**
 * A request parameter; key is its name in the config's parameter lists.
 */
enum class ParamKey(val key: String) {
    REGION_ID("regionId"),
    USER_REGION("userRegion"),
    REGION("region"),
    PROJECT_TITLE("projectTitle"),
    CITY("city"),
    RECORD_ID("recordId"),
    RUBRIC("rubric"),
    PROFILE_ID("profileId"),
    PARENT_ID("parentId"),
    POLL_ID("pollId"),
    IDS("ids"),
    LAST_TIME("lastTime"),
    SEARCH_DATE("searchDate"),
    PAGE("page"),
    PAGE_SIZE("pageSize"),
    LIMIT("limit"),
    VIEWS_TYPE("viewsType"),
    TEXT("text"),
    NICK("nick"),
    LOGIN("login"),
    PASSWORD("password"),
    CODE("code"),
    VOTE("vote"),
    COMMENT_ID("commentId"),
    SORT("sort"),
    ANSWER("answer"),
    NAME("name"),
    TYPE("type"),
    TITLE("title"),
    URL("url"),
    PREV("prev"),
    NEXT("next"),
    DESCRIPTION("description"),
    ENTITY("entity"),
    X_APP_AUTH("X-App-Auth"),
    X_APP_SESSION("X-App-Session"),
    X_APP_DEVICE_ID("X-App-Device-Id")
}
