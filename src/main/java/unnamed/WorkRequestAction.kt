/*
 * Two choices for a work request: run it non-expedited or drop it.
 */
package unnamed

enum class WorkRequestAction {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    DROP_WORK_REQUEST
}
