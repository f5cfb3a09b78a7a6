/*
 * Retrofit service that fetches the configuration from a URL given on each call, and returns it as
 * a Single.
 */
package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url
import ru.fenroria.news.lib.config.data.response.ConfigurationResponse

interface ConfigurationApi {
    @GET
    fun fetchConfiguration(
            @Url cfCommitId: String
    ): Single<ConfigurationResponse>
}
