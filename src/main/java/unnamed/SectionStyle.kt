/*
 * Places for widget rows; DIGEST is the only one, with the place name digest.
 */
package unnamed

/**
 * Where a widget row stands; placeName goes into the links of its items.
 */
enum class SectionStyle(val placeName: String) {
    DIGEST("digest")
}
