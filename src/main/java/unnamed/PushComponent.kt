/*
 * A singleton Dagger graph built on AppComponent2 with PushModule. It exposes the PushManager and
 * injects BottomBarNavigationActivity. Create it through FACTORY.create, and call inject before
 * the activity reads its injected fields.
 */
package unnamed

import dagger.Component
import javax.inject.Singleton
import ru.fenroria.news.navigation.presentation.ui.activity.BottomBarNavigationActivity

/**
 * The push graph: the push subscription and the bottom bar activity's outer router.
 */
@Singleton
@Component(modules = [PushModule::class], dependencies = [AppComponent2::class])
interface PushComponent : CommentsScreen {

    fun pushManager(): PushManager

    fun inject(activity: BottomBarNavigationActivity)

    companion object FACTORY {
        fun create(appComponent2: AppComponent2): PushComponent {
            return DaggerPushComponent.builder()
                .appComponent2(appComponent2)
                .build()
        }
    }
}
