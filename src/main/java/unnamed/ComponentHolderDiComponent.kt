/*
 * A bridge component that implements ExchangeDependencies from the core and common graphs, both of
 * which its builder takes. TabRouterModule adds the DefaultSetup binding.
 */
package unnamed

import dagger.Component
import dagger.Module
import dagger.Provides

/**
 * Hands the exchange graph (ComponentHolder) what it takes from the core and common graphs; its
 * router is the exchange tab's.
 */
@DiScope
@Component(
    modules = [ComponentHolderDiComponent.TabRouterModule::class],
    dependencies = [AppComponent::class, CommonComponent::class]
)
interface ComponentHolderDiComponent : ExchangeDependencies {

    @Component.Builder
    interface Builder {
        fun coreComponent(coreComponent: AppComponent): Builder
        fun commonComponent(commonComponent: CommonComponent): Builder
        fun build(): ComponentHolderDiComponent
    }

    @Module
    class TabRouterModule {
        /**
         * The binding is unscoped, so the router is read from the registry's exchange container
         * each time it is injected.
         */
        @Provides
        fun router(containerRegistry: ContainerRegistry): DefaultSetup = containerRegistry.exchange().router
    }
}
