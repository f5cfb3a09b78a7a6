/*
 * Enumerates phone, portrait tablet and landscape tablet layouts, with UNKNOWN covering everything
 * else.
 */
package unnamed

enum class DeviceType {
    PHONE, TABLET_PORT, TABLET_LAND, UNKNOWN
}
