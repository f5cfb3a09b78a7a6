/*
 * Supplies company data from local storage when the stored copy is usable, and otherwise loads it
 * over the network, saves it and returns what storage gives back. getCompanyData puts
 * loadFromStorage first and uses switchIfEmpty to fall back to loadFromNetwork. Storage yields
 * nothing when the data is expired or empty, when the test menu is enabled, or when the read
 * throws. The network path checks connectivity, fetches through the provider, then saves and
 * re-reads the result, so a successful result is the stored copy and not the raw response.
 */
package unnamed

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Single
import io.reactivex.SingleSource
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

class CompanyRepository(
    private val storage: CompanyStorage,
    private val provider: DataProvider,
    private val networkManager: NetworkManager,
    private val preferencesFacade: PreferencesFacade
) : CompanyDataSource {

    // cached data is used when usable, otherwise it is loaded from the network
    override fun getCompanyData(): Single<CompanyData> {
        // loadFromNetwork() runs as this expression is built, so networkManager.isOnline() is read
        // on every call to this method, even when storage supplies the data.
        return loadFromStorage().switchIfEmpty(loadFromNetwork())
    }

    private fun loadFromStorage(): Maybe<CompanyData> {
        return Maybe.fromCallable { storage.load() }
            .filter(fun(companyData: CompanyData): Boolean {
                return !companyData.isExpired() && !preferencesFacade.isTestMenuEnabled() && !companyData.isEmpty()
            })
            .onErrorResumeNext(EmptyMaybeFallback)
    }

    private object EmptyMaybeFallback : (Throwable) -> MaybeSource<out CompanyData> {
        override fun invoke(p1: Throwable): MaybeSource<out CompanyData> {
            return Maybe.empty()
        }
    }

    private fun loadFromNetwork(): Single<CompanyData> {
        // Connectivity is sampled once here; offline fails the chain with
        // NoInternetConnectionException without calling the provider.
        return Single.just(networkManager.isOnline())
            .flatMap(fun(isOnline: Boolean): SingleSource<out CompanyData> {
                return if (isOnline) {
                    provider.load()
                } else {
                    Single.error<CompanyData>(NoInternetConnectionException())
                }
            })
            .map(fun(companyData: CompanyData): CompanyData {
                val stored = if (storage.save(companyData)) {
                    storage.load()
                } else {
                    null
                }
                // A failed save, or a null re-read after saving, ends the chain with
                // DataNotFoundException.
                return stored ?: throw DataNotFoundException("")
            })
    }

}
