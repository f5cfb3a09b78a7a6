package unnamed

/**
 * An activity that shows a digest on its own and closes or reloads it on the digest's request.
 */
interface DigestHost {
    fun close()
    fun retry()
}
