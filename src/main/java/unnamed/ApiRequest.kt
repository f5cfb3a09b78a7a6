/*
 * An implementation names its ApiMethod and maps parameter keys to values, which may be null.
 */
package unnamed

/**
 * One call to the server: the operation and the values of its parameters.
 */
interface ApiRequest {
    val type: ApiMethod
    val parameters: Map<ParamKey, String?>
}
