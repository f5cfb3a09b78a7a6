/*
 * Immutable holder pairing an app auth value with region and profile identifiers.
 */
package unnamed

class AuthParams3(val xAppAuth: String, val regionId: String, val profileId: String)
