package unnamed

class SessionStateSource(private val sessionStorage: ItemSelector) {

    /**
     * Storage is read when this method is called, not on subscribe.
     */
    fun observeState(): Single<ItemPage> =
        Single.just(sessionStorage.getItemFilter())
}
