/*
 * Declares the Dagger graph that injects SupportFragment and SendNewsFragment from
 * AccountDependencies and SupportModule; create builds it from the dependencies alone.
 * findSupportComponent returns the CoreApp's account component only when it is this type, and
 * gives null otherwise. The cast to CoreApp throws when the application is another class.
 */
package unnamed

import android.app.Activity
import dagger.Component
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.support.presentation.ui.SendNewsFragment
import ru.fenroria.news.lib.support.presentation.ui.SupportFragment

/**
 * The support graph: feedback and sending news to the editors. The app hands it out as its
 * account component.
 */
@Component(
    modules = [
        SupportModule::class
    ],
    dependencies = [
        AccountDependencies::class
    ]
)
interface AccountComponent : CommentsScreen {

    fun injectSupportFragment(fragment: SupportFragment)

    fun injectSendNewsFragment(fragment: SendNewsFragment)

    companion object FACTORY {
        // SupportModule is not handed to the builder, so Dagger creates it itself.
        fun create(accountDependencies: AccountDependencies): AccountComponent {
            return DaggerAccountComponent.builder()
                .accountDependencies(accountDependencies)
                .build()
        }
    }
}

/**
 * The support graph of the app that the activity runs in; null while the app hands out none.
 */
fun findSupportComponent(activity: Activity): AccountComponent? =
    (activity.application as CoreApp).provideAccountComponent() as? AccountComponent
