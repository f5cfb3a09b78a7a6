/*
 * Loads company data by resolving a request descriptor, fetching it from the API, then mapping the
 * response to the domain model.
 */
package unnamed

import io.reactivex.Single

class CompanyDataRepository(
    private val profileApiService: CompanyDataApi,
    private val requestFacade: ResultResolver
) : DataProvider {

    override fun load(): Single<CompanyData> {
        return requestFacade.resolveTo(CompanyDataRequest())
            .flatMap {
                // The resolved request supplies both the path string and the query parameter map
                // for the API call.
                profileApiService.getCompanyData(it.toString(), it.queryParams())
            }
            .map(CompanyDataMapper)
    }
}
