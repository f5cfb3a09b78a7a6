/*
 * A Dagger graph that combines the core and common graphs. Because it is an AppComponent2, it is
 * what PushComponent.create takes.
 */
package unnamed

import dagger.Component

/**
 * Hands the push graph what it takes from the core and common graphs.
 */
@DiScope
@Component(dependencies = [AppComponent::class, CommonComponent::class])
interface PushDiComponent : AppComponent2 {

    /**
     * Both components must be set before build, or Dagger's build throws.
     */
    @Component.Builder
    interface Builder {
        fun coreComponent(coreComponent: AppComponent): Builder
        fun commonComponent(commonComponent: CommonComponent): Builder
        fun build(): PushDiComponent
    }
}
