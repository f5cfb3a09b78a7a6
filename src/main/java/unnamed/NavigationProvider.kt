/*
 * Implemented by a host so that the screens it shows can fetch the Router they navigate with.
 */
package unnamed

import ru.terrakok.cicerone.Router

/**
 * A host that hands its router to the screens it shows.
 */
interface NavigationProvider {
    fun provideRouter(): Router
}
