/*
 * Exposes the response-to-model conversion as a function object that delegates entirely to the
 * response's parse extension.
 */
package unnamed

import ru.fenroria.news.lib.profile.data.provider.response.CompanyDataResponse
import ru.fenroria.news.lib.profile.data.provider.response.parse

internal object CompanyDataMapper : (CompanyDataResponse) -> CompanyData{
    override fun invoke(p1: CompanyDataResponse) = p1.parse()
}
