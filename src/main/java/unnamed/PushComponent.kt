package unnamed

import dagger.Component
import javax.inject.Singleton

/**
 * The push graph: the push subscription and the bottom bar activity's outer router.
 */
@Singleton
@Component(modules = [PushModule::class], dependencies = [PushDependencies::class])
interface PushComponent : CommentsScreen {

    fun pushManager(): PushManager

    companion object FACTORY {
        fun create(pushDependencies: PushDependencies): PushComponent {
            return DaggerPushComponent.builder()
                .pushDependencies(pushDependencies)
                .build()
        }
    }
}
