package unnamed

import kotlinx.serialization.MissingFieldException

/**
 * Throws a [MissingFieldException] naming every element whose bit is set in [expected] but not in [seen].
 */
fun throwMissingFields(seen: Int, expected: Int, descriptor: ElementDescriptor) {
    val missingNames = mutableListOf<String>()
    // Missing means expected but not seen: expected 0b111 and seen 0b101 leave 0b010, naming
    // element 1.
    var bits = seen.inv() and expected
    for (i in 0..31) {
        if (bits and 1 != 0) {
            missingNames += descriptor.getElementName(i)
        }
        bits = bits ushr 1
    }
    throw MissingFieldException(missingNames, descriptor.serialName)
}
