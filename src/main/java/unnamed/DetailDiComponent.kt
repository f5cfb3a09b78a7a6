package unnamed

import dagger.Component

/**
 * Hands the profile graph what it takes from the core, common and sign-in graphs. The weather
 * graph (mainComponent) and the comments graph join it once they are components.
 */
@DiScope
@Component(dependencies = [AppComponent::class, CommonComponent::class, AuthComponent::class])
interface DetailDiComponent : ProfileDependencies {

    @Component.Builder
    interface Builder {
        fun coreComponent(coreComponent: AppComponent): Builder
        fun commonComponent(commonComponent: CommonComponent): Builder
        fun authComponent(authComponent: AuthComponent): Builder
        fun build(): DetailDiComponent
    }
}
