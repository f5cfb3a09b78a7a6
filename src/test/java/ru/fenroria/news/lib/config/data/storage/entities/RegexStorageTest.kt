/*
 * Saves a RegexItemStoredObject in a named Realm. Its one parameter keeps its map as ParamMapItem
 * rows. The test reopens the Realm, finds the item by operationId, and checks that cascadeDelete
 * removes the item, its parameters and their map rows together.
 */
package ru.fenroria.news.lib.config.data.storage.entities

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import io.realm.kotlin.where
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RegexStorageTest {

    /**
     * Realm.init must run before getInstance; the named configuration gives this test its own
     * database file.
     */
    private fun open(): Realm {
        Realm.init(RuntimeEnvironment.getApplication())
        return Realm.getInstance(RealmConfiguration.Builder().name("regex-test").build())
    }

    @Test
    fun storedRegexIsFoundAgainAndCascadeDeleted() {
        val param = RegexParameterStoredObject("region").apply { setParamsMap(mapOf("msk" to "1", "spb" to "2")) }
        // use closes this instance after the commit, so the reads below go through a fresh
        // instance.
        open().use {
            it.beginTransaction()
            it.copyToRealm(RegexItemStoredObject("^/news/(?<region>\\w+)$", "getPosts", RealmList<RegexParameterStoredObject>().apply { add(param) }))
            it.commitTransaction()
        }

        val realm = open()
        val stored = realm.where<RegexItemStoredObject>().equalTo("operationId", "getPosts").findFirst()!!
        assertEquals(mapOf("msk" to "1", "spb" to "2"), stored.parameters!![0]!!.getParamsMap())
        // The two map entries were stored as two ParamMapItem rows.
        assertEquals(2, realm.where<ParamMapItem>().findAll().size)

        realm.beginTransaction()
        // The delete runs inside a transaction, as Realm requires for writes.
        stored.cascadeDelete()
        realm.commitTransaction()
        // The object still held in stored becomes invalid once it is deleted.
        assertFalse(stored.isValid)
        assertTrue(realm.where<RegexItemStoredObject>().findAll().isEmpty())
        assertTrue(realm.where<RegexParameterStoredObject>().findAll().isEmpty())
        assertTrue(realm.where<ParamMapItem>().findAll().isEmpty())
    }
}
