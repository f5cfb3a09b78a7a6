/*
 * Builds AccountDependencies from the core, common and auth components. Each inherited method is
 * served by one of those three components or by PhotoModule.
 */
package unnamed

import dagger.Component
import dagger.Module
import dagger.Provides

/**
 * Hands the support graph (AccountComponent) what it takes from the core, common and sign-in
 * graphs; the photos that it sends are scaled by its own ImageResizer.
 */
@DiScope
@Component(
    modules = [AccountDiComponent.PhotoModule::class],
    dependencies = [AppComponent::class, CommonComponent::class, AuthComponent::class]
)
interface AccountDiComponent : AccountDependencies {

    /**
     * Dagger requires every dependency component, so all three setters must be called before
     * build().
     */
    @Component.Builder
    interface Builder {
        fun coreComponent(coreComponent: AppComponent): Builder
        fun commonComponent(commonComponent: CommonComponent): Builder
        fun authComponent(authComponent: AuthComponent): Builder
        fun build(): AccountDiComponent
    }

    @Module
    class PhotoModule {
        @Provides
        fun imageResizer() = ImageResizer()
    }
}
