/*
 * Contract between a presenter and a View2: the presenter attaches or detaches a view and receives
 * error, timeout and progress events, while the view can cancel, show a VoteState and toggle
 * loading.
 */
package unnamed

interface SupportPresenter {
    fun setView(view: View2?)

    fun onError(message: String)
    fun onTimeout(extra: Long)
    fun onProgress(progress: Long?, extra: String?, duration: Int)
    fun removeView(view: View2?)

    fun onDestroy()

    interface View2 {
        fun onCancel()
        fun showItem(size: VoteState)
        fun setLoading(loading: Boolean)
    }
}
