/*
 * Converts between byte arrays and Base64 text. decode reads either the standard or the URL-safe
 * alphabet, skips whitespace and padding, and returns null on bad input. encode packs every 3
 * bytes into 4 characters from a chosen 64-entry alphabet and pads with '='.
 */
package unnamed

private val STANDARD_ALPHABET = ByteSequence.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toBytes()

private val URL_SAFE_ALPHABET = ByteSequence.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").toBytes()

/**
 * Decodes Base64 encoded string to array of bytes.
 */
fun String.decode(): ByteArray? {
    var length = length
    var modulus = 0
    var buffer = 0
    var position = 0
    // Trailing '=' and whitespace are cut off first, so padding never reaches the loop, where '='
    // would be rejected.
    while (length > 0) {
        val current = this[length - 1]
        if (current != '=' && current != '\n' && current != '\r' && current != ' ' && current != '\t') break
        length--
    }
    // This is an upper bound. For example, "TWE" gives 3 * 6 / 8 = 2 bytes. Whitespace inside the
    // text makes it larger than needed.
    val out = ByteArray((length * 6L / 8L).toInt())
    for (i in 0 until length) {
        val current = this[i].code
        val value = when {
            'A'.code <= current && current < 'Z'.code + 1 -> (current - 'A'.code)
            'a'.code <= current && current < 'z'.code + 1 -> (current - 'a'.code + 26)
            '0'.code <= current && current < '9'.code + 1 -> (current - '0'.code + 52)
            // Both alphabets decode here, so '+' and '-' both mean 62, and '/' and '_' both mean
            // 63.
            current == '+'.code || current == '-'.code -> 62
            current == '/'.code || current == '_'.code -> 63
            current == '\n'.code || current == '\r'.code || current == ' '.code || current == '\t'.code -> continue
            else -> return null
        }
        // buffer is never reset. Older bits shift out of the Int, and only the low 24 bits are
        // read back.
        buffer = (buffer shl 6) or value
        modulus++
        if (modulus % 4 == 0) {
            out[position++] = (buffer shr 16).toByte()
            out[position++] = (buffer shr 8).toByte()
            out[position++] = buffer.toByte()
        }
    }
    // Leftover characters: 1 holds only 6 bits, which cannot make a byte. 2 hold 12 bits, giving
    // one byte. 3 hold 18 bits, giving two bytes.
    when (modulus % 4) {
        1 -> return null
        // (buffer shl 12) shr 16 keeps bits 4 to 11 of buffer, the top 8 of the 12 decoded bits.
        2 -> out[position++] = ((buffer shl 12) shr 16).toByte()
        3 -> {
            buffer = buffer shl 6
            out[position++] = (buffer shr 16).toByte()
            out[position++] = (buffer shr 8).toByte()
        }
    }
    // The array is returned without copying only when the size estimate was exact.
    if (position == out.size) return out
    return out.copyOf(position)
}

/**
 * Encodes array of bytes to Base64 encoded string.
 */
fun ByteArray.encode(map: ByteArray = STANDARD_ALPHABET): String {
    // Output size for 4 bytes: (4 + 2) / 3 * 4 = 8 characters.
    val out = ByteArray((size + 2) / 3 * 4)
    val fullChunksLimit = size - size % 3
    var i = 0
    var j = 0
    // i moves forward through the two ++i reads and the i++ at the end of each pass, so each pass
    // consumes 3 bytes.
    while (i < fullChunksLimit) {
        val a1 = this[i].toInt() and 0xff
        val a2 = this[++i].toInt() and 0xff
        val a3 = this[++i].toInt() and 0xff
        out[j++] = map[a1 shr 2]
        out[j++] = map[(((a1 and 0x03) shl 4) or (a2 shr 4))]
        out[j++] = map[(((a2 and 0x0f) shl 2) or (a3 shr 6))]
        out[j++] = map[(a3 and 0x3f)]
        i++
    }
    // The 1 or 2 leftover bytes produce 2 or 3 characters, then '=' padding fills out the last
    // group of four.
    when (size - fullChunksLimit) {
        1 -> {
            val a1 = this[i].toInt() and 0xFF
            out[j++] = map[a1 shr 2]
            out[j++] = map[(a1 and 0x03) shl 4]
            out[j++] = '='.code.toByte()
            out[j++] = '='.code.toByte()
        }
        2 -> {
            val a1 = this[i].toInt() and 0xFF
            val a2 = this[++i].toInt() and 0xFF
            out[j++] = map[a1 shr 2]
            out[j++] = map[((a1 and 0x03) shl 4) or (a2 shr 4)]
            out[j++] = map[(a2 and 0x0F) shl 2]
            out[j++] = '='.code.toByte()
        }
    }
    return out.asString()
}
