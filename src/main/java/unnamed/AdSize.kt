package unnamed

/**
 * Which native ad layout a block asks for.
 */
enum class AdSize { SMALL, LARGE }
