/*
 * Dagger generates the component from this interface. It exposes every NewsDependencies method,
 * each answered from one of the four dependency components.
 */
package unnamed

import dagger.Component

/**
 * Hands the news graph (NewsComponent2.create) what it takes from the core, common,
 * authorization and comments graphs.
 */
@DiScope
@Component(dependencies = [AppComponent::class, CommonComponent::class, AuthComponent::class, CommentsComponent::class])
interface NewsDiComponent : NewsDependencies {

    /**
     * All four setters must be called before build(). Dagger's generated build() throws
     * IllegalStateException when a dependency component is missing.
     */
    @Component.Builder
    interface Builder {
        fun coreComponent(coreComponent: AppComponent): Builder
        fun commonComponent(commonComponent: CommonComponent): Builder
        fun authComponent(authComponent: AuthComponent): Builder
        fun commentsComponent(commentsComponent: CommentsComponent): Builder
        fun build(): NewsDiComponent
    }
}
