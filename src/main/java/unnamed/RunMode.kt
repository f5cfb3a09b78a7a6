/*
 * Two run modes, MOCK and LIVE; the enum itself holds no behaviour.
 */
package unnamed

enum class RunMode {
    MOCK, LIVE
}
