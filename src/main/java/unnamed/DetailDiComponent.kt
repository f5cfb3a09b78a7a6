package unnamed

import dagger.Component

/**
 * Hands the profile graph what it takes from the core, common and sign-in graphs; the app builds
 * it with the weather graph (mainComponent) and the comments graph too.
 */
@DiScope
@Component(dependencies = [AppComponent::class, CommonComponent::class, AuthComponent::class, InjectionComponent::class, CommentsComponent::class])
interface DetailDiComponent : ProfileDependencies {

    @Component.Builder
    interface Builder {
        fun coreComponent(coreComponent: AppComponent): Builder
        fun commonComponent(commonComponent: CommonComponent): Builder
        fun authComponent(authComponent: AuthComponent): Builder
        fun mainComponent(mainComponent: InjectionComponent): Builder
        fun commentsComponent(commentsComponent: CommentsComponent): Builder
        fun build(): DetailDiComponent
    }
}
