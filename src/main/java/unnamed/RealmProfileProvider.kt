package unnamed

import io.realm.e0
import io.realm.k0
import ru.fenroria.news.lib.profile.data.storage.ProfileRealmModule

class RealmProfileProvider : RealmWrapper {

    override fun getRealm(): e0 {
        // Each call builds a new configuration and opens an instance for the profile database
        // file.
        return e0.J0(
            k0.a()
                .h("ngs.news.realm.profile.db")
                .g(ProfileRealmModule())
                .i(0L)
                .d()
                .b())
    }

    /**
     * Does nothing, so closing instances from getRealm is left to the callers.
     */
    override fun close() {}

    companion object {
    }
}
