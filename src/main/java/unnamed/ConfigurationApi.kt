package unnamed

import ru.fenroria.news.lib.config.data.response.ConfigurationResponse

interface ConfigurationApi {
    @GET
    fun fetchConfiguration(
            @re7 cfCommitId: String
    ): Single<ConfigurationResponse>
}
