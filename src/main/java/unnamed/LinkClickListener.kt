/*
 * Callback that receives a text value.
 */
package unnamed

interface LinkClickListener {
    fun onText(text: String)
}
