/*
 * Serves request templates and regex maps from local storage, and runs the remote configuration
 * load on each call until one load succeeds. Public calls first go through loadConfigsIfRequired.
 * It returns at once if a load has already succeeded, fetches from configProvider when online, and
 * otherwise fails with NoInternetConnectionException. A fetched container is split into templates
 * for requestStorage and server settings for configurationStorage, and the volatile isInitialized
 * flag is set only after both saves report success. preferencesStorage's test mode switches the
 * region and appends a suffix to hosts.
 */
package unnamed

import io.reactivex.Single
import ru.fenroria.news.lib.config.data.storage.PreferencesStorage
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

class ConfigRepository(
    private val configurationStorage: SettingsStore,
    private val requestStorage: RequestStorage,
    private val preferencesStorage: PreferencesStorage,
    private val configProvider: ConfigProvider,
    private val networkManager: NetworkManager,
) : ConfigRepositoryContract {

    /**
     * Written inside the fetch mapping and read by later calls, possibly on other threads; once it
     * is true, no further fetch is made.
     */
    @Volatile
    private var isInitialized = false

    /**
     * Evaluated again on each access, so switching test mode takes effect on the next request
     * without rebuilding the repository.
     */
    private val regionId
        get() = if (preferencesStorage.isTestMode()) {
            preferencesStorage.getTestRegion()
        } else {
            configurationStorage.regionId
        }

    /**
     * The host comes from the news.server system property when it is set, otherwise from a fixed
     * default, and the test suffix is attached to the host before the path.
     */
    private val configsUrl
        get() = appendSuffix(System.getProperty("news.server") ?: "https://newsapi.portal.example") + "/v2/public/configs/nuevo/android/"

    private fun loadConfigsIfRequired(): Single<Boolean> {
        // isInitialized is read when this method is called, not when the returned Single is
        // subscribed.
        return Single.just(isInitialized)
            .flatMap { isInit ->
                when {
                    isInit -> Single.just(true)
                    !isInit && networkManager.isOnline() -> fetchConfigs()
                    else -> Single.error(NoInternetConnectionException())
                }
            }
    }

    private fun fetchConfigs(): Single<Boolean> {
        return configProvider.fetch(regionId, configsUrl)
            .map { container ->
                if (requestStorage.saveTemplates(container.templates) && configurationStorage.saveServerSettings(container)) {
                    isInitialized = true
                    true
                } else {
                    false
                }
            }
    }

    override fun getRequest(params: Request): Single<ActionResult> {
        // The Boolean from the load is discarded, so the template lookup runs even when a fetch
        // emitted false; a load error skips the lookup and reaches the subscriber.
        return loadConfigsIfRequired().map { requestStorage.getTemplate(params.requestType) }
            .flatMap { requestTemplate ->
                when {
                    requestTemplate != null -> createConfigRequest(requestTemplate, params)
                    else -> Single.just(ActionResult.valueInvalid())
                }
            }
    }

    private fun createConfigRequest(template: RequestTemplate, params: Request): Single<ActionResult> {
        // fromCallable defers building until subscription and turns any exception thrown while
        // building into an error signal.
        return Single.fromCallable { buildRequestParams(template, params) }
    }

    private fun buildRequestParams(template: RequestTemplate, params: Request): ActionResult {
        val builder = RequestBuilder(template).apply {
            setBaseUrl(appendSuffix(configurationStorage.getBaseServer()))
            if (template.needsCity()) put(ParamKey.CITY, configurationStorage.currentWeatherCity)
            // Region values are filled in only when the caller did not supply them; the caller's
            // parameters are then applied last by putAll.
            if (template.needsRegionId() && !params.parameters.containsKey(ParamKey.REGION_ID)) put(
                ParamKey.REGION_ID,
                regionId.toString()
            )
            if (template.needsUserRegion() && !params.parameters.containsKey(ParamKey.USER_REGION)) put(
                ParamKey.USER_REGION,
                regionId.toString()
            )
            if (template.needsRegion() && !params.parameters.containsKey(ParamKey.REGION)) put(
                ParamKey.REGION,
                regionId.toString()
            )
            if (template.needsProjectTitle() && !params.parameters.containsKey(ParamKey.PROJECT_TITLE)) put(
                ParamKey.PROJECT_TITLE,
                configurationStorage.getAppVariant()
            )
            if (params.multipart.isNotEmpty()) addItems(params.multipart)
            putAll(params.parameters)
        }
        return builder.build()
    }

    // In debug mode the stored suffix is appended to the host, with a dot separator added when missing
    private fun appendSuffix(base: String): String {
        val suffix = preferencesStorage.getTestEntrypoint()
        // For example, in test mode with host api: suffix "dev" gives api.dev, ".dev" gives
        // api.dev, and an empty suffix gives api; outside test mode api is returned as is.
        return when {
            preferencesStorage.isTestMode() && (suffix.startsWith(".") || suffix.isEmpty()) -> base + suffix
            preferencesStorage.isTestMode() -> base + "." + suffix
            else -> base
        }
    }

    override fun loadContainer(): Single<RegexMapHolder> {
        return Single.fromCallable { configurationStorage.loadRegexes() }
            .flatMap {
                // A non-empty stored map is returned without any network check; an empty one
                // triggers the load and then a second read of storage.
                if (it.regexMap.isNotEmpty()) {
                    Single.just(it)
                } else {
                    // If the repository is already initialized, the load emits true without
                    // fetching, so this read can return the same empty map.
                    loadConfigsIfRequired().map { configurationStorage.loadRegexes() }
                }
            }
    }
}
