/*
 * Holds a private map from string keys to integer values, created empty.
 */
package unnamed

class ApiKeyStore {

    private val values: Map<String, Int> = HashMap()

}
