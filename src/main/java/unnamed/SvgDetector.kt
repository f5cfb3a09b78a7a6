package unnamed

import unnamed.ByteSequence.Companion.encodeUtf8

internal object SvgDetector {
  private val svgPrefix = "<svg".encodeUtf8()
  private val angleBracket = "<".encodeUtf8()

  /**
   * Checks that the source starts with `<` and contains `<svg` within its first 1024 bytes.
   */
  fun isSvg(
    source: DecodeContext,
    bufferedSource: ByteSource,
  ): Boolean {
    // A cheap check of the first byte rejects most non-SVG input before any search.
    if (!bufferedSource.rangeEquals(0, angleBracket)) return false
    // Only bytes 0 to 1024 are searched; a "<svg" tag starting later is not detected.
    val idx = SourceSearch.indexOf(bufferedSource, svgPrefix, 0, 1024)
    // -1 means the prefix was not found in that range.
    return idx != -1L
  }
}
