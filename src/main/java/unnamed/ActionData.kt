/*
 * getPostParams returns a list of pairs rather than a map, so one key can appear several times.
 */
package unnamed

/**
 * A request that posts a form: its parameters plus the values that repeat under one key.
 */
interface ActionData {
    val apiMethod: ApiMethod
    val parameters: Map<ParamKey, String>

    fun getPostParams(): List<Pair2<ParamKey, String>>
}
