/*
 * Immutable holder of an id, name and title, read through getters.
 */
package unnamed

class TitledItem(private val id: Int, private val name: String, private val title: String) {
    fun getId(): Int = id
    fun getName(): String = name
    fun getTitle(): String = title
}
