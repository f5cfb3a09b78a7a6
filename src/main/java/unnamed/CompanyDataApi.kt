/*
 * Retrofit API that fetches company data from a caller-given URL with caller-given query
 * parameters, as a single response.
 */
package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url
import ru.fenroria.news.lib.profile.data.provider.response.CompanyDataResponse

interface CompanyDataApi {

    @GET
    fun getCompanyData(
        @Url type: String,
        @QueryMap params: Map<String, String>
    ): Single<CompanyDataResponse>

}
