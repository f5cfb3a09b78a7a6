package unnamed

import ru.fenroria.news.lib.profile.data.provider.response.CompanyDataResponse

interface CompanyDataApi {

    @GET
    fun getCompanyData(
        @Url type: String,
        @QueryMap params: Map<String, String>
    ): Single<CompanyDataResponse>

}
