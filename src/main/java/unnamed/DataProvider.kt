/*
 * Supplies company data as an RxJava Single that emits one value or an error.
 */
package unnamed

import io.reactivex.Single

interface DataProvider {

    fun load(): Single<CompanyData>
}
