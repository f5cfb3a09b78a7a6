/*
 * Finds templates by operationId in a concurrent map that each save refills.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the templates in memory; a new config replaces all of them.
 */
class RequestStorageImpl : RequestStorage {
    private val templates = ConcurrentHashMap<String, RequestTemplate>()

    override fun saveTemplates(templates: List<RequestTemplate>): Boolean {
        this.templates.clear()
        // When two templates share an operationId, the last one wins.
        templates.forEach { this.templates[it.operationId] = it }
        // Always reports success.
        return true
    }

    /**
     * Null when no saved template has the method's operationId, as before the first save.
     */
    override fun getTemplate(method: ApiMethod): RequestTemplate? = templates[method.operationId]
}
