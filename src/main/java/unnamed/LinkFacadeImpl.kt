package unnamed

import io.reactivex.Single
import ru.fenroria.news.lib.core.exception.DataNotFoundException

class LinkFacadeImpl(
    private val configRepository: ConfigRepositoryContract,
    private val linkResolver: ValueResolver
) : LinkFacade {

    override fun load(link: String): Single<BaseRecord> {
        return configRepository.loadContainer()
            .map { linkResolver.resolve(link, it) ?: throw DataNotFoundException(link) }
    }
}
