/*
 * Holds cache settings for one path, with -1 or null marking unset values, and turns them into
 * millisecond times through a fixed fallback order. withOverrides copies an instance with new
 * fallback seconds, and the copy starts with an empty list of child paths.
 */
package unnamed

class CacheControl(
  val canonicalPath: FilePath,
  val enabled: Boolean = false,
  private val comment: String = "",
  private val minAge: Long = -1,
  val maxAge: Long = -1,
  val staleWindow: Long = -1,
  val priority: Int = -1,
  val updatedAt: Long = -1,
  private val version: Int = -1,
  private val retries: Int = -1,
  private val maxAgeMillis: Long? = null,
  private val staleMillis: Long? = null,
  private val maxAgeSeconds: Long? = null,
  private val maxAgeFallback: Int? = null,
  private val staleFallback: Int? = null,
  private val expiryFallback: Int? = null
) {

  val children = mutableListOf<FilePath>()

  fun withOverrides(
    maxAgeOverride: Int?,
    staleOverride: Int?,
    expiryOverride: Int?
  ): CacheControl {
    // The three overrides fill the maxAgeFallback, staleFallback and expiryFallback slots, in that
    // order.
    return CacheControl(
      canonicalPath,
      enabled,
      comment,
      minAge,
      maxAge,
      staleWindow,
      priority,
      updatedAt,
      version,
      retries,
      maxAgeMillis,
      staleMillis,
      maxAgeSeconds,
      maxAgeOverride,
      staleOverride,
      expiryOverride
    )
  }

  // Raw value when present, otherwise the fallback given in seconds
  fun getMaxAgeMillis(): Long? {
    // Reads maxAgeSeconds first and otherwise expiryFallback, not maxAgeFallback; for example a
    // fallback of 30 gives 30000.
    return if (maxAgeSeconds != null) CacheTime.toEpochMillis(maxAgeSeconds) else expiryFallback?.times(1000L)
  }

  fun getStaleMillis(): Long? {
    return if (staleMillis != null) CacheTime.toEpochMillis(staleMillis) else staleFallback?.times(1000L)
  }

  // Last resort combines version and retries when retries is set
  fun getExpiryMillis(): Long? {
    // Checked in order: maxAgeMillis, then maxAgeFallback in seconds, then version and retries,
    // else null.
    return when {
      maxAgeMillis != null -> CacheTime.toEpochMillis(maxAgeMillis)
      maxAgeFallback != null -> maxAgeFallback.times(1000L)
      retries != -1 -> CacheTime.combineToMillis(version, retries)
      else -> null
    }
  }
}
