/*
 * Reports selection changes with permission results, and starts transfers whose outcome arrives as
 * names and a count.
 */
package unnamed

interface TransferListener {
    fun onSelectionChanged(position: Int, permissions: Array<out String>, grantResults: IntArray)
    fun startTransfer(source: String, target: String, name: String, callback: ResultCallback)
    interface ResultCallback {
        fun onResult(names: Array<String>, count: Int)
    }
}
