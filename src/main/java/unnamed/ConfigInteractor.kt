package unnamed

/**
 * The config repository as the common graph shares it: one instance, kept for the graph's life,
 * through which requests are built from the server's config.
 */
class ConfigInteractor(configRepository: ConfigRepositoryContract) : ConfigRepositoryContract by configRepository
