package unnamed

import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import javax.inject.Named
import ru.terrakok.cicerone.Router

/**
 * What the profile graph adds to the tree's ProfileModule: the router as the web screen takes it,
 * and the loader that resolves a tapped link.
 */
@Module
class DetailModule {

    @Provides
    fun provideNavigationRouter(router: DefaultSetup): Router = router

    @Provides
    fun provideLinkLoader(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        linkFacade: LinkFacade
    ): LinkLoader = LinkLoader(jobScheduler, uiScheduler, linkFacade)
}
