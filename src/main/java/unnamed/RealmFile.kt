package unnamed

import io.realm.e0
import java.io.File

class RealmFile(private val realmWrapper: RealmWrapper) : CacheCleaner
{
    override fun clear()
    {
        e0.u(realmWrapper.realm().P())
    }

    // Does nothing; only clear() removes stored data.
    override fun trim() = Unit

    // On-disk length of the realm file; File.length gives 0 if the file is absent.
    override fun size(): Long = File(realmWrapper.realm().path).length()
}
