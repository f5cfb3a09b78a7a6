/*
 * Holds a section type, path, properties and appearance set, plus a private position.
 */
package unnamed

import java.util.EnumSet

data class DigestConfigItem(
    private val position: Int,
    val sectionType: String,
    val path: String,
    val properties: DigestProperties,
    val viewType: EnumSet<Appearance>
) {
  companion object {
  }
}
