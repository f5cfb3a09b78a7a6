/*
 * Static helper that writes the given DefaultSetup into an AbstractModularFragment's router field.
 */
package unnamed;

import ru.fenroria.news.lib.news.presentation.ui.fragment.AbstractModularFragment;

public final class FragmentMembersInjector implements MembersInjector<AbstractModularFragment> {

    public static void injectRouter(AbstractModularFragment instance, DefaultSetup router) {
        instance.router = router;
    }
}
