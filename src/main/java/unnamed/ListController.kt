package unnamed

class ListController : LikeListener {
    private val listeners: MutableMap<Long, LikeListener> = HashMap()

    fun register(id: Long, listener: LikeListener) {
        // Registering an id that is already present replaces its previous listener.
        listeners[id] = listener
    }

    fun unregister(id: Long) {
        listeners.remove(id)
    }

    /**
     * Forwards only to the listener registered under the same id. Unknown ids are ignored.
     */
    override fun setLiked(id: Long, liked: Boolean) {
        val listener = listeners[id]
        listener?.setLiked(id, liked)
    }
}
