/*
 * Receives changes to an item identified by a Long id: text, title, state or removal.
 */
package unnamed

interface ResultCallback {

    fun onTextChanged(id: Long, text: String)
    fun onTitleChanged(id: Long, title: String)
    fun onRemoved(id: Long)
    fun onStateChanged(id: Long, state: Int)
}
