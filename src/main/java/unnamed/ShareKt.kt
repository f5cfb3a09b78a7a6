/*
 * Turns a cold flow into a hot shared or state flow driven by one coroutine in a given scope.
 * shareIn and stateIn first call sharingConfig to take over a channel-flow upstream's buffering
 * and context. launchSharing then starts a coroutine that collects the upstream into the mutable
 * flow under the chosen SharingStarted policy. The result is wrapped read-only together with that
 * job, while asSharedFlow and asStateFlow wrap with no job.
 */
package unnamed

fun <T> asSharedFlow(flow: MutableSharedFlow<T>): SharedFlow<T> {
    return ReadonlySharedFlow(flow, null)
}

fun <T> asStateFlow(flow: MutableStateFlow<T>): StateFlow<T> {
    return ReadonlyStateFlow(flow, null)
}

/**
 * Example: with a default channel capacity of 64 and replay 1, the extra buffer starts at 64 - 1 =
 * 63, and a replay of 100 gives 0.
 */
private fun <T> sharingConfig(flow: Flow<T>, capacity: Int): SharingConfig<T> {
    // Extra buffer on top of the replay, so that at least the default channel capacity is buffered
    var bufCapacity = capacity.coerceAtLeast(Channel.CHANNEL_DEFAULT_CAPACITY) - capacity
    // A channel flow upstream is shared without its channel and hands over its buffer settings
    val ch = flow as? ChannelFlow<T>
    val sup = ch?.dropChannelOperators()
    // The channel's capacity, overflow and context are adopted only when dropChannelOperators
    // yields an upstream; otherwise the suspend defaults at the end apply.
    if (ch != null && sup != null) {
        val chCapacity = ch.capacity
        if (chCapacity != Channel.OPTIONAL_CHANNEL && chCapacity != Channel.BUFFERED && chCapacity != Channel.RENDEZVOUS) {
            // an explicitly requested buffer size is used as is
            bufCapacity = chCapacity
        } else if (ch.onBufferOverflow == BufferOverflow.SUSPEND) {
            // With suspending overflow, BUFFERED or OPTIONAL keep the computed extra buffer, and
            // only a rendezvous request replaces it.
            if (chCapacity == Channel.RENDEZVOUS) bufCapacity = Channel.RENDEZVOUS
        } else {
            // a non-suspending overflow strategy needs one buffered element when nothing is replayed
            bufCapacity = if (capacity == 0) 1 else 0
        }
        return SharingConfig(sup, bufCapacity, ch.onBufferOverflow, ch.context)
    }
    return SharingConfig(flow, bufCapacity, BufferOverflow.SUSPEND, EmptyCoroutineContext)
}

private fun <T> launchSharing(
    scope: CoroutineScope, context: CoroutineContext,
    upstream: Flow<T>,
    shared: MutableSharedFlow<T>,
    started: SharingStarted, initialValue: Any?
): Job {
    // Every policy but Eagerly starts undispatched, so it runs in the caller's thread up to its
    // first suspension.
    return scope.launch(
        context = context,
        start = if (started == SharingStarted.Eagerly) CoroutineStart.DEFAULT else CoroutineStart.UNDISPATCHED
    ) {
        when {
            started === SharingStarted.Eagerly -> {
                upstream.collect(shared)
            }

            started === SharingStarted.Lazily -> {
                // Lazily waits once for the first subscriber and then collects for good, never
                // stopping.
                shared.subscriptionCount.first { it > 0 }
                upstream.collect(shared)
            }

            else -> {
                // distinctUntilChanged drops repeated commands, and collectLatest cancels the
                // running upstream collection when a new command arrives, which is how STOP ends
                // sharing.
                started.command(shared.subscriptionCount)
                    .distinctUntilChanged()
                    .collectLatest {
                        when (it) {
                            SharingCommand.START -> upstream.collect(shared)
                            SharingCommand.STOP -> {}
                            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                                // shareIn passes NO_VALUE, so its replay cache is cleared; stateIn
                                // instead emits its initial value again.
                                if (initialValue === NO_VALUE) {
                                    @Suppress("UNCHECKED_CAST")
                                    shared.resetReplayCache()
                                } else
                                    shared.tryEmit(
                                        initialValue as T
                                    )
                            }
                        }
                    }
            }
        }
    }
}

fun <T> SharedFlow<T>.mapSubscribed(
    onSubscribed: suspend ((FlowCollector<T>) -> Unit),
): SharedFlow<T> {
    return SubscribedSharedFlow(this, onSubscribed)
}

fun <T> Flow<T>.shareIn(
    scope: CoroutineScope,
    started: SharingStarted,
    replay: Int,
): SharedFlow<T> {
    val config = sharingConfig(this, replay)
    // The replay comes from the caller, while the extra buffer and overflow come from
    // sharingConfig.
    val shared = MutableSharedFlow<T>(replay, config.extraBufferCapacity, config.onBufferOverflow)
    val job = launchSharing(scope, config.context, config.upstream, shared, started, NO_VALUE)
    return ReadonlySharedFlow(shared, job)
}

fun <T> Flow<T>.stateIn(
    scope: CoroutineScope,
    started: SharingStarted,
    initialValue: T,
): StateFlow<T> {
    // Only the upstream and context of this config are used, because MutableStateFlow takes no
    // buffer settings.
    val config = sharingConfig(this, 1)
    val state = MutableStateFlow(initialValue)
    val job = launchSharing(scope, config.context, config.upstream, state, started, initialValue)
    return ReadonlyStateFlow(state, job)
}
