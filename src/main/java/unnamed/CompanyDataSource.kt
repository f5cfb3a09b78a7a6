/*
 * A one-shot source; CompanyInteractor chooses the threads it runs on.
 */
package unnamed

import io.reactivex.Single

/**
 * The company's links and legal info, from the cache while it is fresh, else from the server.
 */
interface CompanyDataSource {
    fun getCompanyData(): Single<CompanyData>
}
