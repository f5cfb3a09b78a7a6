package unnamed

interface DataRequests {
    fun checkEnabled(): ok6<Boolean>
    /**
     * Sends the profile with a place index and token; emits whether it succeeded.
     */
    fun updateItem(item: UserProfile, place: Int, token: String): ok6<Boolean>
    fun fetchStatus(id: String, date: String, position: Int): ok6<Boolean>
    fun fetchItem(requestId: String, fetchMode: Int): ok6<UserProfile>
    fun submitItem(id: String, date: String, position: Int, sync: Boolean): ok6<UserProfile>
}
