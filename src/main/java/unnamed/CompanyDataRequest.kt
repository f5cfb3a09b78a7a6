/*
 * Describes the company-data call, which takes no parameters; the map is empty on every read.
 */
package unnamed

/**
 * Asks the server for the company's links and legal info.
 */
class CompanyDataRequest : ApiRequest {
    override val type: ApiMethod get() = ApiMethod.GET_COMPANY_DATA
    override val parameters: Map<ParamKey, String?> get() = emptyMap()
}
