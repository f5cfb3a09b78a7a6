package unnamed

import io.realm.Realm
import java.io.File

class RealmFile(private val realmWrapper: RealmWrapper) : CacheCleaner
{
    override fun clear()
    {
        Realm.compactRealm(realmWrapper.realm().configuration)
    }

    // Does nothing; only clear() removes stored data.
    override fun trim() = Unit

    // On-disk length of the realm file; File.length gives 0 if the file is absent.
    override fun size(): Long = File(realmWrapper.realm().path).length()
}
