/*
 * Keeps one Cicerone container per tag. Each is created with a fresh DefaultSetup on its first
 * request and reused after that. The named methods are fixed-tag shortcuts into that cache.
 */
package unnamed

import ru.terrakok.cicerone.Cicerone as Container

class ContainerRegistry {

    private val containers = hashMapOf<String, Container<DefaultSetup>>()

    fun afisha(): Container<DefaultSetup> {
        return container("afisha")
    }

    /**
     * Any string is accepted as a tag, so an unknown tag quietly adds a new container instead of
     * failing.
     */
    fun container(containerTag: String): Container<DefaultSetup> =
            containers.getOrPut(containerTag, { Container.create(DefaultSetup()) })

    fun exchange(): Container<DefaultSetup> {
        return container("exchange")
    }

    fun news(): Container<DefaultSetup> {
        return container("news")
    }

    fun profile(): Container<DefaultSetup> {
        return container("profile")
    }

    fun video(): Container<DefaultSetup> {
        return container("video")
    }

    fun weather(): Container<DefaultSetup> {
        return container("weather")
    }

    companion object
}
