/*
 * Holds an API method, its parameters and multipart pairs, which default to empty.
 */
package unnamed

import java.util.Collections

class Request(
    val requestType: ApiMethod,
    val parameters: Map<ParamKey, String>,
    val multipart: List<Pair2<ParamKey, String>> = Collections.emptyList()

)
