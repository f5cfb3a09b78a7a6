/*
 * Builds navigation screens for the authorization flow. Each one wraps a lambda that constructs
 * the matching fragment, so no fragment exists until that lambda is invoked.
 */
package unnamed

import ru.fenroria.news.lib.authorization.presentation.ui.AuthFragment
import ru.fenroria.news.lib.authorization.presentation.ui.ChangePasswordFragment
import ru.fenroria.news.lib.authorization.presentation.ui.PhoneConfirmationFragment
import ru.fenroria.news.lib.authorization.presentation.ui.RegistrationFragment
import ru.fenroria.news.lib.authorization.presentation.ui.RestorePasswordFragment
import ru.fenroria.news.lib.authorization.presentation.ui.RulesFragment
import ru.terrakok.cicerone.androidx.FragmentScreen as NavigationScreen

/**
 * Obtains its fragment through the FACTORY object, while the other screens call a companion or
 * static creation function.
 */
fun authScreen(): NavigationScreen =
    NavigationScreen.create { AuthFragment.FACTORY.createFragment() }

/**
 * The number is captured by the lambda and passed to the fragment's factory method, so the screen
 * carries it to the fragment it later builds.
 */
fun changePasswordScreen(number: String): NavigationScreen =
    NavigationScreen.create { ChangePasswordFragment.newInstance(number) }

/**
 * Same capture pattern as changePasswordScreen: the number travels with the screen until the
 * fragment is created.
 */
fun phoneConfirmationScreen(number: String): NavigationScreen =
    NavigationScreen.create { PhoneConfirmationFragment.newInstance(number) }

fun registrationScreen(): NavigationScreen =
    NavigationScreen.create { RegistrationFragment.Companion.createFragment() }

fun restorePasswordScreen(): NavigationScreen =
    NavigationScreen.create { RestorePasswordFragment.createFragment() }

fun rulesScreen(): NavigationScreen =
    NavigationScreen.create { RulesFragment.createFragment() }
