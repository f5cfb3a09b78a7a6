package unnamed

import unnamed.Single

class SessionStorageHolder(private val sessionStorage: ItemSelector) {
    fun loadFlag(parameter: ThumbnailData): Single<Boolean> =
        Single.just(sessionStorage.applySelection(parameter))
}
