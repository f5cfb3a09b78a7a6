package ru.fenroria.news.lib.config.data.storage.entities

import io.realm.RealmObject

/**
 * Записи map параметра
 */
open class ParamMapItem(var key:String="", var value:String=""):RealmObject()
