/*
 * Emits the storage's item filter, read when observeState is called.
 */
package unnamed

import io.reactivex.Single

class SessionStateSource(private val sessionStorage: ItemSelector) {

    fun observeState(): Single<ItemPage> =
        Single.just(sessionStorage.itemFilter)
}
