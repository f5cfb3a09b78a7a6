/*
 * Record type that carries only a URL string.
 */
package unnamed

class UrlHolder(val url: String) : BaseRecord()
