/*
 * Kinds of content, each paired with a human-readable label.
 */
package unnamed

enum class ContentType(val label: String) {

    NEWS("News"),

    PHOTO_OF_THE_DAY("Photo of the Day"),

    VIDEO_OF_THE_DAY("Video of the Day"),

    PHOTO("Photo"),

    TEST_RESULT("Test Result"),

    APPLICATION("Application");
}
