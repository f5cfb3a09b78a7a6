/*
 * Fetches a region's configuration through ConfigurationApi and maps the response into
 * ServerSettings. Along the way, the private extensions drop any entry that lacks a required
 * field. The whole mapping runs inside the Single's map, so nothing is fetched until it is
 * subscribed.
 */
package unnamed

import io.reactivex.Single
import ru.fenroria.news.lib.config.data.response.ConfigurationResponse
import ru.fenroria.news.lib.config.data.response.PathInfoResponseObject
import ru.fenroria.news.lib.config.data.response.UrlRegexResponseObject

/**
 * Fetches the config of a region and maps it: servers, weather city, link regexes and one
 * request template for each operation of each path.
 */
class ConfigProviderImpl(private val configApi: ConfigurationApi) : ConfigProvider {

    override fun fetch(regionId: Int, url: String): Single<ServerSettings> {
        // The region is appended as a query string: a url "cfg" with region 5 is fetched from
        // "cfg?regionId=5".
        return configApi.fetchConfiguration("$url?regionId=$regionId").map { it.toServerSettings() }
    }

    /**
     * Each missing list becomes empty and a missing weather city becomes "", so these fields never
     * hold nulls; servers without a url are dropped.
     */
    private fun ConfigurationResponse.toServerSettings() = ServerSettings(
        servers?.mapNotNull { it.url } ?: emptyList(),
        regionData?.weatherCity ?: "",
        regionData?.urlRegexes?.mapNotNull { it.toRegexPattern() } ?: emptyList(),
        paths?.flatMap { (path, item) ->
            listOfNotNull(
                item.get?.toTemplate(path, "GET"),
                item.post?.toTemplate(path, "POST"),
                item.put?.toTemplate(path, "PUT"),
                item.delete?.toTemplate(path, "DELETE")
            )
        } ?: emptyList()
    )

    // An operation without an id can't be asked for, and a parameter in an unknown place is dropped.
    private fun PathInfoResponseObject.toTemplate(path: String, method: String): RequestTemplate? {
        val id = operationId ?: return null
        val specs = parameters?.mapNotNull { parameter ->
            val position = ParameterPosition.fromPlace(parameter.place) ?: return@mapNotNull null
            // A parameter with no name is dropped, and a missing schema default becomes "".
            ParameterSpec(parameter.name ?: return@mapNotNull null, parameter.required, position, parameter.schema?.default ?: "")
        }
        return RequestTemplate(id, path, method, accept, specs ?: emptyList())
    }

    private fun UrlRegexResponseObject.toRegexPattern(): RegexPattern? {
        // Regexes whose operationId maps to no OperationType are skipped, as are ones with no
        // regex.
        val type = OperationType.fromId(operationId) ?: return null
        val groups = parameters?.map {
            // The first matching case wins: a non-empty default beats a non-empty map, so an entry
            // with both gives GroupedValue.
            when {
                !it.default.isNullOrEmpty() -> GroupedValue(it.name ?: "", it.default)
                !it.map.isNullOrEmpty() -> NamedMapGroup(it.name ?: "", it.map)
                else -> NamedGroup(it.name ?: "")
            }
        }
        return RegexPattern(regex ?: return null, type, groups ?: emptyList())
    }
}
