/*
 * Exposes a read-write, nullable app review state to implementers.
 */
package unnamed

interface StateHolder {
    var state: AppReviewState?
}
