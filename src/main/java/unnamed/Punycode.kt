/*
 * Converts domain names between Unicode and Punycode's ASCII form, one dot-separated label at a
 * time. encode and decode hand each label to encodeLabel or decodeLabel, which append to one
 * shared Buffer2; if any label fails, the whole call returns null. All-ASCII labels are left
 * unchanged when encoding, and labels without a case-insensitive xn-- prefix are left unchanged
 * when decoding. Both directions share the digit alphabet, the threshold rule and adapt.
 */
package unnamed

/**
 * Unicode to ASCII encoding using Punycode scheme.
 */
object Punycode {

    private const val PREFIX = "xn--"
    private val PREFIX_BYTES: ByteString

    init {
        PREFIX_BYTES = ByteString.e.d(PREFIX)
    }

    /**
     * Digit values 0 to 25 are written as a to z and 26 to 35 as 0 to 9; the remaining constants
     * are the scheme's fixed bias parameters.
     */
    private const val BASE = 36
    private const val FIRST_DIGIT = 'a'
    private const val FIRST_UPPERCASE_DIGIT = 'A'
    private const val FIRST_NUMBER_DIGIT = '0'
    private const val DELIMITER = '-'
    private const val TMIN = 1
    private const val TMAX = 26
    private const val SKEW = 38
    private const val DAMP = 700
    private const val INITIAL_BIAS = 72
    private const val INITIAL_N = 128
    private const val MAX_CODE_POINT = 0x10FFFF
    private const val UTF16_NON_BMP_OFFSET = 0x10000

    /**
     * Bias adaptation method
     */
    private fun adapt(delta: Int, numPoints: Int, firstTime: Boolean): Int {
        // The first adaptation divides by DAMP and later ones by 2, then del / numPoints is added
        // for the longer output. Example: delta 1000, numPoints 1, first time gives 1000/700 = 1,
        // plus 1 = 2, no loop, result 36*2/40 = 1.
        var del = if (firstTime) delta / DAMP else delta / 2
        del += del / numPoints

        var k = 0

        // Each pass divides by 35 and adds 36 to k until del is at most 455.
        while (del > ((BASE - TMIN) * TMAX) / 2) {
            del /= BASE - TMIN
            k += BASE
        }

        return k + (BASE - TMIN + 1) * del / (del + SKEW)
    }

    private fun toCodePoints(input: String, start: Int, end: Int): List<Int> {
        val codePoints = mutableListOf<Int>()

        var i = start
        while (i < end) {
            val c = input[i].code

            var outputC = c
            // A high surrogate followed by a low one becomes one code point: D83D DE00 gives
            // 0x10000 + 0xF400 + 0x200 = 0x1F600. A lone surrogate of either kind becomes '?'.
            if (c.toChar().isSurrogate()) {
                val next = if (i + 1 < end) input[i + 1] else 0.toChar()
                if (!c.toChar().isLowSurrogate() && next.isLowSurrogate()) {
                    outputC = (UTF16_NON_BMP_OFFSET + ((c and 0x3ff) shl 10) + (next.code and 0x3ff))
                    i++
                } else {
                    outputC = '?'.code
                }
            }

            codePoints.add(outputC)

            i++
        }

        return codePoints
    }

    /**
     * Decodes punycode string to Unicode
     */
    private fun decodeLabel(input: String, start: Int, end: Int, output: Buffer2): Boolean {
        if (!input.regionMatches(start, PREFIX, 0, 4, ignoreCase = true)) {
            output.writeUtf8(input, start, end)
            return true
        }
        val codePoints = ArrayList<Int>()

        var i = start + PREFIX.length

        // The search runs backward from end, so only a hyphen past the prefix ends the copied
        // basic characters; with none, everything after the prefix is read as digits.
        val lastDelimiter = input.lastIndexOf(DELIMITER, end)
        if (lastDelimiter >= i) {
            while (i < lastDelimiter) {
                val char = input[i]
                if (char !in FIRST_DIGIT..'z'
                    && char !in FIRST_UPPERCASE_DIGIT..'Z'
                    && char !in FIRST_NUMBER_DIGIT..'9'
                    && char != DELIMITER
                ) {
                    return false
                }

                codePoints.add(char.code)
                i++
            }
            // Skip delimiter
            i++
        }

        var n = INITIAL_N
        var bias = INITIAL_BIAS
        var ix: Int = 0

        // Each outer pass reads one variable-length number, least significant digit first. The
        // weight w is multiplied by 36 - t, where t is k - bias clamped to 1..26, and a digit
        // below t ends the number. Overflow returns false instead of wrapping.
        while (i < end) {
            val previousIx = ix
            var w = 1
            for (k in BASE..Int.MAX_VALUE step BASE) {
                if (i == end) {
                    return false
                }

                val char = input[i].code
                i++

                val codeDigit = when (char) {
                    in FIRST_DIGIT.code..'z'.code -> char - FIRST_DIGIT.code
                    in FIRST_UPPERCASE_DIGIT.code..'Z'.code -> char - FIRST_UPPERCASE_DIGIT.code
                    // 0 - 9 +22. So 0 -> 26
                    in FIRST_NUMBER_DIGIT.code..'9'.code -> char + 26 - FIRST_NUMBER_DIGIT.code
                    else -> return false
                }

                val t = when {
                    k <= bias -> TMIN
                    k >= bias + TMAX -> TMAX
                    else -> k - bias
                }

                val addedIx = codeDigit * w
                if (ix > Int.MAX_VALUE - addedIx) {
                    return false
                }
                ix += addedIx

                if (codeDigit < t) {
                    break
                }

                if (w > Int.MAX_VALUE / (BASE - t)) {
                    return false
                }

                w *= (BASE - t)
            }

            // ix counts insertion states over length + 1 slots: the quotient advances n and the
            // remainder is the slot. For xn--mnchen-3ya, the digits 3, y, a give 29 + 24*35 = 869,
            // so n = 128 + 869/7 = 252 (ü) and slot = 869 % 7 = 1, which gives münchen.
            bias = adapt(ix - previousIx, codePoints.size + 1, previousIx == 0)

            if (n > Int.MAX_VALUE - ix / (codePoints.size + 1)) {
                return false
            }

            n += ix / (codePoints.size + 1)
            ix %= (codePoints.size + 1)

            if (n > MAX_CODE_POINT) {
                return false
            }

            codePoints.add(ix, n)

            // The next number continues from the slot after the inserted point.
            ix++
        }

        for (codepoint in codePoints) {
            output.writeUtf8CodePoint(codepoint)
        }

        return true
    }

