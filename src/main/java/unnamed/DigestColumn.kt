package unnamed

/**
 * The column of the digest a news was opened from; only landscape tablets have a left one.
 */
enum class DigestColumn {
    Left,
    Center
}
