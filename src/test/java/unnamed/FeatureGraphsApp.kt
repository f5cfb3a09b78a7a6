/*
 * Builds the account graph lazily over the core, common and auth graphs. It is made on the first
 * provideAccountComponent call, and that one instance is returned from then on.
 */
package unnamed

/**
 * The app until its own application comes in: it builds the feature graphs (support, comments) over
 * the core, common and sign-in graphs as the app builds them.
 */
class FeatureGraphsApp : TestApp() {
    private val account by lazy {
        AccountComponent.FACTORY.create(DaggerAccountDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .authComponent(authComponent)
            .build())
    }
    override fun provideAccountComponent(): CommentsScreen = account
}
