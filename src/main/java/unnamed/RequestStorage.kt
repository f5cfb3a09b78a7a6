/*
 * Stores request templates and finds one by an ApiMethod's operation.
 */
package unnamed

/**
 * Keeps the request templates of the last config, by operation.
 */
interface RequestStorage {
    fun saveTemplates(templates: List<RequestTemplate>): Boolean
    fun getTemplate(method: ApiMethod): RequestTemplate?
}
