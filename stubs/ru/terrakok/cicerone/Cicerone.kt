/*
 * Stand-in for Cicerone's holder (the navigation library is not served here): it keeps the router
 * it was created with and the holder of that router's navigator.
 */
package ru.terrakok.cicerone

class Cicerone<T : BaseRouter> private constructor(val router: T) {
    fun getNavigatorHolder(): NavigatorHolder = router.commandBuffer

    companion object {
        @JvmStatic
        fun <T : BaseRouter> create(router: T): Cicerone<T> = Cicerone(router)
    }
}
