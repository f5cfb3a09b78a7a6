/*
 * The two crops that a row can apply to its picture.
 */
package unnamed

/**
 * How a row crops its picture.
 */
enum class ImageShape {
    RECTANGLE,
    CIRCLE
}
