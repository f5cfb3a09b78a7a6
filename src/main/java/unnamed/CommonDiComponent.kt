/*
 * A bridge component: Dagger implements CommonDependencies by reading each binding from the
 * AppComponent given to the builder.
 */
package unnamed

import dagger.Component

/**
 * Hands the common graph what it takes from the core graph that CoreApp builds.
 */
@DiScope
@Component(dependencies = [AppComponent::class])
interface CommonDiComponent : CommonDependencies {

    @Component.Builder
    interface Builder {
        fun coreComponent(coreComponent: AppComponent): Builder
        fun build(): CommonDiComponent
    }
}