    /**
     * Reverses the decode digit mapping: 29 becomes '3', and out-of-range values throw.
     */
    private fun encodeDigit(digit: Int): Int = when {
        digit < TMAX -> digit + FIRST_DIGIT.code
        digit < BASE -> digit - TMAX + FIRST_NUMBER_DIGIT.code
        else -> error("unexpected digit: $digit")
    }

    private fun containsNonAscii(input: String, start: Int, end: Int): Boolean {
        var i = start
        while (i < end) {
            if (input[i].code >= 0x80) {
                return true
            }
            i++
        }
        return false
    }

    /**
     * Encodes Unicode string to punycode
     */
    private fun encodeLabel(input: String, start: Int, end: Int, output: Buffer2): Boolean {
        if (!containsNonAscii(input, start, end)) {
            output.writeUtf8(input, start, end)
            return true
        }

        output.b(PREFIX_BYTES)

        val codePoints = toCodePoints(input, start, end)

        // Basic code points are copied first, in order; b counts them, and the hyphen is written
        // only when b is above zero.
        var b = 0
        var i = 0
        while (i < codePoints.size) {
            if (codePoints[i] < 0x80) {
                output.writeByte(codePoints[i])
                b++
            }
            i++
        }

        if (b > 0) {
            output.writeByte(DELIMITER.code)
        }

        var n = INITIAL_N
        var delta = 0
        var bias = INITIAL_BIAS
        var handledCount = b

        while (handledCount < codePoints.size) {
            //  m = minimum code point >= n in input
            val m = codePoints.minBy { if (it < n) Int.MAX_VALUE else it }

            // Skips (m - n) states for each of the handledCount + 1 slots; for münchen this is
            // (252 - 128) * 7 = 868.
            val addedDelta = (m - n) * (handledCount + 1)
            if (delta > Int.MAX_VALUE - addedDelta) {
                return false
            }

            delta += addedDelta
            n = m

            // Each smaller point adds one state, so the m before ü brings delta to 869. Each point
            // equal to n writes delta with the decode digit rule (869 gives 3, y, a), then adapts
            // bias and resets delta.
            for (codepoint in codePoints) {
                when {
                    codepoint < n -> {
                        if (delta == Int.MAX_VALUE) return false
                        delta++
                    }

                    codepoint == n -> {
                        var q = delta
                        for (k in BASE..Int.MAX_VALUE step BASE) {
                            val t = when {
                                k <= bias -> TMIN
                                k >= bias + TMAX -> TMAX
                                else -> k - bias
                            }

                            if (q < t) {
                                break
                            }

                            val qMinosT = q - t
                            val baseMinusT = BASE - t
                            output.writeByte(encodeDigit(t + qMinosT % baseMinusT))
                            q = qMinosT / baseMinusT
                        }

                        output.writeByte(encodeDigit(q))

                        bias = adapt(delta, handledCount + 1, handledCount == b)
                        handledCount++
                        delta = 0
                    }
                }
            }

            // Moves past m so the next pass looks only at larger code points.
            delta++
            n++
        }

        return true
    }

    fun decode(string: String): String? {
        val len = string.length
        val output = Buffer2()
        var i = 0
        var nextDot: Int
        // A label ends at the next dot or at the end of the string. A dot is written only when one
        // followed the label, so a trailing dot is kept and an empty string gives an empty result.
        while (i < len) {
            nextDot = string.indexOf('.', i)
            if (nextDot == -1) nextDot = len
            if (!decodeLabel(string, i, nextDot, output)) return null
            if (nextDot >= len) break
            output.writeByte('.'.code)
            i = nextDot + 1
        }
        return output.readUtf8()
    }

    fun encode(string: String): String? {
        val len = string.length
        val output = Buffer2()
        var i = 0
        var nextDot: Int
        while (i < len) {
            nextDot = string.indexOf('.', i)
            if (nextDot == -1) nextDot = len
            if (!encodeLabel(string, i, nextDot, output)) return null
            if (nextDot >= len) break
            output.writeByte('.'.code)
            i = nextDot + 1
        }
        return output.readUtf8()
    }
}
