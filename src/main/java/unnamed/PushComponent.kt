package unnamed

import dagger.Component
import javax.inject.Singleton

/**
 * The push graph: the push subscription and the bottom bar activity's outer router.
 */
@Singleton
@Component(modules = [PushModule::class], dependencies = [AppComponent2::class])
interface PushComponent : CommentsScreen {

    fun pushManager(): PushManager

    companion object FACTORY {
        fun create(appComponent2: AppComponent2): PushComponent {
            return DaggerPushComponent.builder()
                .appComponent2(appComponent2)
                .build()
        }
    }
}
