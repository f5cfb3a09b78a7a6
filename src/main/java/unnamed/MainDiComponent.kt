/*
 * A Dagger component that builds the weather dependencies from the core and common components, and
 * binds the router and navigator holder of the weather container.
 */
package unnamed

import dagger.Component
import dagger.Module
import dagger.Provides
import ru.terrakok.cicerone.NavigatorHolder

/**
 * Hands the weather graph (InjectionComponent, NuevoApp's "MainComponent") what it takes from the
 * core and common graphs; its router is the weather tab's.
 */
@DiScope
@Component(
    modules = [MainDiComponent.TabRouterModule::class],
    dependencies = [AppComponent::class, CommonComponent::class]
)
interface MainDiComponent : WeatherDependencies {

    /**
     * Both dependency components must be set before build, or the generated builder throws
     * IllegalStateException.
     */
    @Component.Builder
    interface Builder {
        fun coreComponent(coreComponent: AppComponent): Builder
        fun commonComponent(commonComponent: CommonComponent): Builder
        fun build(): MainDiComponent
    }

    @Module
    class TabRouterModule {
        /**
         * An unscoped provider, so each injection reads the router from the weather container
         * again.
         */
        @Provides
        fun router(containerRegistry: ContainerRegistry): DefaultSetup = containerRegistry.weather().router

        @Provides
        fun navigatorHolder(containerRegistry: ContainerRegistry): NavigatorHolder = containerRegistry.weather().getNavigatorHolder()
    }
}
