package unnamed

/**
 * Extends o14 with a single savedStateRegistry property of type x86.
 */
interface SavedStateOwner : o14 {
    val savedStateRegistry: x86
}
