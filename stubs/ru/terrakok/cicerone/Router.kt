/*
 * Stand-in for Cicerone's Router (not served here): the router that the app's routers extend.
 */
package ru.terrakok.cicerone

open class Router : BaseRouter()
