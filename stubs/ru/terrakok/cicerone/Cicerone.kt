/*
 * Stand-in for Cicerone's holder (the navigation library is not served here): it keeps the router
 * it was created with.
 */
package ru.terrakok.cicerone

class Cicerone<T : BaseRouter> private constructor(val router: T) {

    companion object {
        @JvmStatic
        fun <T : BaseRouter> create(router: T): Cicerone<T> = Cicerone(router)
    }
}
