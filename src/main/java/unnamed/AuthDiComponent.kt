/*
 * Exposes the authorization dependencies drawn from the core and common graphs; Dagger's generated
 * build throws IllegalStateException if either component was not set.
 */
package unnamed

import dagger.Component

/**
 * Hands the authorization graph what it takes from the core and common graphs.
 */
@DiScope
@Component(dependencies = [AppComponent::class, CommonComponent::class])
interface AuthDiComponent : AuthDependencies {

    @Component.Builder
    interface Builder {
        fun coreComponent(coreComponent: AppComponent): Builder
        fun commonComponent(commonComponent: CommonComponent): Builder
        fun build(): AuthDiComponent
    }
}
