package unnamed

import unnamed.Single

interface DataProvider {

    /**
     * Emits the company data once or fails.
     */
    fun load(): Single<CompanyData>
}
