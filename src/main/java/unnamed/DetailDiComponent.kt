package unnamed

import dagger.Component

/**
 * Hands the profile graph what it takes from the core, common, sign-in and comments graphs. The
 * weather graph (mainComponent) joins it once it is a component.
 */
@DiScope
@Component(dependencies = [AppComponent::class, CommonComponent::class, AuthComponent::class, CommentsComponent::class])
interface DetailDiComponent : ProfileDependencies {

    @Component.Builder
    interface Builder {
        fun coreComponent(coreComponent: AppComponent): Builder
        fun commonComponent(commonComponent: CommonComponent): Builder
        fun authComponent(authComponent: AuthComponent): Builder
        fun commentsComponent(commentsComponent: CommentsComponent): Builder
        fun build(): DetailDiComponent
    }
}
