/*
 * Builds the comments dependencies from three parent graphs, which are passed in through the
 * builder. The only binding it makes itself is AppPreferences, derived from the common graph's
 * PreferencesFacade.
 */
package unnamed

import dagger.Component
import dagger.Module
import dagger.Provides

/**
 * Hands the comments graph (CommentsComponent) what it takes from the core, common and sign-in
 * graphs; the region and the signed-in profile (AppPreferences) are read from the app's preferences.
 */
@DiScope
@Component(
    modules = [CommentsDiComponent.RegionModule::class],
    dependencies = [AppComponent::class, CommonComponent::class, AuthComponent::class]
)
interface CommentsDiComponent : CommentsDependencies {

    @Component.Builder
    interface Builder {
        /**
         * All three setters must be called before build(); Dagger's generated builder throws if a
         * declared component dependency was never set.
         */
        fun coreComponent(coreComponent: AppComponent): Builder
        fun commonComponent(commonComponent: CommonComponent): Builder
        fun authComponent(authComponent: AuthComponent): Builder
        fun build(): CommentsDiComponent
    }

    @Module
    class RegionModule {
        @Provides
        fun appPreferences(preferencesFacade: PreferencesFacade): AppPreferences = object : AppPreferences {
            override val regionId get() = preferencesFacade.regionId()
            override val profileId get() = preferencesFacade.externalId()
        }
    }
}
