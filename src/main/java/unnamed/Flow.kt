package unnamed

/**
 * Adds nothing to BaseContract. No member here uses Q.
 */
interface Flow<Q> : BaseContract {
}
