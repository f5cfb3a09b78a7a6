/*
 * Holds region, profile, auth and ids strings for a request.
 */
package unnamed

class RequestIds(
        val regionId: String,
        val profileId: String,
        val xAppAuth: String,
        val ids: String
)
