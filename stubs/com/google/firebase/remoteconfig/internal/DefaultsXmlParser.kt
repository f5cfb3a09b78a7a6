/*
 * Stand-in for com.google.firebase.remoteconfig.internal.DefaultsXmlParser: reads the defaults of
 * an XML resource in the form <defaultsMap><entry><key/><value/></entry></defaultsMap>.
 */
package com.google.firebase.remoteconfig.internal

import android.content.Context
import org.xmlpull.v1.XmlPullParser

object DefaultsXmlParser {
    @JvmStatic
    fun getDefaultsFromXml(context: Context, resourceId: Int): Map<String, String> {
        val defaults = HashMap<String, String>()
        val parser = context.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text
                    "value" -> value = parser.text
                }
                XmlPullParser.END_TAG -> {
                    // an entry with an empty <value/> keeps its key, with ""
                    if (parser.name == "entry") {
                        // Firebase drops an entry that lacks a key or a value and logs a warning;
                        // this stub drops only an entry without a key.
                        key?.let { defaults[it] = value ?: "" }
                        key = null
                        value = null
                    }
                    tag = null
                }
            }
            event = parser.next()
        }
        return defaults
    }
}
