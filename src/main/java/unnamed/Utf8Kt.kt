package unnamed

/**
 * Counts the bytes of the UTF-8 encoding of [beginIndex, endIndex), e.g. "a€" gives 1 + 3 = 4.
 */
internal fun String.utf8Size(beginIndex: Int = 0, endIndex: Int = length): Long {
  require(beginIndex >= 0) { "beginIndex < 0: $beginIndex" }
  require(endIndex >= beginIndex) { "endIndex < beginIndex: $endIndex < $beginIndex" }
  require(endIndex <= length) { "endIndex > string.length: $endIndex > $length" }

  var result = 0L
  var i = beginIndex
  while (i < endIndex) {
    when (val c = this[i].toInt()) {
      in 0x00..0x7f -> {
        // 1 byte per character.
        result++
        i++
      }
      in 0x80..0x07ff -> {
        // 2 bytes per character.
        result += 2
        i++
      }
      in 0xd800..0xdfff -> {
        // A surrogate: either the start of a high + low pair, or unpaired.
        val low = if (i + 1 < endIndex) this[i + 1].toInt() else 0
        // A high surrogate at endIndex - 1 sees low = 0 and counts as unpaired, 1 byte.
        if (c <= 0xdbff && low in 0xdc00..0xdfff) {
          // It's a valid surrogate pair that will be encoded with 4 bytes.
          result += 4
          i += 2 // consume both characters
        } else {
          // Unpaired surrogate counts as 1 byte.
          result += 1
          i++
        }
      }
      else -> {
        // 3 bytes per character.
        result += 3
        i++
      }
    }
  }
  return result
}
