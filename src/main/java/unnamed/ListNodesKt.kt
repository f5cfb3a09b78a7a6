package unnamed

internal val closedMarker = Symbol("CLOSED")

/**
 * Walks the next links up to the last node and marks it as closed. If a closed
 * marker is found on the way, the node before it is returned.
 */
internal fun <N : Segment<N>> seekLiveNode(segment: N): N {
    // Loops until the tail is reached or seen closed; concurrent appends just extend the walk.
    var current = segment
    while (true) {
        val next = Segment.loadNext(current)
        when {
            // A node whose next is the marker is already the closed tail.
            next === closedMarker -> return current
            next != null -> current = next as N
            // [current] is the tail; retry if it could not be marked as closed
            current.tryMarkClosed() -> return current
        }
    }
}

/**
 * Finds the first segment with an index of at least [id] that is not removed,
 * creating and appending missing segments with [createSegment].
 */
internal inline fun <S : CleanableSegment<S>> seekNodeOrCreate(
    start: S,
    id: Long,
    createSegment: (Long, S) -> S
): SegmentOrClosed<S> {
    var current = start
    // Skips removed segments too, so the result may have an index above id.
    while (current.index < id || current.isRemoved) {
        val next = Segment.loadNext(current)
        // Once the list is closed no segment is created; callers get the marker back.
        if (next === closedMarker) return SegmentOrClosed.wrap(closedMarker)
        var nextSegment = next as S?
        if (nextSegment == null) {
            // A new segment always takes the next index, so indices stay contiguous when
            // appending.
            nextSegment = createSegment(current.index + 1, current)
            // Another thread appended first; reload next and walk into its segment instead.
            if (!current.casNext(nextSegment)) continue
            // [current] may have been removed before it got a successor; unlink it now
            if (current.isRemoved) current.remove()
        }
        current = nextSegment
    }
    return SegmentOrClosed.wrap(current)
}
