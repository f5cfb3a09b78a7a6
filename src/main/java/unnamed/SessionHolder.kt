/*
 * Stores and returns a session bundle, a version and a token; the getters can return null.
 */
package unnamed

interface SessionHolder {

    fun getSession(): AppRateDataBundle?

    fun setSession(dataBundle: AppRateDataBundle)

    fun getVersion(): String?

    fun setToken(token: String)
}
