/*
 * Holds the region, profile and app-auth values as three immutable strings.
 */
package unnamed

class RequestHeaders2 constructor(
  val regionId: String,
  val profileId: String,
  val xAppAuth: String
)
