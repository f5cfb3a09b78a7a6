/*
 * Dagger component for the authorization feature. It builds AuthModule's bindings on top of what
 * AuthDependencies supplies, injects the six auth screens, and exposes account facades and a cache
 * cleaner to other features. createComponent passes a PushManager into the module, so each
 * component instance is tied to the push manager it was created with. Singleton scope keeps one
 * instance of each scoped binding per component.
 */
package unnamed

import dagger.Component
import javax.inject.Singleton
import ru.fenroria.news.lib.authorization.presentation.ui.AuthFragment
import ru.fenroria.news.lib.authorization.presentation.ui.ChangePasswordFragment
import ru.fenroria.news.lib.authorization.presentation.ui.PhoneConfirmationFragment
import ru.fenroria.news.lib.authorization.presentation.ui.RegistrationFragment
import ru.fenroria.news.lib.authorization.presentation.ui.RestorePasswordFragment
import ru.fenroria.news.lib.authorization.presentation.ui.RulesFragment

@Singleton
@Component(
    modules = [
        AuthModule::class
    ],
    dependencies = [
        AuthDependencies::class
    ]
)
interface AuthComponent : BaseComponent, CommentsScreen {

    fun injectChangePassword(fragment: ChangePasswordFragment)

    fun injectRules(fragment: RulesFragment)

    fun injectPhoneConfirmation(fragment: PhoneConfirmationFragment)

    fun injectAuth(fragment: AuthFragment)

    fun injectRegistration(fragment: RegistrationFragment)

    fun injectRestorePassword(fragment: RestorePasswordFragment)

    /** The account as the other features see it: the identity requests carry, the auth state, the user's profile. */
    fun tokenAccessFacade(): TokenAccessFacade

    fun authFacade(): AuthFacade

    fun profileFacade(): ProfileFacade

    /** The realm that the user's profile is kept in, for the app's db handler. */
    fun dbHandler(): CacheCleaner

    companion object {

        fun createComponent(
            authDependencies: AuthDependencies,
            pushManager: PushManager
        ): AuthComponent {
            // DaggerAuthComponent is generated by Dagger from this interface; the dependencies and
            // the module, which has a constructor argument, must both be given before build.
            return DaggerAuthComponent.builder()
                    .authDependencies(authDependencies)
                    .authModule(AuthModule(pushManager))
                    .build()
        }
    }

}
