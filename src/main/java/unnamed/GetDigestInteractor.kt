/*
 * Emits a rubric's digest. Unless params.enabled, the stored digest comes first, marked pending;
 * then comes a freshly fetched one, which is saved, read back from storage and assembled.
 */
package unnamed

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import ru.fenroria.news.lib.core.exception.DataNotFoundException

/**
 * A rubric's digest: the kept one first, as pending, then the server's, which the storage keeps
 * for the next time. A forced refresh asks the server only.
 */
class GetDigestInteractor(
    private val newsProvider: NewsProvider,
    private val newsStorage: NewsStorage,
    private val feedAssembler: FeedAssembler,
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler
) {
    fun getDigest(params: RubricConfig, adsHandler: Consumer2<ListBlock>): Observable<DigestContainer> {
        // The saved bundle is read back through params, so the fresh digest is assembled from its
        // stored form; a null read fails with DataNotFoundException.
        val fresh = newsProvider.getDigest(params.rubricName)
            .map { newsStorage.saveDigestBundle(it) }
            .flatMap { Single.fromCallable { newsStorage.getDigest(params) ?: throw DataNotFoundException("") } }
            .flatMap { feedAssembler.assemble(it, params, adsHandler) }
            .map { DigestContainer(it.sections, it.photos, it.videos, it.timestamp, false, params.enabled) }
            .toObservable()
        // With nothing stored, the Maybe is empty and only the fresh digest comes. Because of
        // concatWith, an error here ends the stream before the fetch starts.
        val digest = if (params.enabled) fresh else Maybe.fromCallable<DigestConfig> { newsStorage.getDigest(params) }
            .flatMapSingleElement { feedAssembler.assemble(it, params, adsHandler) }
            .map { DigestContainer(it.sections, it.photos, it.videos, it.timestamp, true, true) }
            .toObservable()
            .concatWith(fresh)
        return digest
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}
