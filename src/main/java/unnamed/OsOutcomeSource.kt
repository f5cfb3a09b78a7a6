/*
 * Holds optional direct and indirect outcome bodies, changed in place by chainable with-setters,
 * and serializes whichever are set into one JSON object.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

class OsOutcomeSource(
    var directBody: OutcomeBody?,
    var indirectBody: OutcomeBody?,
) {

    /**
     * Mutates this instance and returns it, so calls chain rather than copy.
     */
    fun withDirectBody(`object`: OutcomeBody?): OsOutcomeSource {
        directBody = `object`
        return this
    }

    fun withIndirectBody(`object`: OutcomeBody?): OsOutcomeSource {
        indirectBody = `object`
        return this
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject? {
        // Always returns an object; with both bodies null it is empty, {}.
        val json = JSONObject()

        if (directBody != null) {
            json.put("direct", directBody!!.toJsonValue())
        }

        if (indirectBody != null) {
            json.put("indirect", indirectBody!!.toJsonValue())
        }
        return json
    }

    override fun toString(): String {
        return "OSOutcomeSource{" +
                "directBody=" +
                directBody +
                ", indirectBody=" +
                indirectBody +
                '}'
    }
}
