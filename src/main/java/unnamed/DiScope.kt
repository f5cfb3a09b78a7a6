package unnamed

import javax.inject.Scope

/**
 * The scope of the graphs that NuevoApp builds over the core one (the Dagger*DiComponent
 * graphs): each hands its feature graph what that feature takes from outside.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DiScope
