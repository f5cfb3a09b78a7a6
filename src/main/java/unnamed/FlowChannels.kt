package unnamed

/**
 * Emits all the elements received from the channel to the receiver.
 *
 * This function **consumes all elements** of the original [ReceiveChannel].
 *
 * @param channel The channel whose elements should be emitted.
 */
suspend fun <T> FlowCollector<T>.emitAll(channel: ReceiveChannel<T>): Unit =
        emitAllImpl(channel, consume = true)

private suspend fun <T> FlowCollector<T>.emitAllImpl(
        channel: ReceiveChannel<T>,
        consume: Boolean
) {
    // A cancelled collector fails here before reading anything from the channel.
    ensureActive()
    var cause: Throwable? = null
    try {
        for (e in channel) emit(e)
    } catch (e: Throwable) {
        // The failure is kept so cancelConsumed receives it. A normal finish passes null.
        cause = e
        throw e
    } finally {
        // With consume set, the channel is cancelled on every exit path, including errors.
        if (consume) channel.cancelConsumed(cause)
    }
}

/**
 * Represents the elements received from this channel as a flow; the channel is not consumed.
 */
fun <T> ReceiveChannel<T>.receiveAsFlow(): Flow<T> = ChannelAsFlow(this, false)
