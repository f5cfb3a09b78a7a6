/*
 * Loads the config container and then resolves the link against it; a null result becomes a
 * LinkResolvingException that carries the link.
 */
package unnamed

import io.reactivex.Single
import ru.fenroria.news.lib.news.domain.exception.LinkResolvingException

class LinkFacadeImpl(
    private val configRepository: ConfigRepositoryContract,
    private val linkResolver: ValueResolver
) : LinkFacade {

    override fun load(link: String): Single<BaseRecord> {
        return configRepository.loadContainer()
            .map { linkResolver.resolve(link, it) ?: throw LinkResolvingException(link) }
    }
}
